/*
 * Converts a GetModResponse, whose only property is a nested data object holding a nullable
 * allowModDistribution flag, to and from a token stream through SerializeReader and
 * SerializeWriter. The core serialize and deserialize pair walks object tokens directly. Every
 * other overload only adapts a source or sink (a java.io stream, a String, a Path or an in-memory
 * DataElement tree) and hands it to that pair, either through a Transport or through the emulated
 * reader and writer. The nested Data class repeats the same pattern one level down, and the outer
 * methods call into it for the data property.
 */
package io.gitlab.dorvario.resclone.data.curseforge;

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

/**
 * Holds only static methods, so no state is shared between calls.
 */
public class GC_GetModResponse {
    /**
     * Writes either a null token or one object. The data key is left out when the field is null
     * unless the writer serializes nulls, so an empty response becomes {} or {"data":null}. The
     * results of the writer calls are discarded, which the suppression permits.
     */
    @SuppressWarnings("CheckReturnValue")
    public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>>
    void  serialize(GetModResponse value, Writer writer) throws TEx, MalformedDataException {
        if (value == null) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        if (value.data != null || writer.isSerializeNulls()) {
            writer.name("data");
            if (value.data == null) {
                writer.nullValue();
            } else {
                // Delegates to the nested Data serializer, which writes its own object braces.
                Data.serialize(value.data, writer);
            }
        }
        writer.endObject();
    }

    /**
     * Reads a null token as a null result, otherwise exactly one object. Strict readers reject
     * unknown keys and a repeated data key with MalformedDataException. Lenient readers skip
     * unknown values and let the last data entry win, so {"data":{},"data":null} yields data ==
     * null.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>>
    GetModResponse deserialize(Reader reader) throws TEx, MalformedDataException {
        if (reader.peek() == Token.NULL) {
            reader.nextNull();
            return null;
        }

        GetModResponse.Data data = null;
        boolean hasData = false;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "data" -> {
                    if (hasData && !reader.isLenient()) throw new MalformedDataException("Duplicate entry for: data");
                    // An explicit null is consumed here, so Data.deserialize only ever sees an
                    // object.
                    if (reader.peek() == Token.NULL) {
                        reader.nextNull();
                        data = null;
                    } else {
                        data = Data.deserialize(reader);
                    }
                    // Set even when the value was null, so an explicit null is still assigned and
                    // a later repeat of the key is still caught.
                    hasData = true;
                }
                case String name -> {
                    if (reader.isLenient()) reader.skipValue();
                    else throw new MalformedDataException("Unexpected name: " + name);
                }
            }
        }
        reader.endObject();

        GetModResponse result = new GetModResponse();
        // The field is assigned only when the key appeared. An absent key leaves whatever the
        // GetModResponse constructor set, while an explicit null overwrites it.
        if (hasData) {
            result.data = data;
        }
        return result;
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
    GetModResponse deserialize(java.io.Reader in, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        // The Transport creates a concrete reader over the stream and runs the core deserializer
        // on it through this method reference.
        return transport.read(in, GC_GetModResponse::deserialize);
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
    GetModResponse deserialize(String serialized, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        // Wraps the string so the stream-based overload can parse it with the same Transport.
        try (StringReader reader = new StringReader(serialized)) {
            return GC_GetModResponse.deserialize(reader, transport);
        }
    }

    public static GetModResponse deserialize(DataElement tree) throws MalformedDataException {
        // EmulatedReader reads from an already built DataElement tree, so no Transport or text
        // format is involved here.
        try (EmulatedReader reader = new EmulatedReader(tree)) {
            return GC_GetModResponse.deserialize(reader);
        }
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
    GetModResponse deserialize(Path path, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
        // Files.newBufferedReader decodes the file as UTF-8.
        try (BufferedReader reader = Files.newBufferedReader(path)) {
            return GC_GetModResponse.deserialize(reader, transport);
        }
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
    void  serialize(GetModResponse value, java.io.Writer out, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        // The Transport creates a writer over out and passes it to the core serializer through
        // this lambda.
        transport.write(out, writer -> GC_GetModResponse.serialize(value, writer));
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
    void  serialize(GetModResponse value, Path path, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
        // Write to a temporary file first, then move it over the target
        Path temp = Files.createTempFile("serializegenerator-", ".json");
        try (BufferedWriter writer = Files.newBufferedWriter(temp, StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
            GC_GetModResponse.serialize(value, writer, transport);
            // Closing here flushes the buffered text into the temp file before the move; moving
            // first could leave a truncated target. The close later done by try-with-resources is
            // then a no-op.
            writer.close();
            // If serialization throws, this move is skipped and the existing target stays as it
            // was; REPLACE_EXISTING lets a successful run overwrite it.
            Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
        } finally {
            // After a successful move the temp path no longer exists and this does nothing; after
            // a failure it removes the partly written file.
            Files.deleteIfExists(temp);
        }
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
    String serializeToString(GetModResponse value, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
        // Without a stream, transport.write collects the output itself and returns it as a String.
        return transport.write(writer -> GC_GetModResponse.serialize(value, writer));
    }

    public static DataElement toDataTree(GetModResponse value) throws MalformedDataException {
        // EmulatedWriter records the write calls as a DataElement tree instead of text, and get
        // returns that tree once serialize has finished.
        try (EmulatedWriter writer = new EmulatedWriter()) {
            GC_GetModResponse.serialize(value, writer);
            return writer.get();
        }
    }

    /**
     * Handles the inner object of the data key with the same null, strict and lenient rules as the
     * outer class, for its single Boolean property.
     */
    public static class Data {
        @SuppressWarnings("CheckReturnValue")
        public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>>
        void  serialize(GetModResponse.Data value, Writer writer) throws TEx, MalformedDataException {
            if (value == null) {
                writer.nullValue();
                return;
            }

            writer.beginObject();
            // For example, allowModDistribution set to TRUE writes {"allowModDistribution":true},
            // and null writes {} unless the writer serializes nulls.
            if (value.allowModDistribution != null || writer.isSerializeNulls()) {
                writer.name("allowModDistribution");
                if (value.allowModDistribution == null) {
                    writer.nullValue();
                } else {
                    writer.value(value.allowModDistribution);
                }
            }
            writer.endObject();
        }

        /**
         * A null token returns null. A repeated allowModDistribution key throws unless the reader
         * is lenient, in which case the last value wins.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>>
        GetModResponse.Data deserialize(Reader reader) throws TEx, MalformedDataException {
            if (reader.peek() == Token.NULL) {
                reader.nextNull();
                return null;
            }

            Boolean allowModDistribution = null;
            boolean hasAllowModDistribution = false;

            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "allowModDistribution" -> {
                        if (hasAllowModDistribution && !reader.isLenient()) throw new MalformedDataException("Duplicate entry for: allowModDistribution");
                        if (reader.peek() == Token.NULL) {
                            reader.nextNull();
                            allowModDistribution = null;
                        } else {
                            // Null tokens were handled just above, so only a non-null value
                            // reaches nextBoolean, and the result is boxed into the Boolean local.
                            allowModDistribution = reader.nextBoolean();
                        }
                        hasAllowModDistribution = true;
                    }
                    case String name -> {
                        if (reader.isLenient()) reader.skipValue();
                        else throw new MalformedDataException("Unexpected name: " + name);
                    }
                }
            }
            reader.endObject();

            GetModResponse.Data result = new GetModResponse.Data();
            // As in the outer class, an absent key keeps the constructor's value.
            // {"allowModDistribution":false} yields Boolean.FALSE and
            // {"allowModDistribution":null} yields null.
            if (hasAllowModDistribution) {
                result.allowModDistribution = allowModDistribution;
            }
            return result;
        }

        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
        GetModResponse.Data deserialize(java.io.Reader in, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
            // Same Transport hand-off as the outer stream overload, using the nested deserializer.
            return transport.read(in, GC_GetModResponse.Data::deserialize);
        }

        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
        GetModResponse.Data deserialize(String serialized, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
            try (StringReader reader = new StringReader(serialized)) {
                return GC_GetModResponse.Data.deserialize(reader, transport);
            }
        }

        public static GetModResponse.Data deserialize(DataElement tree) throws MalformedDataException {
            try (EmulatedReader reader = new EmulatedReader(tree)) {
                // Reads from the tree with no Transport, as in the outer DataElement overload.
                return GC_GetModResponse.Data.deserialize(reader);
            }
        }

        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
        GetModResponse.Data deserialize(Path path, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
            try (BufferedReader reader = Files.newBufferedReader(path)) {
                return GC_GetModResponse.Data.deserialize(reader, transport);
            }
        }

        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
        void  serialize(GetModResponse.Data value, java.io.Writer out, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
            transport.write(out, writer -> GC_GetModResponse.Data.serialize(value, writer));
        }

        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
        void  serialize(GetModResponse.Data value, Path path, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
            // Write to a temporary file first, then move it over the target
            Path temp = Files.createTempFile("serializegenerator-", ".json");
            // Same temp-then-move sequence as the outer Path overload: the explicit close flushes
            // before the move, and the finally step removes the temp file only when the move did
            // not happen.
            try (BufferedWriter writer = Files.newBufferedWriter(temp, StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
                GC_GetModResponse.Data.serialize(value, writer, transport);
                writer.close();
                Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
            } finally {
                Files.deleteIfExists(temp);
            }
        }

        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
        String serializeToString(GetModResponse.Data value, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
            // Returns the serialized Data object as a String collected by the Transport.
            return transport.write(writer -> GC_GetModResponse.Data.serialize(value, writer));
        }

        public static DataElement toDataTree(GetModResponse.Data value) throws MalformedDataException {
            // Builds a DataElement tree for just the inner object, without the outer data wrapper.
            try (EmulatedWriter writer = new EmulatedWriter()) {
                GC_GetModResponse.Data.serialize(value, writer);
                return writer.get();
            }
        }
    }

}
