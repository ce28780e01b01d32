/*
 * Runs an action once for each entrypoint the loader holds under a key, giving it the instance and
 * the id of the mod that declared it.
 */
package io.gitlab.dorvario.libjf.entry;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.EntrypointContainer;

import java.util.function.Consumer;

public class DynamicEntry {
    /**
     * With no entrypoints under the key the action never runs.
     */
    public static <T> void execute(String key, Class<T> type, Consumer<ConsumableEntry<T>> action) {
        for (EntrypointContainer<T> container : FabricLoader.getInstance().getEntrypointContainers(key, type)) {
            action.accept(new ConsumableEntry<>(container.getEntrypoint(), container.getProvider().getMetadata().getId()));
        }
    }

    public record ConsumableEntry<T>(T instance, String modId) {
    }
}
