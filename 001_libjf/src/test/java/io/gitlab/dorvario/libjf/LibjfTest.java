package io.gitlab.dorvario.libjf;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.gitlab.dorvario.libjf.config.Config;
import io.gitlab.dorvario.libjf.config.EntryInfo;
import io.gitlab.dorvario.libjf.mixin.ShulkerBoxBlockEntityMixin;
import io.gitlab.dorvario.libjf.mixin.ShulkerBoxSlotMixin;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class LibjfTest {
    private static final Path FILE = Path.of("config", "testmod.json");

    private static JsonObject file() throws Exception {
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }

    private static EntryInfo entry(Config config, String name) {
        return config.entries.stream().filter(e -> e.field.getName().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void creatingTheAdapterRunsEarlyEntrypointsAndRegistersConfigs() throws Exception {
        FabricLoader.getInstance();
        assertTrue(TestMod.initialized);
        assertEquals(List.of("testmod"), List.copyOf(Libjf.getConfigs().keySet()));
        assertTrue(file().has("number"));
    }

    @Test
    void configFileWinsOverDefaultsAndHiddenFieldsStayOut() throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "{\"number\": 5, \"secret\": \"from file\"}");
        TestMod.secret = "kept";
        TestMod.mode = TestMod.Mode.OFF;
        new Config("testmod", TestMod.class);
        assertEquals(5, TestMod.number);
        assertEquals("kept", TestMod.secret);
        JsonObject written = file();
        assertEquals(5, written.get("number").getAsInt());
        assertEquals("OFF", written.get("mode").getAsString());
        assertFalse(written.has("secret"));

        Files.writeString(FILE, "{\"number\": ");
        TestMod.number = 3;
        new Config("testmod", TestMod.class);
        assertEquals(3, file().get("number").getAsInt());
    }

    @Test
    void clientEntrypointGivesEntriesTheirControls() throws Exception {
        FabricLoader.getInstance().getEntrypointContainers("client", ClientModInitializer.class).forEach(c -> c.getEntrypoint().onInitializeClient());
        Config config = Libjf.getConfigs().get("testmod");

        assertNull(entry(config, "names").control);
        TestMod.number = 1;
        assertFalse(entry(config, "number").control.test("abc"));
        assertEquals(1, TestMod.number);
        assertTrue(entry(config, "number").control.test("42"));
        assertEquals(42, TestMod.number);
        assertEquals(42, file().get("number").getAsInt());
        assertTrue(entry(config, "mode").control.test("ON"));
        assertEquals(TestMod.Mode.ON, TestMod.mode);
        assertFalse(entry(config, "mode").control.test("MAYBE"));
        assertTrue(entry(config, "secret").control.test("typed"));
        assertEquals("typed", TestMod.secret);
    }

    @Test
    void shulkerBoxesRefuseShulkerBoxes() {
        class_1799 shulkerBox = new class_1799(new class_1792(new class_2960("minecraft:red_shulker_box")));
        class_1799 stone = new class_1799(new class_1792(new class_2960("minecraft:stone")));
        assertFalse(new ShulkerBoxSlotMixin().method_7680(shulkerBox));
        assertFalse(new ShulkerBoxBlockEntityMixin().method_5492(0, shulkerBox, class_2350.UP));
        assertTrue(new ShulkerBoxSlotMixin().method_7680(stone));
        assertTrue(new ShulkerBoxBlockEntityMixin().method_5492(0, stone, class_2350.UP));
    }
}
