/*
 * A language entry holding its code and its name.
 */
package io.gitlab.dorvario.libjf.translate.impl.libretranslate.model;

public record LibreTranslateLanguage(String code, String name) {
}
