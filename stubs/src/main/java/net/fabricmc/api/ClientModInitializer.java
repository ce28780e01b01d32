// Stand-in for Fabric Loader's ClientModInitializer: the "client" entrypoint, run by the game on start.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
