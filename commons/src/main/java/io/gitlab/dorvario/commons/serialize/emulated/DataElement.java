package io.gitlab.dorvario.commons.serialize.emulated;

import java.util.List;
import java.util.Map;

public sealed interface DataElement {
    record Null() implements DataElement {
    }

    record Bool(boolean value) implements DataElement {
    }

    record Num(Number value) implements DataElement {
    }

    record Str(String value) implements DataElement {
    }

    record Array(List<DataElement> elements) implements DataElement {
    }

    /** Members in insertion order; a name may repeat, as it may in JSON. */
    record Obj(List<Map.Entry<String, DataElement>> members) implements DataElement {
    }
}
