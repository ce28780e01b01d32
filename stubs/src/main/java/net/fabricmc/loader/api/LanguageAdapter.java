// Stand-in for Fabric Loader's LanguageAdapter: what a mod's languageAdapters entry names.
package net.fabricmc.loader.api;

public interface LanguageAdapter {
    <T> T create(ModContainer mod, String value, Class<T> type);
}
