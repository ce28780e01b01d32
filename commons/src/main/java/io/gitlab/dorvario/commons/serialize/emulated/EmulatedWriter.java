/*
 * Builds a DataElement tree from SerializeWriter calls. A container is added to its parent as soon
 * as it begins and is also pushed onto open, so later values go into the innermost open container
 * until its end call pops it. Inside an object a pending name pairs with the next value. A value
 * written with nothing open becomes the single result, and get returns it only once every
 * container is closed.
 */
package io.gitlab.dorvario.commons.serialize.emulated;

import io.gitlab.dorvario.commons.serialize.MalformedDataException;
import io.gitlab.dorvario.commons.serialize.SerializeWriter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Map;

public class EmulatedWriter extends SerializeWriter<MalformedDataException, EmulatedWriter> {
    private final Deque<DataElement> open = new ArrayDeque<>();
    private String name;
    private DataElement result;

    private EmulatedWriter add(DataElement element) throws MalformedDataException {
        // An empty deque gives null, which selects the top-level case.
        switch (open.peek()) {
            case null -> {
                // A second top-level value is refused, so the result is exactly one tree.
                if (result != null) throw new MalformedDataException("Only one top-level value can be written");
                result = element;
            }
            case DataElement.Array array -> array.elements().add(element);
            case DataElement.Obj object -> {
                // Each member needs its own name; clearing it after use makes a value without a
                // fresh name fail.
                if (name == null) throw new MalformedDataException("Expected a name before the value");
                object.members().add(Map.entry(name, element));
                name = null;
            }
            default -> throw new IllegalStateException();
        }
        return this;
    }

    private EmulatedWriter close(Class<? extends DataElement> type) throws MalformedDataException {
        // The end call must match the innermost open container with no name waiting: beginObject,
        // name("a"), endObject fails, and so does an end with nothing open.
        if (!type.isInstance(open.peek()) || name != null) throw new MalformedDataException("Nothing to close with " + type.getSimpleName());
        open.pop();
        return this;
    }

    private EmulatedWriter begin(DataElement container) throws MalformedDataException {
        // Added before it is pushed, so a top-level container becomes the result and a nested one
        // joins its parent.
        add(container);
        open.push(container);
        return this;
    }

    @Override
    public EmulatedWriter beginArray() throws MalformedDataException {
        return begin(new DataElement.Array(new ArrayList<>()));
    }

    @Override
    public EmulatedWriter endArray() throws MalformedDataException {
        return close(DataElement.Array.class);
    }

    @Override
    public EmulatedWriter beginObject() throws MalformedDataException {
        return begin(new DataElement.Obj(new ArrayList<>()));
    }

    @Override
    public EmulatedWriter endObject() throws MalformedDataException {
        return close(DataElement.Obj.class);
    }

    @Override
    public EmulatedWriter name(String name) throws MalformedDataException {
        // A name is allowed only directly inside an object and not twice in a row.
        if (!(open.peek() instanceof DataElement.Obj) || this.name != null) throw new MalformedDataException("Unexpected name: " + name);
        this.name = name;
        return this;
    }

    @Override
    public EmulatedWriter value(String value) throws MalformedDataException {
        return add(new DataElement.Str(value));
    }

    @Override
    public EmulatedWriter value(boolean value) throws MalformedDataException {
        return add(new DataElement.Bool(value));
    }

    @Override
    public EmulatedWriter value(long value) throws MalformedDataException {
        // long and double values both become a Num, boxed as Long or Double.
        return add(new DataElement.Num(value));
    }

    @Override
    public EmulatedWriter value(double value) throws MalformedDataException {
        return add(new DataElement.Num(value));
    }

    @Override
    public EmulatedWriter nullValue() throws MalformedDataException {
        return add(new DataElement.Null());
    }

    public DataElement get() throws MalformedDataException {
        // result is set when a top-level container begins, so the open check is needed to refuse
        // an unfinished tree.
        if (result == null || !open.isEmpty()) throw new MalformedDataException("No complete value was written");
        return result;
    }

    @Override
    public void close() {
    }
}
