/*
 * Checks that the generated GC_ adapters for the DeepLX and LibreTranslate models turn records
 * into JSON and read them back. Each test either builds a record and compares the exact JSON text,
 * or parses fixed JSON and compares the record. Record equality does the structural check. All
 * reads and writes go through one strict transport, which refuses input a lenient one would
 * accept.
 */
package io.gitlab.dorvario.libjf.translate.impl;

import io.gitlab.dorvario.commons.serialize.json.JsonTransport;
import io.gitlab.dorvario.libjf.translate.impl.deeplx.model.GC_PostData;
import io.gitlab.dorvario.libjf.translate.impl.deeplx.model.GC_ResponseData;
import io.gitlab.dorvario.libjf.translate.impl.deeplx.model.PostData;
import io.gitlab.dorvario.libjf.translate.impl.deeplx.model.ResponseData;
import io.gitlab.dorvario.libjf.translate.impl.libretranslate.model.GC_LibreTranslateDetectResult;
import io.gitlab.dorvario.libjf.translate.impl.libretranslate.model.GC_LibreTranslateLanguage;
import io.gitlab.dorvario.libjf.translate.impl.libretranslate.model.GC_LibreTranslateResult;
import io.gitlab.dorvario.libjf.translate.impl.libretranslate.model.LibreTranslateDetectResult;
import io.gitlab.dorvario.libjf.translate.impl.libretranslate.model.LibreTranslateLanguage;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TranslateModelsTest {
    /**
     * The false argument selects strict mode, as the strict/lenient pair in ApiModelsTest shows.
     */
    private final JsonTransport strict = new JsonTransport(false);

    @Test
    void deeplxRequestIsWrittenAndReadBack() throws Exception {
        // The second Params component is null, and the expected JSON below has no member for it,
        // so nulls are left out of the output by default.
        PostData request = new PostData("2.0", "LMT_handle_texts", 42, new PostData.Params(
                List.of(new PostData.Params.Text("Hallo Welt", 0)), null,
                new PostData.Params.Lang("DE", "EN"), 1700000000000L,
                new PostData.Params.CommonJobParams(false, "")));
        String json = GC_PostData.serializeToString(request, strict);
        // Members appear in record component order, and the long timestamp is written as a plain
        // integer with no exponent.
        assertEquals("{\"jsonrpc\":\"2.0\",\"method\":\"LMT_handle_texts\",\"id\":42,\"params\":{\"texts\":[{\"text\":\"Hallo Welt\",\"requestAlternatives\":0}],"
                + "\"lang\":{\"source_lang_user_selected\":\"DE\",\"target_lang\":\"EN\"},\"timestamp\":1700000000000,"
                + "\"commonJobParams\":{\"wasSpoken\":false,\"transcribe_as\":\"\"}}}", json);
        // The null component reads back as null, so the whole request compares equal after the
        // round trip.
        assertEquals(request, GC_PostData.deserialize(json, strict));
    }

    @Test
    void deeplxAnswerIsRead() throws Exception {
        ResponseData answer = GC_ResponseData.deserialize("""
                {"jsonrpc": "2.0", "id": 42, "result": {
                  "texts": [{"alternatives": [{"text": "Hello, world"}], "text": "Hello world"}],
                  "lang": "DE", "lang_is_confident": true, "detectedLanguages": {"DE": 0.93, "NL": 0.02}}}
                """, strict);
        // The Map.of comparison ignores member order, and 0.93 and 0.02 compare exactly because
        // both sides parse the same decimal text.
        assertEquals(new ResponseData("2.0", 42, new ResponseData.Result(
                List.of(new ResponseData.Result.Text(List.of(new ResponseData.Result.Text.Alternative("Hello, world")), "Hello world")),
                "DE", true, Map.of("DE", 0.93, "NL", 0.02))), answer);
    }

    @Test
    void libreTranslateAnswersAreReadAndWrittenBack() throws Exception {
        String detect = "{\"confidence\":90.0,\"language\":\"de\"}";
        // The float field 90f is written back as "90.0", which is why the input text uses that
        // form for the round trip to match.
        assertEquals(new LibreTranslateDetectResult(90f, "de"), GC_LibreTranslateDetectResult.deserialize(detect, strict));
        assertEquals(detect, GC_LibreTranslateDetectResult.serializeToString(GC_LibreTranslateDetectResult.deserialize(detect, strict), strict));

        String language = "{\"code\":\"en\",\"name\":\"English\"}";
        assertEquals(new LibreTranslateLanguage("en", "English"), GC_LibreTranslateLanguage.deserialize(language, strict));
        assertEquals(language, GC_LibreTranslateLanguage.serializeToString(GC_LibreTranslateLanguage.deserialize(language, strict), strict));

        String result = "{\"translatedText\":\"Hallo Welt\"}";
        // Only the text round trip is checked for the translation result; no record is built to
        // compare against.
        assertEquals(result, GC_LibreTranslateResult.serializeToString(GC_LibreTranslateResult.deserialize(result, strict), strict));
    }
}
