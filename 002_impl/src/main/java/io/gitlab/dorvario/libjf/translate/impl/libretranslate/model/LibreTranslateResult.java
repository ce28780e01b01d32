/*
 * A translation reply holding only the translated text.
 */
package io.gitlab.dorvario.libjf.translate.impl.libretranslate.model;

public record LibreTranslateResult(String translatedText) {
}
