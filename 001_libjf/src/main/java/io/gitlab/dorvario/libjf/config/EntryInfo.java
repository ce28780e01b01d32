package io.gitlab.dorvario.libjf.config;

import java.lang.reflect.Field;
import java.util.function.Predicate;

public class EntryInfo {
    public final Field field;
    /** The check of the config screen's text box: takes the typed text if it parses, refuses it otherwise. */
    public Predicate<String> control;

    public EntryInfo(Field field) {
        this.field = field;
    }
}
