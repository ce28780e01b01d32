/*
 * Command-line tool that takes a model name and a JSON file, deserializes the file through the
 * matching GC_ class, serializes the result back to a string and prints it. Both steps share one
 * lenient JsonTransport, so the output shows how the chosen model reads and writes the given data.
 * A wrong argument count or an unknown name prints a usage message and exits with status 2.
 */
package io.gitlab.dorvario.example;

import io.gitlab.dorvario.commons.serialize.json.JsonTransport;
import io.gitlab.dorvario.libjf.translate.impl.deeplx.model.GC_PostData;
import io.gitlab.dorvario.libjf.translate.impl.deeplx.model.GC_ResponseData;
import io.gitlab.dorvario.libjf.translate.impl.libretranslate.model.GC_LibreTranslateDetectResult;
import io.gitlab.dorvario.libjf.translate.impl.libretranslate.model.GC_LibreTranslateLanguage;
import io.gitlab.dorvario.libjf.translate.impl.libretranslate.model.GC_LibreTranslateResult;
import io.gitlab.dorvario.resclone.data.curseforge.GC_GetModFilesResponse;
import io.gitlab.dorvario.resclone.data.curseforge.GC_GetModResponse;
import io.gitlab.dorvario.resclone.data.github.GC_Release;
import io.gitlab.dorvario.resclone.data.github.GC_Repository;
import io.gitlab.dorvario.resclone.data.modrinth.GC_Version;

import java.nio.file.Path;
import java.util.Map;
import java.util.TreeSet;

/**
 * Reads a JSON file as one of the models through a lenient JsonTransport and prints it written back as JSON.
 */
public class LibraryExample {
    /**
     * Hides each model's own type, so a single map can hold entries for differently typed models;
     * each lambda reads and writes the same class.
     */
    private interface Model {
        String readAndWrite(Path file, JsonTransport transport) throws Exception;
    }

    /**
     * Map.of is immutable with no fixed iteration order, so the usage message sorts the names
     * through a TreeSet.
     */
    private static final Map<String, Model> MODELS = Map.of(
            "PostData", (file, transport) -> GC_PostData.serializeToString(GC_PostData.deserialize(file, transport), transport),
            "ResponseData", (file, transport) -> GC_ResponseData.serializeToString(GC_ResponseData.deserialize(file, transport), transport),
            "LibreTranslateDetectResult", (file, transport) -> GC_LibreTranslateDetectResult.serializeToString(GC_LibreTranslateDetectResult.deserialize(file, transport), transport),
            "LibreTranslateLanguage", (file, transport) -> GC_LibreTranslateLanguage.serializeToString(GC_LibreTranslateLanguage.deserialize(file, transport), transport),
            "LibreTranslateResult", (file, transport) -> GC_LibreTranslateResult.serializeToString(GC_LibreTranslateResult.deserialize(file, transport), transport),
            "GetModResponse", (file, transport) -> GC_GetModResponse.serializeToString(GC_GetModResponse.deserialize(file, transport), transport),
            "GetModFilesResponse", (file, transport) -> GC_GetModFilesResponse.serializeToString(GC_GetModFilesResponse.deserialize(file, transport), transport),
            "Release", (file, transport) -> GC_Release.serializeToString(GC_Release.deserialize(file, transport), transport),
            "Repository", (file, transport) -> GC_Repository.serializeToString(GC_Repository.deserialize(file, transport), transport),
            "Version", (file, transport) -> GC_Version.serializeToString(GC_Version.deserialize(file, transport), transport));

    public static void main(String[] args) throws Exception {
        // Both a wrong argument count and an unknown name leave model null; "Version v.json" picks
        // the Version entry.
        Model model = args.length == 2 ? MODELS.get(args[0]) : null;
        if (model == null) {
            System.err.println("Usage: LibraryExample <model> <json file>, where <model> is one of " + new TreeSet<>(MODELS.keySet()));
            // exit ends the program, so the line below never runs with a null model.
            System.exit(2);
        }
        // Lenient parsing lets files with comments or unquoted names through; any read or write
        // failure propagates out of main.
        System.out.println(model.readAndWrite(Path.of(args[1]), new JsonTransport(true)));
    }
}
