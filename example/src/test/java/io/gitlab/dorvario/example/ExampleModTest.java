package io.gitlab.dorvario.example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.gitlab.dorvario.libjf.Libjf;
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
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** LibJF's jobs, through the example mod as the loader stand-in joins it. */
class ExampleModTest {
    private static final Path FILE = Path.of("config", "example.json");
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    /**
     * Serves only as a field of List type, which initClient refuses because it cannot build a
     * control for it.
     */
    static List<String> noControl;

    @BeforeAll
    static void startTheGame() {
        PrintStream err = System.err;
        // The stream flushes on every write, so LOG holds the startup messages once entrypoints
        // return.
        System.setErr(new PrintStream(LOG, true));
        try {
            FabricLoader.getInstance().getEntrypointContainers("client", ClientModInitializer.class).forEach(c -> c.getEntrypoint().onInitializeClient());
        } finally {
            // Restoring stderr in finally puts later output back on the real stream, even when an
            // entrypoint throws.
            System.setErr(err);
        }
    }

    private static JsonObject file() throws Exception {
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }

    private static EntryInfo entry(String name) {
        // orElseThrow fails the test when the "example" config has no entry for the given field
        // name.
        return Libjf.getConfigs().get("example").entries.stream().filter(e -> e.field.getName().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void creatingTheAdapterRunsEarlyEntrypointsAndRegistersConfigs() throws Exception {
        assertTrue(LOG.toString().contains("Registering config for example"));
        assertTrue(LOG.toString().contains("Early init of the example mod"));
        assertEquals(List.of("example"), List.copyOf(Libjf.getConfigs().keySet()));
        // Startup wrote the config file, and it contains maxStacks.
        assertTrue(file().has("maxStacks"));
    }

    @Test
    void configFileWinsOverDefaultsAndHiddenFieldsStayOut() throws Exception {
        // The file sets both maxStacks and debug before the Config is rebuilt.
        Files.writeString(FILE, "{\"maxStacks\": 5, \"debug\": true}");
        ExampleConfig.debug = false;
        ExampleConfig.greeting = "Hello";
        new Config("example", ExampleConfig.class);
        assertEquals(5, ExampleConfig.maxStacks);
        // debug stays false despite the file's true, so this field is not loaded from the file.
        assertFalse(ExampleConfig.debug);
        JsonObject written = file();
        assertEquals(5, written.get("maxStacks").getAsInt());
        // greeting was missing from the file, so the field's current value "Hello" is kept and
        // written out.
        assertEquals("Hello", written.get("greeting").getAsString());
        assertFalse(written.has("debug"));

        // The file is left as broken JSON.
        Files.writeString(FILE, "{\"maxStacks\": ");
        ExampleConfig.maxStacks = 3;
        new Config("example", ExampleConfig.class);
        // With an unreadable file, the field value 3 is kept and written back over the broken
        // file.
        assertEquals(3, file().get("maxStacks").getAsInt());
    }

    @Test
    void clientEntrypointGivesEntriesTheirControls() throws Exception {
        // This line exists in LOG only because startTheGame redirected stderr while the client
        // entrypoint ran.
        assertTrue(LOG.toString().contains("Registring config UI for example"));
        ExampleConfig.maxStacks = 1;
        // Text that does not parse is refused, and the field keeps its value of 1.
        assertFalse(entry("maxStacks").control.test("abc"));
        assertEquals(1, ExampleConfig.maxStacks);
        assertTrue(entry("maxStacks").control.test("42"));
        assertEquals(42, ExampleConfig.maxStacks);
        // An accepted value is assigned to the field and saved to the file right away.
        assertEquals(42, file().get("maxStacks").getAsInt());

        assertFalse(entry("enabled").control.test("yes"));
        // Enum text is matched against constant names; "LOOSE" is not one of them, so it is
        // refused.
        assertTrue(entry("mode").control.test("STRICT"));
        assertEquals(ExampleConfig.Mode.STRICT, ExampleConfig.mode);
        assertFalse(entry("mode").control.test("LOOSE"));
        // debug gets a control even though it is kept out of the file.
        assertTrue(entry("debug").control.test("true"));
        assertTrue(ExampleConfig.debug);

        Config config = Libjf.getConfigs().get("example");
        // A field of an unsupported type makes initClient throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> config.initClient(new EntryInfo(ExampleModTest.class.getDeclaredField("noControl"))));
    }

    @Test
    void shulkerBoxesRefuseShulkerBoxes() {
        class_1799 shulkerBox = new class_1799(new class_1792(new class_2960("minecraft:red_shulker_box")));
        class_1799 stone = new class_1799(new class_1792(new class_2960("minecraft:stone")));
        // Slot index 0 and direction UP are fixed arguments; only the item id decides the outcome:
        // the shulker box is refused and stone is taken.
        assertFalse(new ShulkerBoxSlotMixin().method_7680(shulkerBox));
        assertFalse(new ShulkerBoxBlockEntityMixin().method_5492(0, shulkerBox, class_2350.UP));
        assertTrue(new ShulkerBoxSlotMixin().method_7680(stone));
        assertTrue(new ShulkerBoxBlockEntityMixin().method_5492(0, stone, class_2350.UP));
    }
}
