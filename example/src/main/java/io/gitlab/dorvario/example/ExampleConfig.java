/*
 * Sample config class: public static non-final fields for a switch, a count, a greeting and a Mode
 * with their defaults; debug carries GsonHidden, which Config skips when reading and writing JSON.
 */
package io.gitlab.dorvario.example;

import io.gitlab.dorvario.libjf.config.Entry;
import io.gitlab.dorvario.libjf.config.JfConfig;
import io.gitlab.dorvario.libjf.gson.GsonHidden;

public class ExampleConfig implements JfConfig {
    @Entry public static boolean enabled = true;
    @Entry public static int maxStacks = 3;
    @Entry public static String greeting = "Hello";
    @Entry public static Mode mode = Mode.NORMAL;
    @GsonHidden public static boolean debug = false;

    public enum Mode {
        NORMAL, STRICT
    }
}
