// Stand-in for Fabric Loader: reads every fabric.mod.json on the class path, creates the mods' language adapters and gives their entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.Gson;
import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Reads every class-path fabric.mod.json into a Mod record on the first getInstance call, then
 * builds each named language adapter and discards it.
 */
public final class FabricLoader {
    private static FabricLoader instance;
    private final List<Mod> mods = new ArrayList<>();

    private record Mod(String id, Map<String, List<String>> entrypoints, Map<String, String> languageAdapters) implements ModContainer, ModMetadata {
        private Mod {
            entrypoints = entrypoints == null ? Map.of() : entrypoints;
            languageAdapters = languageAdapters == null ? Map.of() : languageAdapters;
        }

        @Override
        public ModMetadata getMetadata() {
            return this;
        }

        @Override
        public String getId() {
            return id;
        }
    }

    private record Entrypoint<T>(T getEntrypoint, ModContainer getProvider) implements EntrypointContainer<T> {
    }

    private FabricLoader() {
        Gson gson = new Gson();
        try {
            for (URL file : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(gson.fromJson(reader, Mod.class));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) {
            instance = new FabricLoader();
            for (Mod mod : instance.mods) {
                for (String adapter : mod.languageAdapters().values()) create(adapter, LanguageAdapter.class);
            }
        }
        return instance;
    }

    private static <T> T create(String className, Class<T> type) {
        try {
            return type.cast(Class.forName(className, true, FabricLoader.class.getClassLoader()).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create " + className, e);
        }
    }

    public <T> List<EntrypointContainer<T>> getEntrypointContainers(String key, Class<T> type) {
        List<EntrypointContainer<T>> containers = new ArrayList<>();
        for (Mod mod : mods) {
            // Unlike Fabric Loader, each call builds new instances through a no-arg constructor,
            // ignoring language adapters and "Class::member" values.
            for (String value : mod.entrypoints().getOrDefault(key, List.of())) containers.add(new Entrypoint<>(create(value, type), mod));
        }
        return containers;
    }

    public Path getConfigDir() {
        Path dir = Path.of("config").toAbsolutePath();
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
