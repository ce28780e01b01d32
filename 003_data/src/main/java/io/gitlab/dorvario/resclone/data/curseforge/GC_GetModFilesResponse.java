/*
 * Converts GetModFilesResponse objects, and the Data entries in their list, to and from a token
 * stream through SerializeWriter and SerializeReader. The stream-level serialize and deserialize
 * methods do the work. The other overloads only adapt a source or target (java.io.Reader or
 * Writer, String, file Path, or a DataElement tree) and pass the stream to them. Null fields are
 * left out on output unless the writer asks for nulls. On input, a lenient reader tolerates
 * duplicate names, unknown names and a single value where an array is expected, while a strict
 * reader rejects the first two with MalformedDataException.
 */
package io.gitlab.dorvario.resclone.data.curseforge;

import io.gitlab.dorvario.commons.serialize.ISO8601Utils;
import io.gitlab.dorvario.commons.serialize.MalformedDataException;
import io.gitlab.dorvario.commons.serialize.SerializeReader;
import io.gitlab.dorvario.commons.serialize.SerializeWriter;
import io.gitlab.dorvario.commons.serialize.Token;
import io.gitlab.dorvario.commons.serialize.Transport;
import io.gitlab.dorvario.commons.serialize.emulated.DataElement;
import io.gitlab.dorvario.commons.serialize.emulated.EmulatedReader;
import io.gitlab.dorvario.commons.serialize.emulated.EmulatedWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GC_GetModFilesResponse {
    /**
     * Writes one response object, or a null token when value is null, so a null response can be
     * written at the top level or as a nested value.
     */
    @SuppressWarnings("unchecked")
    public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(GetModFilesResponse value, Writer writer) throws TEx, MalformedDataException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        // The data key is left out entirely when the list is null and the writer does not
        // serialize nulls, so a reader sees it as absent rather than null.
        if (value.data != null || writer.isSerializeNulls()) {
            writer.name("data");
            if (value.data == null) {
                writer.nullValue();
            } else {
                writer.beginArray();
                for (GetModFilesResponse.Data _data : value.data) {
                    // Null list elements are dropped unless nulls are serialized. For example, [a,
                    // null, b] is written as two objects and reads back as a list of size 2.
                    if (_data == null) {
                        if (writer.isSerializeNulls()) {
                            writer.nullValue();
                        }
                    } else {
                        GC_GetModFilesResponse.Data.serialize(_data, writer);
                    }
                }
                writer.endArray();
            }
        }
        writer.endObject();
    }

    /**
     * Reads the value of the data key into a new list. The caller has already consumed a NULL
     * token, so this only sees an array or, for lenient readers, a single object.
     */
    private static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> List<GetModFilesResponse.Data> read$data(Reader reader) throws TEx, MalformedDataException {
        List<GetModFilesResponse.Data> list = new ArrayList<>();
        // A lenient reader accepts one bare object in place of the array and wraps it, so "data":
        // {...} gives a one-element list.
        if (reader.isLenient() && reader.peek() != Token.BEGIN_ARRAY) {
            list.add(GC_GetModFilesResponse.Data.deserialize(reader));
            return list;
        }
        reader.beginArray();
        while (reader.hasNext()) {
            // Null array entries are kept as null elements, unlike on output where they may be
            // dropped.
            if (reader.peek() == Token.NULL) {
                reader.nextNull();
                list.add(null);
            } else {
                list.add(GC_GetModFilesResponse.Data.deserialize(reader));
            }
        }
        reader.endArray();
        return list;
    }

    /**
     * Reads one response object, returning null for a NULL token. Each known name is read at most
     * once in strict mode, and any name other than data fails in strict mode.
     */
    @SuppressWarnings("unchecked")
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> GetModFilesResponse deserialize(Reader reader) throws TEx, MalformedDataException {
        if (reader.peek() == Token.NULL) {
            reader.nextNull();
            return null;
        }
        // has_data records whether the key appeared at all, so an explicit "data": null can be
        // told apart from a missing key.
        List<GetModFilesResponse.Data> _data = null;
        boolean has_data = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "data":
                    // In strict mode a second data key is an error. In lenient mode the later
                    // value replaces the earlier one.
                    if (has_data && !reader.isLenient()) throw new MalformedDataException("Duplicate entry for: data");
                    if (reader.peek() == Token.NULL) {
                        reader.nextNull();
                        _data = null;
                    } else _data = read$data(reader);
                    has_data = true;
                    break;
                default:
                    // Lenient readers skip the whole value of an unknown name, including any
                    // nested object or array, so parsing stays aligned on the next name.
                    if (reader.isLenient()) reader.skipValue();
                    else throw new MalformedDataException("Unexpected name: " + name);
            }
        }
        reader.endObject();
        var result = new GetModFilesResponse();
        // The field is assigned only when the key was present, so a missing key leaves whatever
        // value a new GetModFilesResponse starts with, while an explicit null overwrites it.
        if (has_data) result.data = _data;
        return result;
    }


    /**
     * The format creates a reader over the character stream and drives the stream-level
     * deserialize with it.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> GetModFilesResponse deserialize(java.io.Reader in, Transport<TEx, Reader, Writer> format) throws TEx, MalformedDataException {
        return format.read(in, GC_GetModFilesResponse::deserialize);
    }

    /**
     * The StringReader is closed by try-with-resources after parsing.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> GetModFilesResponse deserialize(String serialized, Transport<TEx, Reader, Writer> format) throws TEx, MalformedDataException {
        try (java.io.StringReader reader = new java.io.StringReader(serialized)) {
            return deserialize(reader, format);
        }
    }

    /**
     * Reads from an in-memory DataElement tree through EmulatedReader, so no Transport is needed.
     */
    public static GetModFilesResponse deserialize(DataElement tree) throws MalformedDataException {
        try (EmulatedReader reader = new EmulatedReader(tree)) {
            return deserialize(reader);
        }
    }

    /**
     * Opens the file with Files.newBufferedReader, which decodes it as UTF-8, and closes it after
     * parsing whether parsing succeeds or throws.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> GetModFilesResponse deserialize(java.nio.file.Path path, Transport<TEx, Reader, Writer> format) throws TEx, MalformedDataException, IOException {
        try (var reader = java.nio.file.Files.newBufferedReader(path)) {
            return deserialize(reader, format);
        }
    }

    /**
     * The format supplies a writer over the output stream and this lambda fills it with the
     * object.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(GetModFilesResponse value, java.io.Writer out, Transport<TEx, Reader, Writer> format) throws TEx, MalformedDataException {
        format.write(out, writer -> serialize(value, writer));
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(GetModFilesResponse value, java.nio.file.Path path, Transport<TEx, Reader, Writer> format) throws TEx, MalformedDataException, IOException {
        // Output goes to a temporary file first. The target path is only replaced after
        // serialization finishes without throwing, so a failed write leaves the old file
        // untouched.
        java.nio.file.Path temp = java.nio.file.Files.createTempFile("serializegenerator-", ".json");
        try (var writer = java.nio.file.Files.newBufferedWriter(temp, java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE, java.nio.file.StandardOpenOption.TRUNCATE_EXISTING)) {
            serialize(value, writer, format);
            // Closing here flushes the buffered content into the temp file before it is moved. The
            // later close from try-with-resources has no further effect on a BufferedWriter.
            writer.close();
            java.nio.file.Files.move(temp, path, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } finally {
            // Removes the temp file when serialization or the move threw. After a successful move
            // the temp path no longer exists and this call does nothing.
            java.nio.file.Files.deleteIfExists(temp);
        }
    }

    /**
     * Returns the text the format produces from the lambda, without any file or stream from the
     * caller.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> String serializeToString(GetModFilesResponse value, Transport<TEx, Reader, Writer> format) throws TEx, MalformedDataException, IOException {
        return format.write(w -> serialize(value, w));
    }

    /**
     * Builds a DataElement tree in memory by serializing into an EmulatedWriter and returning what
     * it collected.
     */
    public static DataElement toDataTree(GetModFilesResponse value) throws MalformedDataException {
        try (EmulatedWriter writer = new EmulatedWriter()) {
            serialize(value, writer);
            return writer.get();
        }
    }

    /**
     * Handles one entry of the data list, with the fields downloadUrl, fileDate and gameVersions,
     * using the same null, strictness and overload rules as the outer class.
     */
    public static class Data {
        /**
         * Writes the fields in a fixed order: downloadUrl, fileDate, gameVersions. Each null field
         * is omitted unless the writer serializes nulls.
         */
        @SuppressWarnings("unchecked")
        public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(GetModFilesResponse.Data value, Writer writer) throws TEx, MalformedDataException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.beginObject();
            if (value.downloadUrl != null || writer.isSerializeNulls()) {
                writer.name("downloadUrl");
                if (value.downloadUrl == null) {
                    writer.nullValue();
                } else writer.value(value.downloadUrl);
            }
            if (value.fileDate != null || writer.isSerializeNulls()) {
                writer.name("fileDate");
                if (value.fileDate == null) {
                    writer.nullValue();
                } else writer.value(ISO8601Utils.format(value.fileDate));
            }
            if (value.gameVersions != null || writer.isSerializeNulls()) {
                writer.name("gameVersions");
                if (value.gameVersions == null) {
                    writer.nullValue();
                } else {
                    writer.beginArray();
                    for (String _gameVersions : value.gameVersions) {
                        if (_gameVersions == null) {
                            if (writer.isSerializeNulls()) {
                                writer.nullValue();
                            }
                        } else writer.value(_gameVersions);
                    }
                    writer.endArray();
                }
            }
            writer.endObject();
        }

        /**
         * Reads the next token as a string and parses it as ISO 8601 from position 0. A
         * ParseException is rethrown as MalformedDataException carrying the offending text and the
         * original cause.
         */
        private static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> java.util.Date deserializeDate(Reader reader) throws TEx, MalformedDataException {
            String date = reader.nextString();
            try {
                return ISO8601Utils.parse(date, new java.text.ParsePosition(0));
            } catch (java.text.ParseException e) {
                throw new MalformedDataException("Failed Parsing '" + date + "' as Date", e);
            }
        }

        /**
         * Reads gameVersions into a new list. As with data, a lenient reader accepts one bare
         * string, so "gameVersions": "x" gives a one-element list.
         */
        private static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> List<String> read$gameVersions(Reader reader) throws TEx, MalformedDataException {
            List<String> list = new ArrayList<>();
            if (reader.isLenient() && reader.peek() != Token.BEGIN_ARRAY) {
                list.add(reader.nextString());
                return list;
            }
            reader.beginArray();
            while (reader.hasNext()) {
                // Null entries stay in the list as null.
                if (reader.peek() == Token.NULL) {
                    reader.nextNull();
                    list.add(null);
                } else {
                    list.add(reader.nextString());
                }
            }
            reader.endArray();
            return list;
        }

        /**
         * Reads one entry object, returning null for a NULL token. Each has_ flag marks a key as
         * seen, which both enforces the duplicate check and decides whether the field is assigned
         * at the end.
         */
        @SuppressWarnings("unchecked")
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> GetModFilesResponse.Data deserialize(Reader reader) throws TEx, MalformedDataException {
            if (reader.peek() == Token.NULL) {
                reader.nextNull();
                return null;
            }
            String _downloadUrl = null;
            boolean has_downloadUrl = false;
            java.util.Date _fileDate = null;
            boolean has_fileDate = false;
            List<String> _gameVersions = null;
            boolean has_gameVersions = false;
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                switch (name) {
                    case "downloadUrl":
                        // A strict reader rejects a repeated downloadUrl. A lenient one keeps the
                        // last value.
                        if (has_downloadUrl && !reader.isLenient())
                            throw new MalformedDataException("Duplicate entry for: downloadUrl");
                        if (reader.peek() == Token.NULL) {
                            reader.nextNull();
                            _downloadUrl = null;
                        } else _downloadUrl = reader.nextString();
                        has_downloadUrl = true;
                        break;
                    case "fileDate":
                        if (has_fileDate && !reader.isLenient())
                            throw new MalformedDataException("Duplicate entry for: fileDate");
                        // A null fileDate is taken as is and never reaches the ISO 8601 parser, so
                        // only non-null text can raise a parse error.
                        if (reader.peek() == Token.NULL) {
                            reader.nextNull();
                            _fileDate = null;
                        } else _fileDate = deserializeDate(reader);
                        has_fileDate = true;
                        break;
                    case "gameVersions":
                        if (has_gameVersions && !reader.isLenient())
                            throw new MalformedDataException("Duplicate entry for: gameVersions");
                        if (reader.peek() == Token.NULL) {
                            reader.nextNull();
                            _gameVersions = null;
                        } else _gameVersions = read$gameVersions(reader);
                        has_gameVersions = true;
                        break;
                    default:
                        // Unknown names fail in strict mode and are skipped whole in lenient mode.
                        if (reader.isLenient()) reader.skipValue();
                        else throw new MalformedDataException("Unexpected name: " + name);
                }
            }
            reader.endObject();
            // Only keys that appeared are copied, so absent keys keep the defaults of a new Data
            // instance, while explicit nulls overwrite them.
            var result = new GetModFilesResponse.Data();
            if (has_downloadUrl) result.downloadUrl = _downloadUrl;
            if (has_fileDate) result.fileDate = _fileDate;
            if (has_gameVersions) result.gameVersions = _gameVersions;
            return result;
        }


        /**
         * Same adapter as the outer class, but binds the format to the Data reading method, so the
         * stream is expected to hold a single entry object.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> GetModFilesResponse.Data deserialize(java.io.Reader in, Transport<TEx, Reader, Writer> format) throws TEx, MalformedDataException {
            return format.read(in, GC_GetModFilesResponse.Data::deserialize);
        }

        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> GetModFilesResponse.Data deserialize(String serialized, Transport<TEx, Reader, Writer> format) throws TEx, MalformedDataException {
            try (java.io.StringReader reader = new java.io.StringReader(serialized)) {
                return deserialize(reader, format);
            }
        }

        /**
         * Reads one entry from a DataElement tree through EmulatedReader, with no Transport
         * involved.
         */
        public static GetModFilesResponse.Data deserialize(DataElement tree) throws MalformedDataException {
            try (EmulatedReader reader = new EmulatedReader(tree)) {
                return deserialize(reader);
            }
        }

        /**
         * Reads a single entry from a file decoded as UTF-8, closing the file afterwards.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> GetModFilesResponse.Data deserialize(java.nio.file.Path path, Transport<TEx, Reader, Writer> format) throws TEx, MalformedDataException, IOException {
            try (var reader = java.nio.file.Files.newBufferedReader(path)) {
                return deserialize(reader, format);
            }
        }

        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(GetModFilesResponse.Data value, java.io.Writer out, Transport<TEx, Reader, Writer> format) throws TEx, MalformedDataException {
            format.write(out, writer -> serialize(value, writer));
        }

        /**
         * Writes through a temp file and replaces the target only after a complete write, deleting
         * the temp file in every case.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(GetModFilesResponse.Data value, java.nio.file.Path path, Transport<TEx, Reader, Writer> format) throws TEx, MalformedDataException, IOException {
            java.nio.file.Path temp = java.nio.file.Files.createTempFile("serializegenerator-", ".json");
            try (var writer = java.nio.file.Files.newBufferedWriter(temp, java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE, java.nio.file.StandardOpenOption.TRUNCATE_EXISTING)) {
                serialize(value, writer, format);
                writer.close();
                java.nio.file.Files.move(temp, path, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } finally {
                java.nio.file.Files.deleteIfExists(temp);
            }
        }

        /**
         * Returns the formatted text for a single entry.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> String serializeToString(GetModFilesResponse.Data value, Transport<TEx, Reader, Writer> format) throws TEx, MalformedDataException, IOException {
            return format.write(w -> serialize(value, w));
        }

        /**
         * Serializes one entry into an EmulatedWriter and returns the tree it collected.
         */
        public static DataElement toDataTree(GetModFilesResponse.Data value) throws MalformedDataException {
            try (EmulatedWriter writer = new EmulatedWriter()) {
                serialize(value, writer);
                return writer.get();
            }
        }
    }
}
