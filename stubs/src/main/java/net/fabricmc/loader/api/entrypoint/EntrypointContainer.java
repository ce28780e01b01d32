// Stand-in for Fabric Loader's EntrypointContainer: an entrypoint and the mod that lists it.
package net.fabricmc.loader.api.entrypoint;

import net.fabricmc.loader.api.ModContainer;

public interface EntrypointContainer<T> {
    T getEntrypoint();

    ModContainer getProvider();
}
