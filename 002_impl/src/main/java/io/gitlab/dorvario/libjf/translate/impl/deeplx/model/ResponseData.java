/*
 * Nested records mirroring a JSON-RPC reply: under result, each text with its alternatives, the
 * language, a confidence flag and a map from language to number.
 */
package io.gitlab.dorvario.libjf.translate.impl.deeplx.model;

import java.util.List;
import java.util.Map;

public record ResponseData(String jsonrpc, long id, Result result) {
    public record Result(List<Text> texts, String lang, boolean langIsConfident, Map<String, Double> detectedLanguages) {
        public record Text(List<Alternative> alternatives, String text) {
            public record Alternative(String text) {
            }
        }
    }
}
