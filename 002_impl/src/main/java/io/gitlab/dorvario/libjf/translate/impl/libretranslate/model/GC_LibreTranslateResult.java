/*
 * Reads and writes LibreTranslateResult, whose only field is the nullable translatedText, through
 * the serialize library. serialize(value, writer) and deserialize(reader) hold the field logic.
 * Every other method funnels a java.io stream, a String, a file Path or an in-memory DataElement
 * tree into one of them, using a Transport or the emulated reader and writer. No state is shared
 * between calls.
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

public class GC_LibreTranslateResult {
    /**
     * With translatedText null and serializeNulls off, the result is an empty object, which
     * deserialize reads back as a LibreTranslateResult holding null. A null value is instead
     * written as a bare null token.
     */
    public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(LibreTranslateResult value, Writer writer) throws TEx, MalformedDataException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        java.lang.String translatedText = value.translatedText();
        if (translatedText != null || writer.isSerializeNulls()) {
            writer.name("translatedText");
            if (translatedText == null) {
                writer.nullValue();
            } else
            {
                writer.value(translatedText);
            }
        }
        writer.endObject();
    }

    /**
     * Parsing fills one local variable. Strict readers throw MalformedDataException on a repeated
     * translatedText or on any other key, while lenient ones keep the last value and skip the
     * rest. A missing key leaves the text null.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> LibreTranslateResult deserialize(Reader reader) throws TEx, MalformedDataException {
        if (reader.peek() == Token.NULL) {
            reader.nextNull();
            return null;
        }
        java.lang.String translatedText$key = null;
        boolean translatedText$has = false;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "translatedText" -> {
                    if (translatedText$has && !reader.isLenient()) throw new MalformedDataException("Duplicate entry for: translatedText");
                    // Checking for a null token first lets an explicit null be stored without
                    // calling nextString.
                    if (reader.peek() == Token.NULL) {
                        reader.nextNull();
                        translatedText$key = null;
                    } else
                        translatedText$key = reader.nextString();
                    translatedText$has = true;
                }
                case java.lang.String s -> {
                    if (reader.isLenient()) reader.skipValue();
                    else throw new MalformedDataException("Unexpected name: " + s);
                }
            }
        }
        reader.endObject();
        LibreTranslateResult result = new LibreTranslateResult(translatedText$key);
        return result;
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> LibreTranslateResult deserialize(java.io.Reader in, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        return transport.read(in, deser -> deserialize(deser));
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> LibreTranslateResult deserialize(java.lang.String serialized, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        // Wraps the string in a StringReader and reuses the stream overload, so string input and
        // stream input are parsed identically.
        try (StringReader reader = new StringReader(serialized)) {
            return deserialize((java.io.Reader) reader, transport);
        }
    }

    public static LibreTranslateResult deserialize(DataElement tree) throws MalformedDataException {
        try (EmulatedReader reader = new EmulatedReader(tree)) {
            return deserialize((SerializeReader) reader);
        }
    }

    /**
     * Files.newBufferedReader reads the file as UTF-8; the reader is closed after the transport
     * returns or throws.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> LibreTranslateResult deserialize(Path path, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
        try (BufferedReader reader = Files.newBufferedReader(path)) {
            return deserialize(reader, transport);
        }
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(LibreTranslateResult value, java.io.Writer out, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        transport.write(out, ser -> serialize(value, ser));
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(LibreTranslateResult value, Path path, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
        // Serialization targets a fresh temp file, and path is replaced only by the move below, so
        // an exception while serializing leaves the previous content of path intact.
        Path temp = Files.createTempFile("serializegenerator-", ".json");
        try (BufferedWriter writer = Files.newBufferedWriter(temp, StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
            serialize(value, writer, transport);
            // The explicit close flushes buffered text to disk before the move; closing again at
            // the end of the try block does nothing.
            writer.close();
            Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
        } finally {
            // Runs on success too; by then the move has taken the temp file away, so nothing is
            // deleted.
            Files.deleteIfExists(temp);
        }
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> java.lang.String serializeToString(LibreTranslateResult value, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
        return transport.write(ser -> serialize(value, ser));
    }

    /**
     * get() is read before try-with-resources closes the EmulatedWriter, returning the tree the
     * core serialize built, or a null element for a null value.
     */
    public static DataElement toDataTree(LibreTranslateResult value) throws MalformedDataException {
        try (EmulatedWriter writer = new EmulatedWriter()) {
            serialize(value, (SerializeWriter) writer);
            return writer.get();
        }
    }
}
