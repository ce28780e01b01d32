package io.gitlab.dorvario.example;

import io.gitlab.dorvario.libjf.mixin.ShulkerBoxBlockEntityMixin;
import io.gitlab.dorvario.libjf.mixin.ShulkerBoxSlotMixin;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_2960;

/**
 * Does the game's part with the stand-ins: starts the loader, runs the client entrypoints, then says for each item id
 * given whether a shulker box slot and a shulker box block entity take it, calling the LibJF mixins where the patched
 * game methods would run.
 */
public class ExampleHost {
    public static void main(String[] args) {
        FabricLoader loader = FabricLoader.getInstance();
        for (EntrypointContainer<ClientModInitializer> client : loader.getEntrypointContainers("client", ClientModInitializer.class)) {
            client.getEntrypoint().onInitializeClient();
        }
        for (String id : args) {
            class_1799 stack = new class_1799(new class_1792(new class_2960(id)));
            boolean slot = new ShulkerBoxSlotMixin().method_7680(stack);
            boolean blockEntity = new ShulkerBoxBlockEntityMixin().method_5492(0, stack, class_2350.UP);
            System.out.println(id + ": shulker box slot " + (slot ? "takes it" : "refuses it")
                    + ", shulker box block entity " + (blockEntity ? "takes it" : "refuses it"));
        }
    }
}
