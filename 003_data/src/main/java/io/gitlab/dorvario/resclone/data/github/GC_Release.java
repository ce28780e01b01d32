/*
 * Converts Release objects and their nested Asset entries to and from a token stream through
 * SerializeWriter and SerializeReader, writing assets as an array of objects and zipball_url as a
 * string. The token-level serialize and deserialize methods do the work; every other overload only
 * picks a source or sink (java.io Reader or Writer, String, Path, or a DataElement tree through
 * EmulatedReader and EmulatedWriter) and delegates to them, with Transport supplying the reader or
 * writer for text. Release serialization calls Asset.serialize for each element, and reading goes
 * through readAssets into Asset.deserialize, so both classes share one object format. A lenient
 * reader relaxes the duplicate-key, unknown-name and must-be-array checks.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields; all parsing or writing state lives in the reader or
 * writer passed in.
 */
public class GC_Release {
    /**
     * Writes value as one object, or as a single null token when value is null. A null field is
     * omitted entirely unless the writer serializes nulls, in which case its name and a null are
     * written; keys always appear in the order assets, then zipball_url.
     */
    public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(final Release value, final Writer writer) throws TEx, MalformedDataException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        if (value.assets != null || writer.isSerializeNulls()) {
            writer.name("assets");
            if (value.assets == null) {
                writer.nullValue();
            } else {
                writer.beginArray();
                for (final Release.Asset asset : value.assets) {
                    // Null list entries are dropped when nulls are not serialized, so a list [a,
                    // null, b] is written as the two-element array [a, b] and every entry after
                    // the null moves down one position.
                    if (asset == null) {
                        if (writer.isSerializeNulls()) {
                            writer.nullValue();
                        }
                        continue;
                    }
                    GC_Release.Asset.serialize(asset, writer);
                }
                writer.endArray();
            }
        }
        if (value.zipball_url != null || writer.isSerializeNulls()) {
            writer.name("zipball_url");
            if (value.zipball_url == null) {
                writer.nullValue();
            } else {
                writer.value(value.zipball_url);
            }
        }
        writer.endObject();
    }

    /**
     * Reads the value after the assets name into a new list, keeping null entries as null
     * elements. A strict reader requires an array, and beginArray fails otherwise; a lenient
     * reader also accepts a single non-array value, so "assets": {"name": "x"} becomes a
     * one-element list.
     */
    private static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> List<Release.Asset> readAssets(final Reader reader) throws TEx, MalformedDataException {
        final List<Release.Asset> list = new ArrayList<>();
        if (reader.isLenient()) {
            if (reader.peek() != Token.BEGIN_ARRAY) {
                list.add(GC_Release.Asset.deserialize(reader));
                return list;
            }
        }
        reader.beginArray();

        while (reader.hasNext()) {
            if (reader.peek() == Token.NULL) {
                reader.nextNull();
                list.add(null);
                continue;
            }

            list.add(GC_Release.Asset.deserialize(reader));
        }

        // Consumes the closing bracket so the caller's object loop resumes at the next name.
        reader.endArray();
        
        return list;
    }

    /**
     * Reads one Release object, returning null for a null token instead of an object. Each known
     * field is buffered in a local plus a Set flag, and the result is built only after endObject,
     * so malformed input throws before any Release is created.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> Release deserialize(final Reader reader) throws TEx, MalformedDataException {
        if (reader.peek() == Token.NULL) {
            reader.nextNull();
            return null;
        }
        java.util.List<Release.Asset> assets = null;
        // The flag separates an absent key from an explicit null: an absent key keeps whatever the
        // new Release already holds for that field, while "assets": null sets it to null.
        boolean assetsSet = false;
        String zipball_url = null;
        boolean zipball_urlSet = false;
        reader.beginObject();
        while (reader.hasNext()) {
            final String fieldName = reader.nextName();
            switch (fieldName) {
            case "assets": {
                // A repeated key throws on a strict reader; a lenient reader keeps the last
                // occurrence, so {"assets": [], "assets": null} ends with null assets.
                if (assetsSet && !reader.isLenient()) {
                    throw new MalformedDataException("Duplicate entry for: assets");
                }

                // Checked here so an explicit null gives a null list rather than an empty one from
                // readAssets.
                if (reader.peek() == Token.NULL) {
                    reader.nextNull();
                    assets = null;
                } else {
                    assets = readAssets(reader);
                }
                assetsSet = true;
                break;
            }
            case "zipball_url": {
                if (zipball_urlSet && !reader.isLenient()) {
                    throw new MalformedDataException("Duplicate entry for: zipball_url");
                }

                if (reader.peek() == Token.NULL) {
                    reader.nextNull();
                    zipball_url = null;
                } else {
                    zipball_url = reader.nextString();
                }
                zipball_urlSet = true;
                break;
            }
            default: {
                // When lenient, an unknown name is skipped together with its whole value, nested
                // objects included; a strict reader rejects it by name.
                if (reader.isLenient()) {
                    reader.skipValue();
                    continue;
                }
                throw new MalformedDataException("Unexpected name: " + fieldName);
            }
            }
        }
        reader.endObject();
        final Release result = new Release();
        if (assetsSet) {
            result.assets = assets;
        }
        if (zipball_urlSet) {
            result.zipball_url = zipball_url;
        }
        return result;
    }

    /**
     * Lets the transport open a token reader over in and runs the token-level deserialize inside
     * it.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Release deserialize(final java.io.Reader in, final Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        return transport.read(in, reader -> GC_Release.deserialize(reader));
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Release deserialize(final String in, final Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        // The StringReader is closed whether parsing returns or throws.
        try (final java.io.StringReader reader = new java.io.StringReader(in)) {
            return deserialize(reader, transport);
        }
    }

    /**
     * Reads an in-memory DataElement tree instead of text, so no Transport is involved.
     */
    public static Release deserialize(final DataElement in) throws MalformedDataException {
        try (final EmulatedReader reader = new EmulatedReader(in)) {
            return deserialize(reader);
        }
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Release deserialize(final java.nio.file.Path file, final Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, java.io.IOException {
        // Files.newBufferedReader decodes the file as UTF-8.
        try (final java.io.BufferedReader reader = java.nio.file.Files.newBufferedReader(file)) {
            return deserialize(reader, transport);
        }
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(final Release value, final java.io.Writer out, final Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        transport.write(out, writer -> GC_Release.serialize(value, writer));
    }

    /**
     * Writes to a temp file first and moves it over out only after serialization succeeds, so a
     * failed write leaves any existing file at out unchanged.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(final Release value, final java.nio.file.Path out, final Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, java.io.IOException {
        final java.nio.file.Path tempFile = java.nio.file.Files.createTempFile("serializegenerator-", ".json");
        try (final java.io.BufferedWriter writer = java.nio.file.Files.newBufferedWriter(tempFile, java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE, java.nio.file.StandardOpenOption.TRUNCATE_EXISTING)) {
            serialize(value, writer, transport);
            // Closing flushes the buffered text to disk before the move; the later close by
            // try-with-resources then has no further effect.
            writer.close();
            java.nio.file.Files.move(tempFile, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } finally {
            // After a successful move the temp file no longer exists and this does nothing; on
            // failure it removes the partial file.
            java.nio.file.Files.deleteIfExists(tempFile);
        }
    }

    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> String serializeToString(final Release value, final Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, java.io.IOException {
        // A null value yields the transport's text for a single null token.
        return transport.write(writer -> GC_Release.serialize(value, writer));
    }

    /**
     * Produces a DataElement tree rather than text; get is called inside the try block, before the
     * writer is closed.
     */
    public static DataElement toDataTree(final Release value) throws MalformedDataException {
        try (final EmulatedWriter writer = new EmulatedWriter()) {
            serialize(value, writer);
            return writer.get();
        }
    }

    /**
     * Same scheme as the outer class for Release.Asset, with the three string fields name,
     * content_type and browser_download_url; the outer methods call into it once per array
     * element.
     */
    public static class Asset {
        /**
         * Writes the fields in the fixed order name, content_type, browser_download_url, with the
         * same null-omission rule as Release.
         */
        public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(final Release.Asset value, final Writer writer) throws TEx, MalformedDataException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.beginObject();
            if (value.name != null || writer.isSerializeNulls()) {
                writer.name("name");
                if (value.name == null) {
                    writer.nullValue();
                } else {
                    writer.value(value.name);
                }
            }
            if (value.content_type != null || writer.isSerializeNulls()) {
                writer.name("content_type");
                if (value.content_type == null) {
                    writer.nullValue();
                } else {
                    writer.value(value.content_type);
                }
            }
            if (value.browser_download_url != null || writer.isSerializeNulls()) {
                writer.name("browser_download_url");
                if (value.browser_download_url == null) {
                    writer.nullValue();
                } else {
                    writer.value(value.browser_download_url);
                }
            }
            writer.endObject();
        }

        /**
         * Same buffered-field scheme as Release.deserialize: strict readers reject duplicate and
         * unknown names, lenient ones keep the last value and skip unknown ones, and an absent key
         * leaves the new Asset's field as constructed.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> Release.Asset deserialize(final Reader reader) throws TEx, MalformedDataException {
            if (reader.peek() == Token.NULL) {
                reader.nextNull();
                return null;
            }
            String name = null;
            boolean nameSet = false;
            String content_type = null;
            boolean content_typeSet = false;
            String browser_download_url = null;
            boolean browser_download_urlSet = false;
            reader.beginObject();
            while (reader.hasNext()) {
                final String fieldName = reader.nextName();
                switch (fieldName) {
                case "name": {
                    if (nameSet && !reader.isLenient()) {
                        throw new MalformedDataException("Duplicate entry for: name");
                    }

                    if (reader.peek() == Token.NULL) {
                        reader.nextNull();
                        name = null;
                    } else {
                        name = reader.nextString();
                    }
                    nameSet = true;
                    break;
                }
                case "content_type": {
                    if (content_typeSet && !reader.isLenient()) {
                        throw new MalformedDataException("Duplicate entry for: content_type");
                    }

                    if (reader.peek() == Token.NULL) {
                        reader.nextNull();
                        content_type = null;
                    } else {
                        content_type = reader.nextString();
                    }
                    content_typeSet = true;
                    break;
                }
                case "browser_download_url": {
                    if (browser_download_urlSet && !reader.isLenient()) {
                        throw new MalformedDataException("Duplicate entry for: browser_download_url");
                    }

                    if (reader.peek() == Token.NULL) {
                        reader.nextNull();
                        browser_download_url = null;
                    } else {
                        browser_download_url = reader.nextString();
                    }
                    browser_download_urlSet = true;
                    break;
                }
                default: {
                    if (reader.isLenient()) {
                        reader.skipValue();
                        continue;
                    }
                    throw new MalformedDataException("Unexpected name: " + fieldName);
                }
                }
            }
            reader.endObject();
            final Release.Asset result = new Release.Asset();
            if (nameSet) {
                result.name = name;
            }
            if (content_typeSet) {
                result.content_type = content_type;
            }
            if (browser_download_urlSet) {
                result.browser_download_url = browser_download_url;
            }
            return result;
        }

        /**
         * Parses text whose top-level value is a single asset rather than a Release.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Release.Asset deserialize(final java.io.Reader in, final Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
            return transport.read(in, reader -> GC_Release.Asset.deserialize(reader));
        }

        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Release.Asset deserialize(final String in, final Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
            try (final java.io.StringReader reader = new java.io.StringReader(in)) {
                return deserialize(reader, transport);
            }
        }

        /**
         * Tree-based read for one asset, with no Transport involved.
         */
        public static Release.Asset deserialize(final DataElement in) throws MalformedDataException {
            try (final EmulatedReader reader = new EmulatedReader(in)) {
                return deserialize(reader);
            }
        }

        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Release.Asset deserialize(final java.nio.file.Path file, final Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, java.io.IOException {
            try (final java.io.BufferedReader reader = java.nio.file.Files.newBufferedReader(file)) {
                return deserialize(reader, transport);
            }
        }

        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(final Release.Asset value, final java.io.Writer out, final Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
            transport.write(out,writer -> GC_Release.Asset.serialize(value, writer));
        }

        /**
         * Same temp-file-then-move write as the Release Path overload.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(final Release.Asset value, final java.nio.file.Path out, final Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, java.io.IOException {
            final java.nio.file.Path tempFile = java.nio.file.Files.createTempFile("serializegenerator-", ".json");
            try (final java.io.BufferedWriter writer = java.nio.file.Files.newBufferedWriter(tempFile, java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE, java.nio.file.StandardOpenOption.TRUNCATE_EXISTING)) {
                serialize(value, writer, transport);
                writer.close();
                java.nio.file.Files.move(tempFile, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } finally {
                java.nio.file.Files.deleteIfExists(tempFile);
            }
        }

        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> String serializeToString(final Release.Asset value, final Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, java.io.IOException {
            return transport.write(writer -> GC_Release.Asset.serialize(value, writer));
        }

        /**
         * Builds the DataElement form of one asset; a null value becomes a null element.
         */
        public static DataElement toDataTree(final Release.Asset value) throws MalformedDataException {
            try (final EmulatedWriter writer = new EmulatedWriter()) {
                serialize(value, writer);
                return writer.get();
            }
        }
    }
}
