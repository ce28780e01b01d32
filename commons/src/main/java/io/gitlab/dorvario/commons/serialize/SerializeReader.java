/*
 * Abstract pull reader over a tree of arrays, objects, names and scalar values, consumed in
 * document order. Callers peek at the next Token, open and close containers with the begin and end
 * methods, and read names and values between them. The self type T lets the container calls chain
 * on the concrete subclass. TEx is the exception type a format chooses, and every method may also
 * throw MalformedDataException. The lenient flag is only stored here, off by default, for
 * subclasses to read.
 */
package io.gitlab.dorvario.commons.serialize;

public abstract class SerializeReader<TEx extends Exception, T extends SerializeReader<TEx, T>> implements AutoCloseable {
    private boolean lenient = false;

    public boolean isLenient() {
        return lenient;
    }

    public void setLenient(boolean lenient) {
        this.lenient = lenient;
    }

    public abstract T beginArray() throws TEx, MalformedDataException;
    public abstract T endArray() throws TEx, MalformedDataException;
    public abstract T beginObject() throws TEx, MalformedDataException;
    public abstract T endObject() throws TEx, MalformedDataException;
    /**
     * Used as the loop test inside an array or object, between the begin and end calls.
     */
    public abstract boolean hasNext() throws TEx, MalformedDataException;
    public abstract Token peek() throws TEx, MalformedDataException;
    public abstract String nextName() throws TEx, MalformedDataException;
    public abstract String nextString() throws TEx, MalformedDataException;
    public abstract boolean nextBoolean() throws TEx, MalformedDataException;
    public abstract void nextNull() throws TEx, MalformedDataException;
    public abstract double nextDouble() throws TEx, MalformedDataException;
    public abstract long nextLong() throws TEx, MalformedDataException;
    public abstract int nextInt() throws TEx, MalformedDataException;
    public abstract void skipValue() throws TEx, MalformedDataException;

    @Override
    public abstract void close() throws TEx, MalformedDataException;
}
