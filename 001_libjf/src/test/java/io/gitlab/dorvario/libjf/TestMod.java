package io.gitlab.dorvario.libjf;

import io.gitlab.dorvario.libjf.config.Entry;
import io.gitlab.dorvario.libjf.config.JfConfig;
import io.gitlab.dorvario.libjf.entry.UltraEarlyInit;
import io.gitlab.dorvario.libjf.gson.GsonHidden;

import java.util.List;

public class TestMod implements JfConfig, UltraEarlyInit {
    @Entry public static List<String> names = List.of("a");
    @Entry public static int number = 1;
    @Entry public static Mode mode = Mode.OFF;
    @GsonHidden public static String secret = "default";
    static boolean initialized;

    public enum Mode { OFF, ON }

    @Override
    public void init() {
        initialized = true;
    }
}
