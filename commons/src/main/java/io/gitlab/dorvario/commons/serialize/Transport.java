/*
 * Binds a data format to its reader and writer types. read hands a reader over the input to an
 * action and returns whatever the action returns; write hands a writer to an action and emits what
 * it wrote.
 */
package io.gitlab.dorvario.commons.serialize;

import java.io.StringWriter;

public interface Transport<TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> {
    <R> R read(java.io.Reader in, ReadAction<Reader, R, TEx> action) throws TEx, MalformedDataException;

    void write(java.io.Writer out, WriteAction<Writer, TEx> action) throws TEx, MalformedDataException;

    /**
     * Collects the output in a StringWriter and returns it as a string.
     */
    default String write(WriteAction<Writer, TEx> action) throws TEx, MalformedDataException {
        StringWriter out = new StringWriter();
        write(out, action);
        return out.toString();
    }

    @FunctionalInterface
    interface ReadAction<Reader, R, TEx extends Exception> {
        R run(Reader reader) throws TEx, MalformedDataException;
    }

    @FunctionalInterface
    interface WriteAction<Writer, TEx extends Exception> {
        void run(Writer writer) throws TEx, MalformedDataException;
    }
}
