/*
 * Turns every public static non-final field of a class into a config entry, keeps those fields in
 * step with <modid>.json in the loader's config directory, and gives a screen a per-entry text
 * check. The constructor collects entries, then loads and at once saves, so the file always ends
 * up holding the current values of every entry not marked GsonHidden. All reads and writes go
 * through reflection on static fields, which is why get and set are called with a null instance. A
 * check made by initClient parses typed text, sets the field and saves the whole file.
 */
package io.gitlab.dorvario.libjf.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.gitlab.dorvario.libjf.Libjf;
import io.gitlab.dorvario.libjf.gson.GsonHidden;
import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Config {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public final String modid;
    public final List<EntryInfo> entries = new ArrayList<>();
    private final Path file;

    public Config(String modid, Class<?> configClass) {
        this.modid = modid;
        // getFields returns only public fields, inherited ones included; the test admits any
        // static non-final field, with or without an annotation.
        for (Field field : configClass.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) entries.add(new EntryInfo(field));
        }
        file = FabricLoader.getInstance().getConfigDir().resolve(modid + ".json");
        // load runs before save so values on disk override field defaults; save then writes the
        // merged set, creating a missing file and filling in keys it lacked.
        load();
        save();
    }

    private void load() {
        // With no file, every field keeps its initializer value and the constructor's save writes
        // them out.
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            // A parse error, or a top level that is not an object, throws a RuntimeException that
            // is caught below.
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            for (EntryInfo entry : entries) {
                String name = entry.field.getName();
                // Keys absent from the file leave their field as it is; keys that match no entry
                // are ignored and vanish on the next save.
                if (!entry.field.isAnnotationPresent(GsonHidden.class) && json.has(name)) {
                    set(entry, GSON.fromJson(json.get(name), entry.field.getGenericType()));
                }
            }
        } catch (IOException | RuntimeException e) {
            // Entries set before the failure keep their new values, and the constructor's save
            // right after overwrites the unreadable file.
            Libjf.LOGGER.error("Could not read the config of " + modid + ", writing it anew: " + e);
        }
    }

    public void save() {
        JsonObject json = new JsonObject();
        try {
            for (EntryInfo entry : entries) {
                if (!entry.field.isAnnotationPresent(GsonHidden.class)) {
                    // The generic type lets Gson write parameterized fields such as a List<String>
                    // with their element type.
                    json.add(entry.field.getName(), GSON.toJsonTree(entry.field.get(null), entry.field.getGenericType()));
                }
            }
            Files.writeString(file, GSON.toJson(json));
        } catch (IOException | IllegalAccessException e) {
            Libjf.LOGGER.error("Could not write the config of " + modid, e);
        }
    }

    /**
     * The parser is picked once here, so a field of an unsupported type throws
     * IllegalArgumentException when the check is built, not when text is typed.
     */
    public void initClient(EntryInfo entry) {
        Function<String, Object> parser = parser(entry.field.getType());
        entry.control = text -> {
            Object value;
            try {
                value = parser.apply(text);
            } catch (IllegalArgumentException e) {
                return false;
            }
            set(entry, value);
            save();
            return true;
        };
    }

    /**
     * Booleans take only the exact lowercase "true" or "false"; enum constants match by exact
     * name, so "STRICT" gives Mode.STRICT but "strict" is refused. Boxed types such as
     * Integer.class fall through to the final throw.
     */
    private static Function<String, Object> parser(Class<?> type) {
        if (type == boolean.class) return text -> switch (text) {
            case "true" -> true;
            case "false" -> false;
            default -> throw new IllegalArgumentException("Not a boolean: " + text);
        };
        if (type == int.class) return Integer::parseInt;
        if (type == long.class) return Long::parseLong;
        if (type == float.class) return Float::parseFloat;
        if (type == double.class) return Double::parseDouble;
        if (type == String.class) return text -> text;
        if (type.isEnum()) return text -> {
            for (Object constant : type.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(text)) return constant;
            }
            throw new IllegalArgumentException("Not a " + type.getSimpleName() + ": " + text);
        };
        throw new IllegalArgumentException("No control for " + type.getName());
    }

    /**
     * The value must fit the field's type; a mismatch such as null for a primitive throws
     * IllegalArgumentException, which load catches as a RuntimeException.
     */
    private static void set(EntryInfo entry, Object value) {
        try {
            entry.field.set(null, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
