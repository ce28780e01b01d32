/*
 * Holds the shared "libjf" logger and a registry of Config objects keyed by mod id, kept in the
 * order they were first registered.
 */
package io.gitlab.dorvario.libjf;

import io.gitlab.dorvario.libjf.config.Config;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Libjf {
    public static final Logger LOGGER = LoggerFactory.getLogger("libjf");
    private static final Map<String, Config> CONFIGS = new LinkedHashMap<>();

    public static Map<String, Config> getConfigs() {
        return Collections.unmodifiableMap(CONFIGS);
    }

    /**
     * Building the Config reads and rewrites its file at once; a repeated mod id replaces the
     * earlier Config but keeps its original place in the order.
     */
    public static void registerConfig(String modId, Class<?> configClass) {
        CONFIGS.put(modId, new Config(modId, configClass));
    }
}
