/*
 * Reads and writes PostData and its nested Params, Text, Lang and CommonJobParams values through
 * the streaming SerializeWriter and SerializeReader API, with one nested class per nested type.
 * Each class has a core serialize and a core deserialize that work on a writer or reader already
 * positioned at the value. Objects nest because an outer core method calls the inner one while its
 * own object is still open, so a whole PostData is written or read in one pass. The other
 * overloads only adapt sources and sinks: they hand the core method to a Transport for streams,
 * strings and files, or to an EmulatedReader or EmulatedWriter for DataElement trees. Writers
 * decide whether null fields appear, and lenient readers accept duplicates, unknown names and a
 * lone object in place of the texts array.
 */
package io.gitlab.dorvario.libjf.translate.impl.deeplx.model;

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
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods. The nested classes follow the nesting of PostData's own types, so
 * each level can also be written or read on its own as a top-level value.
 */
public class GC_PostData {
    /**
     * Writes the fields in the fixed order jsonrpc, method, id, params. A reference field that is
     * null is left out unless isSerializeNulls is true, in which case it is written as an explicit
     * null. In JSON terms, PostData("2.0", null, 7, null) becomes {"jsonrpc":"2.0","id":7}
     * normally, and {"jsonrpc":"2.0","method":null,"id":7,"params":null} with nulls on.
     */
    public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(PostData value, Writer writer) throws TEx, MalformedDataException {
        // A null PostData is written as a single null token rather than an empty object. This
        // matches the NULL check at the start of deserialize, so a null round-trips as null.
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        String jsonrpc = value.jsonrpc();
        if (jsonrpc != null || writer.isSerializeNulls()) {
            writer.name("jsonrpc");
            if (jsonrpc == null) writer.nullValue();
            else writer.value(jsonrpc);
        }
        String method = value.method();
        if (method != null || writer.isSerializeNulls()) {
            writer.name("method");
            if (method == null) writer.nullValue();
            else writer.value(method);
        }
        // id comes from a primitive accessor, so there is no null case and the name and value are
        // written on every call.
        writer.name("id");
        writer.value(value.id());
        PostData.Params params = value.params();
        if (params != null || writer.isSerializeNulls()) {
            // When params is present, Params.serialize is called while this object is still open,
            // so the nested object becomes the value of the params name just emitted.
            writer.name("params");
            if (params == null) writer.nullValue();
            else Params.serialize(params, writer);
        }
        // Closes the object opened above. Every path after beginObject reaches this line unless
        // the writer throws.
        writer.endObject();
    }

    /**
     * Expects the reader at the start of a PostData value and consumes it completely, including
     * the closing token. An enclosing reader or a Transport can therefore carry on after it. Names
     * may arrive in any order.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> PostData deserialize(Reader reader) throws TEx, MalformedDataException {
        if (reader.peek() == Token.NULL) {
            reader.nextNull();
            return null;
        }
        // Each field starts at the default it keeps if its name never appears: null for references
        // and 0 for id. The present_ flags only detect repeats, and a missing field is never an
        // error, so {} yields PostData(null, null, 0, null).
        String field_jsonrpc = null;
        boolean present_jsonrpc = false;
        String field_method = null;
        boolean present_method = false;
        long field_id = 0;
        boolean present_id = false;
        PostData.Params field_params = null;
        boolean present_params = false;

        reader.beginObject();
        while (reader.hasNext()) {
            // The switch dispatches on the name string. The final type pattern case catches every
            // name not listed, which makes the switch exhaustive without a default.
            switch (reader.nextName()) {
                case "jsonrpc" -> {
                    // A strict reader fails on a second occurrence. A lenient reader lets the
                    // later value overwrite the earlier one, so {"jsonrpc":"1","jsonrpc":"2"}
                    // keeps "2".
                    if (present_jsonrpc && !reader.isLenient()) {
                        throw new MalformedDataException("Duplicate entry for: jsonrpc");
                    }
                    // An explicit null is consumed with nextNull so the reader moves past it.
                    // nextString is only called when the next token is not NULL.
                    if (reader.peek() == Token.NULL) {
                        reader.nextNull();
                        field_jsonrpc = null;
                    } else          field_jsonrpc = reader.nextString();
                    present_jsonrpc = true;
                }
                case "method" -> {
                    if (present_method && !reader.isLenient()) {
                        throw new MalformedDataException("Duplicate entry for: method");
                    }
                    if (reader.peek() == Token.NULL) {
                        reader.nextNull();
                        field_method = null;
                    } else          field_method = reader.nextString();
                    present_method = true;
                }
                case "id" -> {
                    if (present_id && !reader.isLenient()) {
                        throw new MalformedDataException("Duplicate entry for: id");
                    }
                    // Unlike the reference fields, id has no NULL branch: the value goes straight
                    // to nextLong. If id appears twice in lenient mode, the last number wins, so
                    // {"id":1,"id":2} gives 2.
                    field_id = reader.nextLong();
                    present_id = true;
                }
                case "params" -> {
                    if (present_params && !reader.isLenient()) {
                        throw new MalformedDataException("Duplicate entry for: params");
                    }
                    // The NULL token is consumed here, so Params.deserialize is only entered for a
                    // non-null value. present_params is still set, which keeps the duplicate check
                    // working for a repeated "params": null.
                    if (reader.peek() == Token.NULL) {
                        reader.nextNull();
                        field_params = null;
                    } else          field_params = Params.deserialize(reader);
                    present_params = true;
                }
                // For a name this method does not know, a lenient reader skips its value and the
                // loop resumes at the next name. A strict reader rejects the whole input, and the
                // exception message names the key.
                case String s -> {
                    if (reader.isLenient()) reader.skipValue();
                    else throw new MalformedDataException("Unexpected name: " + s);
                }
            }
        }
        // Consumes the closing token. Without this, an enclosing reader would still be positioned
        // inside this object when the next name is read.
        reader.endObject();

        // The constructor takes the fields in the same order they are written: jsonrpc, method,
        // id, params.
        PostData result = new PostData(field_jsonrpc, field_method, field_id, field_params);
        return result;
    }

    /**
     * Deserializes from the reader, using the supplied Transport to decode the input.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
    PostData deserialize(java.io.Reader in, Transport<TEx, Reader, Writer> transport)
            throws TEx, MalformedDataException {
        // The typed lambda parameter selects the reader-based deserialize overload. The Transport
        // turns the characters from in into tokens, and the value that read returns is the
        // PostData the core method built.
        return transport.read(in, (Reader reader) -> deserialize(reader));
    }

    /**
     * Deserializes from the serialized string, using the supplied Transport to decode the input.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
    PostData deserialize(final String serialized, Transport<TEx, Reader, Writer> transport)
            throws TEx, MalformedDataException {
        // The StringReader is closed when this method returns or throws. The string is decoded by
        // the Transport exactly as a stream would be.
        try (StringReader reader = new StringReader(serialized)) {
            return deserialize(reader, transport);
        }
    }

    /**
     * Deserializes from the data element tree, using an EmulatedReader to decode the input.
     */
    public static PostData deserialize(final DataElement tree)
            throws MalformedDataException {
        // Walks an existing DataElement tree instead of parsing text, so no Transport is involved.
        // The EmulatedReader is closed after the single value is read.
        try (EmulatedReader reader = new EmulatedReader(tree)) {
            return deserialize(reader);
        }
    }

    /**
     * Opens path with Files.newBufferedReader, which decodes the file as UTF-8, then delegates to
     * the stream overload. The file is closed even when parsing throws, and IOException covers
     * failures to open or read it.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
    PostData deserialize(final Path path, Transport<TEx, Reader, Writer> transport)
            throws TEx, MalformedDataException, IOException {
        try (BufferedReader reader = Files.newBufferedReader(path)) {
            return deserialize(reader, transport);
        }
    }

    /**
     * Serializes from the value, using the supplied Transport to encode the output.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
    void serialize(PostData value, java.io.Writer out, Transport<TEx, Reader, Writer> transport)
            throws TEx, MalformedDataException {
        // Counterpart of the stream deserialize: the Transport supplies a writer over out, and the
        // core serialize fills it with exactly one PostData value.
        transport.write(out, (Writer writer) -> serialize(value, writer));
    }

    /**
     * Writes to a fresh temp file first and only then moves it onto path. If serialization fails,
     * any existing file at path is left unchanged.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
    void serialize(PostData value, Path path, Transport<TEx, Reader, Writer> transport)
            throws TEx, MalformedDataException, IOException {
        // The temp file is created in the default temporary directory, not beside path, and it
        // always gets the .json suffix whatever format the Transport produces.
        Path temp = Files.createTempFile("serializegenerator-", ".json");
        try (BufferedWriter writer = Files.newBufferedWriter(temp,
                StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
            serialize(value, writer, transport);
            // Closing here flushes the buffered text to disk before the move. The implicit close
            // from try-with-resources afterwards has no further effect on an already closed
            // BufferedWriter.
            writer.close();
            // REPLACE_EXISTING lets an existing file at path be overwritten instead of making the
            // move fail.
            Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
        } finally {
            // After a successful move the temp file no longer exists, so this does nothing. After
            // an exception it removes the partial output.
            Files.deleteIfExists(temp);
        }
    }

    /**
     * Serializes from the value, using the supplied Transport to encode the output.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
    String serializeToString(final PostData value, Transport<TEx, Reader, Writer> transport)
            throws TEx, MalformedDataException, IOException {
        // The Transport supplies its own in-memory sink and returns the collected text. Unlike the
        // stream overload, this one declares IOException.
        return transport.write(writer -> serialize(value, writer));
    }

    /**
     * Serializes from the value, using an EmulatedWriter to encode the output.
     */
    public static DataElement toDataTree(final PostData value) throws MalformedDataException {
        // EmulatedWriter builds a DataElement in memory instead of text. get is called before the
        // writer is closed, and a null value produces a tree that holds just a null.
        try (EmulatedWriter writer = new EmulatedWriter()) {
            serialize(value, writer);
            return writer.get();
        }
    }

    /**
     * Handles the params object, whose fields are texts, splitting, lang, timestamp and
     * commonJobParams. The four further nested classes cover Text, Lang and CommonJobParams.
     */
    public static class Params {
        /**
         * Each Text element, the lang object and the commonJobParams object are written by their
         * own classes while this object is open. timestamp is primitive and is written every time,
         * even when it is 0.
         */
        public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(PostData.Params value, Writer writer) throws TEx, MalformedDataException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.beginObject();
            List<PostData.Params.Text> texts = value.texts();
            // The null rule here applies to the texts list as a whole. Null elements inside the
            // list follow the separate rule below.
            if (texts != null || writer.isSerializeNulls()) {
                writer.name("texts");
                if (texts == null) writer.nullValue();
                else {
                    writer.beginArray();
                    // Elements are written in list order, and each non-null one becomes its own
                    // nested object inside the array.
                    for (PostData.Params.Text text : texts) {
                        // A null element is written as null only when isSerializeNulls is true;
                        // otherwise it is dropped. With nulls off, a list [a, null, b] goes out as
                        // [a, b] and reads back with two elements, so b moves from index 2 to
                        // index 1.
                        if (text == null) {
                            if (writer.isSerializeNulls()) writer.nullValue();
                            continue;
                        }
                        Text.serialize(text, writer);
                    }
                    writer.endArray();
                }
            }
            String splitting = value.splitting();
            if (splitting != null || writer.isSerializeNulls()) {
                writer.name("splitting");
                if (splitting == null) writer.nullValue();
                else writer.value(splitting);
            }
            PostData.Params.Lang lang = value.lang();
            if (lang != null || writer.isSerializeNulls()) {
                writer.name("lang");
                if (lang == null) writer.nullValue();
                else Lang.serialize(lang, writer);
            }
            writer.name("timestamp");
            writer.value(value.timestamp());
            PostData.Params.CommonJobParams commonJobParams = value.commonJobParams();
            if (commonJobParams != null || writer.isSerializeNulls()) {
                writer.name("commonJobParams");
                if (commonJobParams == null) writer.nullValue();
                else CommonJobParams.serialize(commonJobParams, writer);
            }
            writer.endObject();
        }

        /**
         * Reads the value of texts into a new ArrayList. The caller has already handled a NULL in
         * place of the whole list, so this method starts at an array or, for a lenient reader, at
         * a single object.
         */
        private static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> List<PostData.Params.Text> readTexts(Reader reader) throws TEx, MalformedDataException {
            List<PostData.Params.Text> value = new ArrayList<>();
            // Lenient readers accept a single element in place of an array
            if (reader.isLenient() && reader.peek() != Token.BEGIN_ARRAY) {
                // For example, lenient input "texts": {"text":"a","requestAlternatives":3} becomes
                // a one-element list. A strict reader given the same input goes on to beginArray
                // with that object as the next token.
                value.add(Text.deserialize(reader));
                return value;
            }
            reader.beginArray();
            while (reader.hasNext()) {
                // Null array elements are kept as null entries, so the list read back has the same
                // length as the array in the input.
                if (reader.peek() == Token.NULL) {
                    reader.nextNull();
                    value.add(null);
                } else value.add(Text.deserialize(reader));
            }
            // Consuming the closing bracket leaves the reader at the next name of the enclosing
            // Params object.
            reader.endArray();
            return value;
        }

        /**
         * Follows the same scheme as PostData's deserialize: names in any order, last value wins
         * for duplicates only when the reader is lenient, and absent fields fall back to null or,
         * for timestamp, 0.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> PostData.Params deserialize(Reader reader) throws TEx, MalformedDataException {
            if (reader.peek() == Token.NULL) {
                reader.nextNull();
                return null;
            }
            List<PostData.Params.Text> field_texts = null;
            boolean present_texts = false;
            String field_splitting = null;
            boolean present_splitting = false;
            PostData.Params.Lang field_lang = null;
            boolean present_lang = false;
            long field_timestamp = 0;
            boolean present_timestamp = false;
            PostData.Params.CommonJobParams field_commonJobParams = null;
            boolean present_commonJobParams = false;

            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "texts" -> {
                        if (present_texts && !reader.isLenient()) {
                            throw new MalformedDataException("Duplicate entry for: texts");
                        }
                        // A NULL texts value yields a null list, not an empty one. Only an actual
                        // array goes through readTexts, and an empty array gives an empty list.
                        if (reader.peek() == Token.NULL) {
                            reader.nextNull();
                            field_texts = null;
                        } else          field_texts = readTexts(reader);
                        present_texts = true;
                    }
                    case "splitting" -> {
                        if (present_splitting && !reader.isLenient()) {
                            throw new MalformedDataException("Duplicate entry for: splitting");
                        }
                        if (reader.peek() == Token.NULL) {
                            reader.nextNull();
                            field_splitting = null;
                        } else          field_splitting = reader.nextString();
                        present_splitting = true;
                    }
                    case "lang" -> {
                        if (present_lang && !reader.isLenient()) {
                            throw new MalformedDataException("Duplicate entry for: lang");
                        }
                        if (reader.peek() == Token.NULL) {
                            reader.nextNull();
                            field_lang = null;
                        } else          field_lang = Lang.deserialize(reader);
                        present_lang = true;
                    }
                    case "timestamp" -> {
                        if (present_timestamp && !reader.isLenient()) {
                            throw new MalformedDataException("Duplicate entry for: timestamp");
                        }
                        // Like id in PostData, timestamp is read with nextLong and has no NULL
                        // branch.
                        field_timestamp = reader.nextLong();
                        present_timestamp = true;
                    }
                    case "commonJobParams" -> {
                        if (present_commonJobParams && !reader.isLenient()) {
                            throw new MalformedDataException("Duplicate entry for: commonJobParams");
                        }
                        if (reader.peek() == Token.NULL) {
                            reader.nextNull();
                            field_commonJobParams = null;
                        } else          field_commonJobParams = CommonJobParams.deserialize(reader);
                        present_commonJobParams = true;
                    }
                    // Names that belong to other levels, such as text or target_lang, are unknown
                    // here and are handled like any other stray key.
                    case String s -> {
                        if (reader.isLenient()) reader.skipValue();
                        else throw new MalformedDataException("Unexpected name: " + s);
                    }
                }
            }
            reader.endObject();

            // The constructor order is texts, splitting, lang, timestamp, commonJobParams, which
            // matches the write order.
            PostData.Params result = new PostData.Params(field_texts, field_splitting, field_lang, field_timestamp, field_commonJobParams);
            return result;
        }

        /**
         * Deserializes from the reader, using the supplied Transport to decode the input.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
        PostData.Params deserialize(java.io.Reader in, Transport<TEx, Reader, Writer> transport)
                throws TEx, MalformedDataException {
            // Reads one Params value as the top-level content of the input, with no enclosing
            // PostData around it.
            return transport.read(in, (Reader reader) -> deserialize(reader));
        }

        /**
         * Deserializes from the serialized string, using the supplied Transport to decode the input.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
        PostData.Params deserialize(final String serialized, Transport<TEx, Reader, Writer> transport)
                throws TEx, MalformedDataException {
            try (StringReader reader = new StringReader(serialized)) {
                return deserialize(reader, transport);
            }
        }

        /**
         * Deserializes from the data element tree, using an EmulatedReader to decode the input.
         */
        public static PostData.Params deserialize(final DataElement tree)
                throws MalformedDataException {
            try (EmulatedReader reader = new EmulatedReader(tree)) {
                return deserialize(reader);
            }
        }

        /**
         * Same UTF-8 file read as PostData's path overload, but the file must hold a bare params
         * object.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
        PostData.Params deserialize(final Path path, Transport<TEx, Reader, Writer> transport)
                throws TEx, MalformedDataException, IOException {
            try (BufferedReader reader = Files.newBufferedReader(path)) {
                return deserialize(reader, transport);
            }
        }

        /**
         * Serializes from the value, using the supplied Transport to encode the output.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
        void serialize(PostData.Params value, java.io.Writer out, Transport<TEx, Reader, Writer> transport)
                throws TEx, MalformedDataException {
            transport.write(out, (Writer writer) -> serialize(value, writer));
        }

        /**
         * Same temp-file-then-move scheme as for PostData. It writes a standalone Params document,
         * so the result lacks the jsonrpc, method and id wrapper.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
        void serialize(PostData.Params value, Path path, Transport<TEx, Reader, Writer> transport)
                throws TEx, MalformedDataException, IOException {
            Path temp = Files.createTempFile("serializegenerator-", ".json");
            try (BufferedWriter writer = Files.newBufferedWriter(temp,
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
                serialize(value, writer, transport);
                writer.close();
                Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
            } finally {
                Files.deleteIfExists(temp);
            }
        }

        /**
         * Serializes from the value, using the supplied Transport to encode the output.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
        String serializeToString(final PostData.Params value, Transport<TEx, Reader, Writer> transport)
                throws TEx, MalformedDataException, IOException {
            return transport.write(writer -> serialize(value, writer));
        }

        /**
         * Serializes from the value, using an EmulatedWriter to encode the output.
         */
        public static DataElement toDataTree(final PostData.Params value) throws MalformedDataException {
            // The tree returned here holds the params object itself, which is the same shape found
            // under the params name in PostData's tree.
            try (EmulatedWriter writer = new EmulatedWriter()) {
                serialize(value, writer);
                return writer.get();
            }
        }

        /**
         * Handles one element of the texts list, which has a text string and an int
         * requestAlternatives.
         */
        public static class Text {
            /**
             * With nulls off, Text(null, 2) is written as {"requestAlternatives":2}. Because
             * requestAlternatives is an int, it is written on every call.
             */
            public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(PostData.Params.Text value, Writer writer) throws TEx, MalformedDataException {
                if (value == null) {
                    writer.nullValue();
                    return;
                }
                writer.beginObject();
                String text = value.text();
                if (text != null || writer.isSerializeNulls()) {
                    writer.name("text");
                    if (text == null) writer.nullValue();
                    else writer.value(text);
                }
                writer.name("requestAlternatives");
                writer.value(value.requestAlternatives());
                writer.endObject();
            }

            /**
             * A missing text reads as null and a missing requestAlternatives reads as 0, so an
             * empty object becomes Text(null, 0).
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> PostData.Params.Text deserialize(Reader reader) throws TEx, MalformedDataException {
                if (reader.peek() == Token.NULL) {
                    reader.nextNull();
                    return null;
                }
                String field_text = null;
                boolean present_text = false;
                int field_requestAlternatives = 0;
                boolean present_requestAlternatives = false;

                reader.beginObject();
                while (reader.hasNext()) {
                    switch (reader.nextName()) {
                        case "text" -> {
                            if (present_text && !reader.isLenient()) {
                                throw new MalformedDataException("Duplicate entry for: text");
                            }
                            if (reader.peek() == Token.NULL) {
                                reader.nextNull();
                                field_text = null;
                            } else          field_text = reader.nextString();
                            present_text = true;
                        }
                        case "requestAlternatives" -> {
                            if (present_requestAlternatives && !reader.isLenient()) {
                                throw new MalformedDataException("Duplicate entry for: requestAlternatives");
                            }
                            // Read with nextInt and no NULL branch, as with the other primitive
                            // fields.
                            field_requestAlternatives = reader.nextInt();
                            present_requestAlternatives = true;
                        }
                        case String s -> {
                            if (reader.isLenient()) reader.skipValue();
                            else throw new MalformedDataException("Unexpected name: " + s);
                        }
                    }
                }
                reader.endObject();

                // The constructor order is text, requestAlternatives.
                PostData.Params.Text result = new PostData.Params.Text(field_text, field_requestAlternatives);
                return result;
            }

            /**
             * Deserializes from the reader, using the supplied Transport to decode the input.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
            PostData.Params.Text deserialize(java.io.Reader in, Transport<TEx, Reader, Writer> transport)
                    throws TEx, MalformedDataException {
                // Entry point for a single Text as a whole document, for example one element taken
                // out of a texts array.
                return transport.read(in, (Reader reader) -> deserialize(reader));
            }

            /**
             * Deserializes from the serialized string, using the supplied Transport to decode the input.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
            PostData.Params.Text deserialize(final String serialized, Transport<TEx, Reader, Writer> transport)
                    throws TEx, MalformedDataException {
                try (StringReader reader = new StringReader(serialized)) {
                    return deserialize(reader, transport);
                }
            }

            /**
             * Deserializes from the data element tree, using an EmulatedReader to decode the input.
             */
            public static PostData.Params.Text deserialize(final DataElement tree)
                    throws MalformedDataException {
                try (EmulatedReader reader = new EmulatedReader(tree)) {
                    return deserialize(reader);
                }
            }

            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
            PostData.Params.Text deserialize(final Path path, Transport<TEx, Reader, Writer> transport)
                    throws TEx, MalformedDataException, IOException {
                // The file must contain one text object, not an array, even though Text values
                // usually sit inside the texts array.
                try (BufferedReader reader = Files.newBufferedReader(path)) {
                    return deserialize(reader, transport);
                }
            }

            /**
             * Serializes from the value, using the supplied Transport to encode the output.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
            void serialize(PostData.Params.Text value, java.io.Writer out, Transport<TEx, Reader, Writer> transport)
                    throws TEx, MalformedDataException {
                transport.write(out, (Writer writer) -> serialize(value, writer));
            }

            /**
             * Writes a single Text object to path through the same temp file and move used by the
             * outer classes.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
            void serialize(PostData.Params.Text value, Path path, Transport<TEx, Reader, Writer> transport)
                    throws TEx, MalformedDataException, IOException {
                Path temp = Files.createTempFile("serializegenerator-", ".json");
                try (BufferedWriter writer = Files.newBufferedWriter(temp,
                        StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
                    serialize(value, writer, transport);
                    writer.close();
                    Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
                } finally {
                    Files.deleteIfExists(temp);
                }
            }

            /**
             * Serializes from the value, using the supplied Transport to encode the output.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
            String serializeToString(final PostData.Params.Text value, Transport<TEx, Reader, Writer> transport)
                    throws TEx, MalformedDataException, IOException {
                return transport.write(writer -> serialize(value, writer));
            }

            /**
             * Serializes from the value, using an EmulatedWriter to encode the output.
             */
            public static DataElement toDataTree(final PostData.Params.Text value) throws MalformedDataException {
                // Produces the tree for one element. A texts array in Params' tree is made of
                // trees of this shape.
                try (EmulatedWriter writer = new EmulatedWriter()) {
                    serialize(value, writer);
                    return writer.get();
                }
            }
        }

        /**
         * The serialized names use snake case, source_lang_user_selected and target_lang, while
         * the accessors use camel case. Both spellings appear in serialize and in deserialize, so
         * a rename must change both.
         */
        public static class Lang {
            /**
             * Both fields are strings, so with nulls off a Lang with neither field set is written
             * as an empty object.
             */
            public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(PostData.Params.Lang value, Writer writer) throws TEx, MalformedDataException {
                if (value == null) {
                    writer.nullValue();
                    return;
                }
                writer.beginObject();
                String sourceLangUserSelected = value.sourceLangUserSelected();
                if (sourceLangUserSelected != null || writer.isSerializeNulls()) {
                    writer.name("source_lang_user_selected");
                    if (sourceLangUserSelected == null) writer.nullValue();
                    else writer.value(sourceLangUserSelected);
                }
                String targetLang = value.targetLang();
                if (targetLang != null || writer.isSerializeNulls()) {
                    writer.name("target_lang");
                    if (targetLang == null) writer.nullValue();
                    else writer.value(targetLang);
                }
                writer.endObject();
            }

            /**
             * Only the snake-case names are recognised. A camel-case key such as targetLang counts
             * as unknown: it is skipped when the reader is lenient and rejected otherwise.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> PostData.Params.Lang deserialize(Reader reader) throws TEx, MalformedDataException {
                if (reader.peek() == Token.NULL) {
                    reader.nextNull();
                    return null;
                }
                String field_sourceLangUserSelected = null;
                boolean present_sourceLangUserSelected = false;
                String field_targetLang = null;
                boolean present_targetLang = false;

                reader.beginObject();
                while (reader.hasNext()) {
                    switch (reader.nextName()) {
                        case "source_lang_user_selected" -> {
                            if (present_sourceLangUserSelected && !reader.isLenient()) {
                                throw new MalformedDataException("Duplicate entry for: source_lang_user_selected");
                            }
                            if (reader.peek() == Token.NULL) {
                                reader.nextNull();
                                field_sourceLangUserSelected = null;
                            } else          field_sourceLangUserSelected = reader.nextString();
                            present_sourceLangUserSelected = true;
                        }
                        case "target_lang" -> {
                            if (present_targetLang && !reader.isLenient()) {
                                throw new MalformedDataException("Duplicate entry for: target_lang");
                            }
                            if (reader.peek() == Token.NULL) {
                                reader.nextNull();
                                field_targetLang = null;
                            } else          field_targetLang = reader.nextString();
                            present_targetLang = true;
                        }
                        case String s -> {
                            if (reader.isLenient()) reader.skipValue();
                            else throw new MalformedDataException("Unexpected name: " + s);
                        }
                    }
                }
                reader.endObject();

                // The constructor order is source language, then target language, the same order
                // in which they are written.
                PostData.Params.Lang result = new PostData.Params.Lang(field_sourceLangUserSelected, field_targetLang);
                return result;
            }

            /**
             * Deserializes from the reader, using the supplied Transport to decode the input.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
            PostData.Params.Lang deserialize(java.io.Reader in, Transport<TEx, Reader, Writer> transport)
                    throws TEx, MalformedDataException {
                // Reads a bare lang object, so the input starts directly with
                // source_lang_user_selected or target_lang rather than with a params wrapper.
                return transport.read(in, (Reader reader) -> deserialize(reader));
            }

            /**
             * Deserializes from the serialized string, using the supplied Transport to decode the input.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
            PostData.Params.Lang deserialize(final String serialized, Transport<TEx, Reader, Writer> transport)
                    throws TEx, MalformedDataException {
                try (StringReader reader = new StringReader(serialized)) {
                    return deserialize(reader, transport);
                }
            }

            /**
             * Deserializes from the data element tree, using an EmulatedReader to decode the input.
             */
            public static PostData.Params.Lang deserialize(final DataElement tree)
                    throws MalformedDataException {
                try (EmulatedReader reader = new EmulatedReader(tree)) {
                    return deserialize(reader);
                }
            }

            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
            PostData.Params.Lang deserialize(final Path path, Transport<TEx, Reader, Writer> transport)
                    throws TEx, MalformedDataException, IOException {
                // Like the other path readers, this decodes the file as UTF-8 and closes it before
                // returning or throwing.
                try (BufferedReader reader = Files.newBufferedReader(path)) {
                    return deserialize(reader, transport);
                }
            }

            /**
             * Serializes from the value, using the supplied Transport to encode the output.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
            void serialize(PostData.Params.Lang value, java.io.Writer out, Transport<TEx, Reader, Writer> transport)
                    throws TEx, MalformedDataException {
                transport.write(out, (Writer writer) -> serialize(value, writer));
            }

            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
            void serialize(PostData.Params.Lang value, Path path, Transport<TEx, Reader, Writer> transport)
                    throws TEx, MalformedDataException, IOException {
                // Each call creates its own temp file, so two writes to different paths do not
                // share intermediate files.
                Path temp = Files.createTempFile("serializegenerator-", ".json");
                try (BufferedWriter writer = Files.newBufferedWriter(temp,
                        StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
                    serialize(value, writer, transport);
                    writer.close();
                    Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
                } finally {
                    Files.deleteIfExists(temp);
                }
            }

            /**
             * Serializes from the value, using the supplied Transport to encode the output.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
            String serializeToString(final PostData.Params.Lang value, Transport<TEx, Reader, Writer> transport)
                    throws TEx, MalformedDataException, IOException {
                return transport.write(writer -> serialize(value, writer));
            }

            /**
             * Serializes from the value, using an EmulatedWriter to encode the output.
             */
            public static DataElement toDataTree(final PostData.Params.Lang value) throws MalformedDataException {
                // A Lang with both fields null and nulls off turns into a tree for an empty
                // object, not a null tree. Only a null Lang gives a null tree.
                try (EmulatedWriter writer = new EmulatedWriter()) {
                    serialize(value, writer);
                    return writer.get();
                }
            }
        }

        /**
         * Handles commonJobParams: a boolean wasSpoken that is always written and an optional
         * transcribe_as string.
         */
        public static class CommonJobParams {
            public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(PostData.Params.CommonJobParams value, Writer writer) throws TEx, MalformedDataException {
                if (value == null) {
                    writer.nullValue();
                    return;
                }
                writer.beginObject();
                // wasSpoken is written first and appears even when it is false. Only transcribe_as
                // depends on the null setting.
                writer.name("wasSpoken");
                writer.value(value.wasSpoken());
                String transcribeAs = value.transcribeAs();
                if (transcribeAs != null || writer.isSerializeNulls()) {
                    writer.name("transcribe_as");
                    if (transcribeAs == null) writer.nullValue();
                    else writer.value(transcribeAs);
                }
                writer.endObject();
            }

            public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> PostData.Params.CommonJobParams deserialize(Reader reader) throws TEx, MalformedDataException {
                if (reader.peek() == Token.NULL) {
                    reader.nextNull();
                    return null;
                }
                // A missing wasSpoken reads as false, so after reading, an absent field and an
                // explicit false cannot be told apart. The same holds for id, timestamp and
                // requestAlternatives with 0.
                boolean field_wasSpoken = false;
                boolean present_wasSpoken = false;
                String field_transcribeAs = null;
                boolean present_transcribeAs = false;

                reader.beginObject();
                while (reader.hasNext()) {
                    switch (reader.nextName()) {
                        case "wasSpoken" -> {
                            if (present_wasSpoken && !reader.isLenient()) {
                                throw new MalformedDataException("Duplicate entry for: wasSpoken");
                            }
                            // Read with nextBoolean and no NULL check, like the numeric fields.
                            field_wasSpoken = reader.nextBoolean();
                            present_wasSpoken = true;
                        }
                        // The serialized name is transcribe_as with an underscore, while the
                        // accessor is transcribeAs.
                        case "transcribe_as" -> {
                            if (present_transcribeAs && !reader.isLenient()) {
                                throw new MalformedDataException("Duplicate entry for: transcribe_as");
                            }
                            if (reader.peek() == Token.NULL) {
                                reader.nextNull();
                                field_transcribeAs = null;
                            } else          field_transcribeAs = reader.nextString();
                            present_transcribeAs = true;
                        }
                        case String s -> {
                            if (reader.isLenient()) reader.skipValue();
                            else throw new MalformedDataException("Unexpected name: " + s);
                        }
                    }
                }
                reader.endObject();

                // The constructor order is wasSpoken, then transcribeAs.
                PostData.Params.CommonJobParams result = new PostData.Params.CommonJobParams(field_wasSpoken, field_transcribeAs);
                return result;
            }

            /**
             * Deserializes from the reader, using the supplied Transport to decode the input.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
            PostData.Params.CommonJobParams deserialize(java.io.Reader in, Transport<TEx, Reader, Writer> transport)
                    throws TEx, MalformedDataException {
                // Reads one commonJobParams object on its own, with no params or PostData levels
                // around it.
                return transport.read(in, (Reader reader) -> deserialize(reader));
            }

            /**
             * Deserializes from the serialized string, using the supplied Transport to decode the input.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
            PostData.Params.CommonJobParams deserialize(final String serialized, Transport<TEx, Reader, Writer> transport)
                    throws TEx, MalformedDataException {
                try (StringReader reader = new StringReader(serialized)) {
                    return deserialize(reader, transport);
                }
            }

            /**
             * Deserializes from the data element tree, using an EmulatedReader to decode the input.
             */
            public static PostData.Params.CommonJobParams deserialize(final DataElement tree)
                    throws MalformedDataException {
                // Reads from a tree such as the one under commonJobParams in Params' tree, without
                // any text parsing.
                try (EmulatedReader reader = new EmulatedReader(tree)) {
                    return deserialize(reader);
                }
            }

            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
            PostData.Params.CommonJobParams deserialize(final Path path, Transport<TEx, Reader, Writer> transport)
                    throws TEx, MalformedDataException, IOException {
                try (BufferedReader reader = Files.newBufferedReader(path)) {
                    return deserialize(reader, transport);
                }
            }

            /**
             * Serializes from the value, using the supplied Transport to encode the output.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
            void serialize(PostData.Params.CommonJobParams value, java.io.Writer out, Transport<TEx, Reader, Writer> transport)
                    throws TEx, MalformedDataException {
                transport.write(out, (Writer writer) -> serialize(value, writer));
            }

            /**
             * The same write-then-move steps as the outer classes. If the move itself throws, the
             * finally block still removes the temp file.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
            void serialize(PostData.Params.CommonJobParams value, Path path, Transport<TEx, Reader, Writer> transport)
                    throws TEx, MalformedDataException, IOException {
                Path temp = Files.createTempFile("serializegenerator-", ".json");
                try (BufferedWriter writer = Files.newBufferedWriter(temp,
                        StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
                    serialize(value, writer, transport);
                    writer.close();
                    Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
                } finally {
                    Files.deleteIfExists(temp);
                }
            }

            /**
             * Serializes from the value, using the supplied Transport to encode the output.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>>
            String serializeToString(final PostData.Params.CommonJobParams value, Transport<TEx, Reader, Writer> transport)
                    throws TEx, MalformedDataException, IOException {
                // The returned string holds only the commonJobParams object, in whatever format
                // the Transport produces.
                return transport.write(writer -> serialize(value, writer));
            }

            /**
             * Serializes from the value, using an EmulatedWriter to encode the output.
             */
            public static DataElement toDataTree(final PostData.Params.CommonJobParams value) throws MalformedDataException {
                // wasSpoken always appears in the tree, while transcribe_as appears only when it
                // is set or the writer serializes nulls.
                try (EmulatedWriter writer = new EmulatedWriter()) {
                    serialize(value, writer);
                    return writer.get();
                }
            }
        }
    }
}
