// Stand-in for Fabric API's TagRegistry: an item tag holds the ids that data/<namespace>/tags/items/<path>.json files on the class path list.
package net.fabricmc.fabric.api.tag;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3494;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads the item ids from every matching class-path tag file once, at call time, and takes each
 * value as a plain item id; unlike Fabric's tags, it never reloads.
 */
public class TagRegistry {
    public static class_3494<class_1792> item(class_2960 id) {
        Set<class_2960> items = new HashSet<>();
        try {
            for (URL file : Collections.list(TagRegistry.class.getClassLoader().getResources("data/" + id.namespace() + "/tags/items/" + id.path() + ".json"))) {
                try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        items.add(new class_2960(value.getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return item -> items.contains(item.id());
    }
}
