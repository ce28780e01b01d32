/*
 * Abstract push writer that builds arrays and objects from begin and end calls, names and scalar
 * values, in document order. The self type T lets every call chain on the concrete subclass, and
 * TEx is the exception type a format chooses, beside MalformedDataException. The serializeNulls
 * flag is only stored here, off by default, for subclasses to read.
 */
package io.gitlab.dorvario.commons.serialize;

public abstract class SerializeWriter<TEx extends Exception, T extends SerializeWriter<TEx, T>> implements AutoCloseable {
    private boolean serializeNulls = false;

    public boolean isSerializeNulls() {
        return serializeNulls;
    }

    public void setSerializeNulls(boolean serializeNulls) {
        this.serializeNulls = serializeNulls;
    }

    public abstract T beginArray() throws TEx, MalformedDataException;
    public abstract T endArray() throws TEx, MalformedDataException;
    public abstract T beginObject() throws TEx, MalformedDataException;
    public abstract T endObject() throws TEx, MalformedDataException;
    /**
     * Inside an object each value is expected to follow a name.
     */
    public abstract T name(String name) throws TEx, MalformedDataException;
    public abstract T value(String value) throws TEx, MalformedDataException;
    public abstract T value(boolean value) throws TEx, MalformedDataException;
    public abstract T value(long value) throws TEx, MalformedDataException;
    public abstract T value(double value) throws TEx, MalformedDataException;
    public abstract T nullValue() throws TEx, MalformedDataException;

    @Override
    public abstract void close() throws TEx, MalformedDataException;
}
