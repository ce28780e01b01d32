/*
 * Nested records mirroring a JSON-RPC request: method and id at the top, and under params the
 * texts with their requested alternatives, splitting mode, source and target languages, a
 * timestamp and job options.
 */
package io.gitlab.dorvario.libjf.translate.impl.deeplx.model;

import java.util.List;

public record PostData(String jsonrpc, String method, long id, Params params) {
    public record Params(List<Text> texts, String splitting, Lang lang, long timestamp, CommonJobParams commonJobParams) {
        public record Text(String text, int requestAlternatives) {
        }

        public record Lang(String sourceLangUserSelected, String targetLang) {
        }

        public record CommonJobParams(boolean wasSpoken, String transcribeAs) {
        }
    }
}
