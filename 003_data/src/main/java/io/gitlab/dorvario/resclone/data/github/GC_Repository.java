/*
 * Converts Repository objects to and from SerializeReader and SerializeWriter token streams;
 * default_branch is the only field read or written. The token-level serialize and deserialize do
 * the work, and the other overloads wrap them for java.io streams, Strings and Paths through a
 * Transport, or for in-memory DataElement trees.
 */
package io.gitlab.dorvario.resclone.data.github;

import io.gitlab.dorvario.commons.serialize.MalformedDataException;
import io.gitlab.dorvario.commons.serialize.SerializeReader;
import io.gitlab.dorvario.commons.serialize.SerializeWriter;
import io.gitlab.dorvario.commons.serialize.Token;
import io.gitlab.dorvario.commons.serialize.Transport;
import io.gitlab.dorvario.commons.serialize.emulated.DataElement;
import io.gitlab.dorvario.commons.serialize.emulated.EmulatedReader;
import io.gitlab.dorvario.commons.serialize.emulated.EmulatedWriter;

public class GC_Repository {
    /**
     * Writes a null token for a null value; otherwise an object whose default_branch key is
     * omitted when null unless the writer serializes nulls.
     */
    public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(final Repository value, final Writer writer) throws TEx, MalformedDataException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        if (value.default_branch != null || writer.isSerializeNulls()) {
            writer.name("default_branch");
            if (value.default_branch == null) {
                writer.nullValue();
            } else {
                writer.value(value.default_branch);
            }
        }
        writer.endObject();
    }

    /**
     * Returns null for a null token; otherwise reads an object, buffering default_branch until
     * endObject so malformed input throws before any Repository is built.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> Repository deserialize(final Reader reader) throws TEx, MalformedDataException {
        if (reader.peek() == Token.NULL) {
            reader.nextNull();
            return null;
        }
        String default_branch = null;
        // Tells an absent key apart from an explicit null: absent leaves the new Repository's
        // field as constructed, "default_branch": null sets it to null.
        boolean default_branchSet = false;
        reader.beginObject();
        while (reader.hasNext()) {
            final String fieldName = reader.nextName();
            switch (fieldName) {
            case "default_branch": {
                // Strict readers reject a second default_branch; lenient readers keep the last
                // one.
                if (default_branchSet && !reader.isLenient()) {
                    throw new MalformedDataException("Duplicate entry for: default_branch");
                }

                if (reader.peek() == Token.NULL) {
                    reader.nextNull();
                    default_branch = null;
                } else {
                    default_branch = reader.nextString();
                }
                default_branchSet = true;
                break;
            }
            default: {
                // Lenient readers skip every other field with its whole value, so a full
                // repository object from the API reduces to default_branch; strict readers throw
                // on the first unknown name.
                if (reader.isLenient()) {
                    reader.skipValue();
                    continue;
                }
                throw new MalformedDataException("Unexpected name: " + fieldName);
            }
            }
        }
        reader.endObject();
        final Repository result = new Repository();
        if (default_branchSet) {
            result.default_branch = default_branch;
        }
        return result;
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Repository deserialize(final java.io.Reader in, final Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        return transport.read(in, reader -> GC_Repository.deserialize(reader));
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Repository deserialize(final String in, final Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        try (final java.io.StringReader reader = new java.io.StringReader(in)) {
            return deserialize(reader, transport);
        }
    }

    public static Repository deserialize(final DataElement in) throws MalformedDataException {
        try (final EmulatedReader reader = new EmulatedReader(in)) {
            return deserialize(reader);
        }
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Repository deserialize(final java.nio.file.Path file, final Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, java.io.IOException {
        // Files.newBufferedReader decodes the file as UTF-8.
        try (final java.io.BufferedReader reader = java.nio.file.Files.newBufferedReader(file)) {
            return deserialize(reader, transport);
        }
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(final Repository value, final java.io.Writer out, final Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        transport.write(out, writer -> GC_Repository.serialize(value, writer));
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(final Repository value, final java.nio.file.Path out, final Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, java.io.IOException {
        // Serializes into a temp file and moves it over out only on success, so an existing file
        // is never left half-written.
        final java.nio.file.Path tempFile = java.nio.file.Files.createTempFile("serializegenerator-", ".json");
        try (final java.io.BufferedWriter writer = java.nio.file.Files.newBufferedWriter(tempFile, java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE, java.nio.file.StandardOpenOption.TRUNCATE_EXISTING)) {
            serialize(value, writer, transport);
            // Flushes and closes the temp file before the move.
            writer.close();
            java.nio.file.Files.move(tempFile, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } finally {
            // Removes the temp file if serialization or the move failed; after a successful move
            // there is nothing to delete.
            java.nio.file.Files.deleteIfExists(tempFile);
        }
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> String serializeToString(final Repository value, final Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, java.io.IOException {
        return transport.write(writer -> GC_Repository.serialize(value, writer));
    }

    /**
     * Produces a DataElement tree; get runs before the writer is closed.
     */
    public static DataElement toDataTree(final Repository value) throws MalformedDataException {
        try (final EmulatedWriter writer = new EmulatedWriter()) {
            serialize(value, writer);
            return writer.get();
        }
    }
}
