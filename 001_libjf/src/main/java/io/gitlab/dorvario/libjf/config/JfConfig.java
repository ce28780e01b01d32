package io.gitlab.dorvario.libjf.config;

/**
 * What a mod's "libjf:config" entrypoint implements: its public static fields are the mod's config.
 */
public interface JfConfig {
}
