/*
 * A language detection answer: the language and its confidence value.
 */
package io.gitlab.dorvario.libjf.translate.impl.libretranslate.model;

public record LibreTranslateDetectResult(float confidence, String language) {
}
