/*
 * Converts LibreTranslateDetectResult values to and from the serialize library's token streams.
 * The pair serialize(value, writer) and deserialize(reader) walk a SerializeWriter or
 * SerializeReader directly. Every other method adapts a source or target onto that pair: a
 * Transport handles java.io streams, strings and file paths, and EmulatedReader and EmulatedWriter
 * handle an in-memory DataElement tree. Nothing is kept between calls, and a null value travels as
 * a single null token.
 */
package io.gitlab.dorvario.libjf.translate.impl.libretranslate.model;

import io.gitlab.dorvario.commons.serialize.MalformedDataException;
import io.gitlab.dorvario.commons.serialize.SerializeReader;
import io.gitlab.dorvario.commons.serialize.SerializeWriter;
import io.gitlab.dorvario.commons.serialize.Token;
import io.gitlab.dorvario.commons.serialize.Transport;
import io.gitlab.dorvario.commons.serialize.emulated.DataElement;
import io.gitlab.dorvario.commons.serialize.emulated.EmulatedReader;
import io.gitlab.dorvario.commons.serialize.emulated.EmulatedWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;

public class GC_LibreTranslateDetectResult {
    /**
     * Confidence is written on every call with no null check. Language is emitted only when
     * present or when the writer asks for nulls. With language null and serializeNulls off, the
     * output is an object holding only confidence.
     */
    public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(LibreTranslateDetectResult value, Writer writer) throws TEx, MalformedDataException {
        // A null record becomes one null token, not an empty object, and deserialize turns that
        // token back into null.
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("confidence");
        writer.value(value.confidence());
        java.lang.String language = value.language();
        if (language != null || writer.isSerializeNulls()) {
            writer.name("language");
            if (language == null) {
                writer.nullValue();
            } else
            {
                writer.value(language);
            }
        }
        writer.endObject();
    }

    /**
     * Keys may come in any order and may be missing; a missing confidence stays 0 and a missing
     * language stays null. Strict readers reject repeated or unknown keys with
     * MalformedDataException. Lenient readers let the last repeat win and skip unknown values.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> LibreTranslateDetectResult deserialize(Reader reader) throws TEx, MalformedDataException {
        if (reader.peek() == Token.NULL) {
            reader.nextNull();
            return null;
        }
        // The $has flags only detect repeats inside the loop; nothing checks them afterwards, so
        // an absent key is never an error.
        float confidence$key = 0f;
        boolean confidence$has = false;
        java.lang.String language$key = null;
        boolean language$has = false;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "confidence" -> {
                    if (confidence$has && !reader.isLenient()) throw new MalformedDataException("Duplicate entry for: confidence");
                    // The number is read as a double and narrowed to float, so extra precision is
                    // dropped and a magnitude beyond float range becomes infinity.
                    confidence$key = (float) reader.nextDouble();
                    confidence$has = true;
                }
                case "language" -> {
                    if (language$has && !reader.isLenient()) throw new MalformedDataException("Duplicate entry for: language");
                    // An explicit null is consumed with nextNull and stored as null, the same as
                    // an absent key. It still sets the flag, so a second language entry after it
                    // counts as a repeat.
                    if (reader.peek() == Token.NULL) {
                        reader.nextNull();
                        language$key = null;
                    } else
                        language$key = reader.nextString();
                    language$has = true;
                }
                // The type pattern matches every remaining name, which makes the switch exhaustive
                // without a default branch.
                case java.lang.String s -> {
                    if (reader.isLenient()) reader.skipValue();
                    else throw new MalformedDataException("Unexpected name: " + s);
                }
            }
        }
        reader.endObject();
        LibreTranslateDetectResult result = new LibreTranslateDetectResult(confidence$key, language$key);
        return result;
    }

    /**
     * The transport wraps the character stream in its own reader and runs the core deserialize on
     * it, so the text format is the transport's choice.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> LibreTranslateDetectResult deserialize(java.io.Reader in, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        return transport.read(in, deser -> deserialize(deser));
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> LibreTranslateDetectResult deserialize(java.lang.String serialized, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        try (StringReader reader = new StringReader(serialized)) {
            return deserialize((java.io.Reader) reader, transport);
        }
    }

    public static LibreTranslateDetectResult deserialize(DataElement tree) throws MalformedDataException {
        try (EmulatedReader reader = new EmulatedReader(tree)) {
            return deserialize((SerializeReader) reader);
        }
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> LibreTranslateDetectResult deserialize(Path path, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
        try (BufferedReader reader = Files.newBufferedReader(path)) {
            return deserialize(reader, transport);
        }
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(LibreTranslateDetectResult value, java.io.Writer out, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        transport.write(out, ser -> serialize(value, ser));
    }

    /**
     * Output goes to a temp file first and replaces path only after serialization has finished, so
     * a failure while serializing leaves path untouched. The finally deletes the temp file when
     * anything fails and finds nothing to delete after a successful move.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(LibreTranslateDetectResult value, Path path, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
        Path temp = Files.createTempFile("serializegenerator-", ".json");
        try (BufferedWriter writer = Files.newBufferedWriter(temp, StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
            serialize(value, writer, transport);
            // Closing here flushes the buffered text into the temp file before the move; the later
            // automatic close of the already closed BufferedWriter has no effect.
            writer.close();
            Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
        } finally {
            Files.deleteIfExists(temp);
        }
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> java.lang.String serializeToString(LibreTranslateDetectResult value, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
        return transport.write(ser -> serialize(value, ser));
    }

    public static DataElement toDataTree(LibreTranslateDetectResult value) throws MalformedDataException {
        try (EmulatedWriter writer = new EmulatedWriter()) {
            serialize(value, (SerializeWriter) writer);
            return writer.get();
        }
    }
}
