/*
 * Converts Version records, with their dependency, file and file-hash parts, to and from a token
 * stream driven by a SerializeReader or SerializeWriter. Each level has one core serialize and one
 * core deserialize, and every other entry point funnels into them: strings, paths, java.io readers
 * and writers go through a Transport, while DataElement trees go through the emulated reader and
 * writer. On the way out, null fields are skipped unless the writer asks for nulls. On the way in,
 * each key is tracked as present or absent, and a Version is built only after its whole object has
 * been read. Reader leniency decides three things: whether a duplicate or unknown key is an error,
 * and whether a single value is accepted where a list is expected.
 */
package io.gitlab.dorvario.resclone.data.modrinth;

import io.gitlab.dorvario.commons.serialize.ISO8601Utils;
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
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds static converters for Version, plus nested classes with the same set of entry points for
 * Version.Dependency, Version.File and Version.File.Hashes. The outer methods call into the nested
 * ones for list elements and for nested objects.
 */
public class GC_Version {
    /**
     * Writes one Version as an object, with its keys in a fixed order; deserialize accepts any key
     * order. A null value is written as a single null token instead of an object. Each field is
     * written only when it is non-null or when the writer reports isSerializeNulls, and in the
     * second case a null field becomes an explicit null. The result is that a reader can tell an
     * absent key from a null key only when the writer was set to serialize nulls.
     */
    public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(Version value, Writer writer) throws TEx, MalformedDataException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        // The outer test decides whether the key is written at all. The inner test then chooses
        // between an explicit null and the real value. Every scalar field below repeats this
        // two-step pattern.
        if (value.name != null || writer.isSerializeNulls()) {
            writer.name("name");
            if (value.name == null) writer.nullValue();
            else writer.value(value.name);
        }
        if (value.version_number != null || writer.isSerializeNulls()) {
            writer.name("version_number");
            if (value.version_number == null) writer.nullValue();
            else writer.value(value.version_number);
        }
        if (value.changelog != null || writer.isSerializeNulls()) {
            writer.name("changelog");
            if (value.changelog == null) writer.nullValue();
            else writer.value(value.changelog);
        }
        if (value.dependencies != null || writer.isSerializeNulls()) {
            writer.name("dependencies");
            if (value.dependencies == null) writer.nullValue();
            else {
                writer.beginArray();
                // Null list elements are dropped unless the writer serializes nulls, so the
                // written array can be shorter than the list. For example, [a, null, b] is written
                // as [a, b] when nulls are off, and after a read back b sits at index 1 instead of
                // 2.
                for (Version.Dependency _dependencies : value.dependencies) {
                    if (_dependencies == null) {
                        if (writer.isSerializeNulls()) writer.nullValue();
                    }
                    else GC_Version.Dependency.serialize(_dependencies, writer);
                }
                writer.endArray();
            }
        }
        if (value.game_versions != null || writer.isSerializeNulls()) {
            writer.name("game_versions");
            if (value.game_versions == null) writer.nullValue();
            else {
                writer.beginArray();
                for (String _game_versions : value.game_versions) {
                    if (_game_versions == null) {
                        if (writer.isSerializeNulls()) writer.nullValue();
                    }
                    else writer.value(_game_versions);
                }
                writer.endArray();
            }
        }
        if (value.version_type != null || writer.isSerializeNulls()) {
            writer.name("version_type");
            if (value.version_type == null) writer.nullValue();
            else writer.value(value.version_type.name());
        }
        if (value.loaders != null || writer.isSerializeNulls()) {
            writer.name("loaders");
            if (value.loaders == null) writer.nullValue();
            else {
                writer.beginArray();
                for (String _loaders : value.loaders) {
                    if (_loaders == null) {
                        if (writer.isSerializeNulls()) writer.nullValue();
                    }
                    else writer.value(_loaders);
                }
                writer.endArray();
            }
        }
        if (value.featured != null || writer.isSerializeNulls()) {
            writer.name("featured");
            if (value.featured == null) writer.nullValue();
            else writer.value(value.featured);
        }
        if (value.status != null || writer.isSerializeNulls()) {
            writer.name("status");
            if (value.status == null) writer.nullValue();
            else writer.value(value.status.name());
        }
        if (value.requested_status != null || writer.isSerializeNulls()) {
            writer.name("requested_status");
            if (value.requested_status == null) writer.nullValue();
            else writer.value(value.requested_status.name());
        }
        if (value.id != null || writer.isSerializeNulls()) {
            writer.name("id");
            if (value.id == null) writer.nullValue();
            else writer.value(value.id);
        }
        if (value.project_id != null || writer.isSerializeNulls()) {
            writer.name("project_id");
            if (value.project_id == null) writer.nullValue();
            else writer.value(value.project_id);
        }
        if (value.author_id != null || writer.isSerializeNulls()) {
            writer.name("author_id");
            if (value.author_id == null) writer.nullValue();
            else writer.value(value.author_id);
        }
        if (value.date_published != null || writer.isSerializeNulls()) {
            writer.name("date_published");
            if (value.date_published == null) writer.nullValue();
            else writer.value(ISO8601Utils.format(value.date_published));
        }
        if (value.downloads != null || writer.isSerializeNulls()) {
            writer.name("downloads");
            if (value.downloads == null) writer.nullValue();
            else writer.value(value.downloads);
        }
        if (value.files != null || writer.isSerializeNulls()) {
            writer.name("files");
            if (value.files == null) writer.nullValue();
            else {
                writer.beginArray();
                for (Version.File _files : value.files) {
                    if (_files == null) {
                        if (writer.isSerializeNulls()) writer.nullValue();
                    }
                    else GC_Version.File.serialize(_files, writer);
                }
                writer.endArray();
            }
        }
        writer.endObject();
    }

    /**
     * Reads the dependencies value into a new ArrayList. The caller has already consumed a
     * top-level null, so this helper only sees an array or, in lenient mode, a bare element. Null
     * elements inside the array are kept as null entries, so the list can contain nulls even
     * though serialize may drop them.
     */
    private static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> List<Version.Dependency> read$dependencies(Reader reader) throws TEx, MalformedDataException {
        List<Version.Dependency> list = new ArrayList<>();
        // In lenient mode, a value that is not an array is read as one dependency and wrapped in a
        // one-element list. For example, "dependencies": {...} yields a list of size 1. In strict
        // mode, beginArray is called directly, so a non-array is left to the reader to reject.
        if (reader.isLenient() && reader.peek() != Token.BEGIN_ARRAY) {
            list.add(GC_Version.Dependency.deserialize(reader));
            return list;
        }
        reader.beginArray();
        while (reader.hasNext()) {
            if (reader.peek() == Token.NULL) {
                reader.nextNull();
                list.add(null);
            }
            else list.add(GC_Version.Dependency.deserialize(reader));
        }
        reader.endArray();
        return list;
    }

    /**
     * Reads game_versions as a list of strings. In lenient mode a bare string is accepted, so
     * "game_versions": "x" becomes [x]. Null elements in an array are kept as null entries, in
     * their positions.
     */
    private static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> List<String> read$game_versions(Reader reader) throws TEx, MalformedDataException {
        List<String> list = new ArrayList<>();
        if (reader.isLenient() && reader.peek() != Token.BEGIN_ARRAY) {
            list.add(reader.nextString());
            return list;
        }
        reader.beginArray();
        while (reader.hasNext()) {
            if (reader.peek() == Token.NULL) {
                reader.nextNull();
                list.add(null);
            }
            else list.add(reader.nextString());
        }
        reader.endArray();
        return list;
    }

    /**
     * Finds the VersionType constant whose name() equals the text, using a linear scan over
     * values(). The comparison is case-sensitive. Text that matches no constant returns null
     * rather than throwing, so deserialize records the field as present with a null value.
     */
    private static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> Version.VersionType read$version_type(Reader reader) throws TEx, MalformedDataException {
        String value = reader.nextString();
        for (Version.VersionType t : Version.VersionType.values()) {
            if (t.name().equals(value)) return t;
        }
        return null;
    }

    /**
     * Works the same way as read$game_versions, but for the loaders key. A bare string is wrapped
     * into a one-element list only when the reader is lenient.
     */
    private static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> List<String> read$loaders(Reader reader) throws TEx, MalformedDataException {
        List<String> list = new ArrayList<>();
        if (reader.isLenient() && reader.peek() != Token.BEGIN_ARRAY) {
            list.add(reader.nextString());
            return list;
        }
        reader.beginArray();
        while (reader.hasNext()) {
            if (reader.peek() == Token.NULL) {
                reader.nextNull();
                list.add(null);
            }
            else list.add(reader.nextString());
        }
        reader.endArray();
        return list;
    }

    /**
     * Maps status text to a Version.Status constant by exact name. Unmatched text gives null with
     * no error.
     */
    private static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> Version.Status read$status(Reader reader) throws TEx, MalformedDataException {
        String value = reader.nextString();
        for (Version.Status t : Version.Status.values()) {
            if (t.name().equals(value)) return t;
        }
        return null;
    }

    /**
     * Uses the same Version.Status lookup as read$status, kept as a separate helper for the
     * requested_status key. Unmatched text gives null as well.
     */
    private static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> Version.Status read$requested_status(Reader reader) throws TEx, MalformedDataException {
        String value = reader.nextString();
        for (Version.Status t : Version.Status.values()) {
            if (t.name().equals(value)) return t;
        }
        return null;
    }

    /**
     * Reads the next value as a string and parses it as ISO 8601, starting at index 0. A
     * ParseException is rethrown as MalformedDataException with the offending text quoted, so
     * callers only have to handle the serialize library's exception types.
     */
    private static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> Date deserializeDate(Reader in0) throws TEx, MalformedDataException {
        String date = in0.nextString();
        try {
            return ISO8601Utils.parse(date, new ParsePosition(0));
        } catch (ParseException e) {
            throw new MalformedDataException("Failed Parsing '" + date + "' as Date", e);
        }
    }

    /**
     * Reads the files list, calling File.deserialize per element. In lenient mode a single
     * non-array value becomes a one-element list. Null array elements stay in the list as nulls.
     */
    private static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> List<Version.File> read$files(Reader reader) throws TEx, MalformedDataException {
        List<Version.File> list = new ArrayList<>();
        if (reader.isLenient() && reader.peek() != Token.BEGIN_ARRAY) {
            list.add(GC_Version.File.deserialize(reader));
            return list;
        }
        reader.beginArray();
        while (reader.hasNext()) {
            if (reader.peek() == Token.NULL) {
                reader.nextNull();
                list.add(null);
            }
            else list.add(GC_Version.File.deserialize(reader));
        }
        reader.endArray();
        return list;
    }

    /**
     * Reads one Version object, or returns null after consuming a null token. Keys may come in any
     * order. Each key fills a local variable and sets a has_ flag, and the Version is built only
     * after endObject. A failure midway therefore throws before any result object exists.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> Version deserialize(Reader in0) throws TEx, MalformedDataException {
        if (in0.peek() == Token.NULL) {
            in0.nextNull();
            return null;
        }
        // Each field has a value and a presence flag. The flag tells an explicit null apart from a
        // missing key: "name": null sets has_name with a null value, while no name key leaves
        // has_name false.
        String _name = null;
        boolean has_name = false;
        String _version_number = null;
        boolean has_version_number = false;
        String _changelog = null;
        boolean has_changelog = false;
        List<Version.Dependency> _dependencies = null;
        boolean has_dependencies = false;
        List<String> _game_versions = null;
        boolean has_game_versions = false;
        Version.VersionType _version_type = null;
        boolean has_version_type = false;
        List<String> _loaders = null;
        boolean has_loaders = false;
        Boolean _featured = null;
        boolean has_featured = false;
        Version.Status _status = null;
        boolean has_status = false;
        Version.Status _requested_status = null;
        boolean has_requested_status = false;
        String _id = null;
        boolean has_id = false;
        String _project_id = null;
        boolean has_project_id = false;
        String _author_id = null;
        boolean has_author_id = false;
        Date _date_published = null;
        boolean has_date_published = false;
        Integer _downloads = null;
        boolean has_downloads = false;
        List<Version.File> _files = null;
        boolean has_files = false;
        // The loop runs until hasNext reports the end of the object. Each iteration must consume
        // exactly one name and its value, or the next nextName call would land on a value.
        in0.beginObject();
        while (in0.hasNext()) {
            switch (in0.nextName()) {
                case "name" -> {
                    // In strict mode a second occurrence of a key throws. In lenient mode the
                    // later value overwrites the earlier one, so {"name":"a","name":"b"} yields
                    // "b". Every case below uses the same check.
                    if (has_name && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: name");
                    // Peeking for NULL before reading lets an explicit null be consumed and
                    // recorded as present-but-null. Without this, nextString would be called on a
                    // null token.
                    if (in0.peek() == Token.NULL) {
                        in0.nextNull();
                        _name = null;
                    }
                    else _name = in0.nextString();
                    has_name = true;
                }
                case "version_number" -> {
                    if (has_version_number && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: version_number");
                    if (in0.peek() == Token.NULL) {
                        in0.nextNull();
                        _version_number = null;
                    }
                    else _version_number = in0.nextString();
                    has_version_number = true;
                }
                case "changelog" -> {
                    if (has_changelog && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: changelog");
                    if (in0.peek() == Token.NULL) {
                        in0.nextNull();
                        _changelog = null;
                    }
                    else _changelog = in0.nextString();
                    has_changelog = true;
                }
                case "dependencies" -> {
                    if (has_dependencies && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: dependencies");
                    if (in0.peek() == Token.NULL) {
                        in0.nextNull();
                        _dependencies = null;
                    }
                    else _dependencies = read$dependencies(in0);
                    has_dependencies = true;
                }
                case "game_versions" -> {
                    if (has_game_versions && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: game_versions");
                    if (in0.peek() == Token.NULL) {
                        in0.nextNull();
                        _game_versions = null;
                    }
                    else _game_versions = read$game_versions(in0);
                    has_game_versions = true;
                }
                case "version_type" -> {
                    if (has_version_type && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: version_type");
                    if (in0.peek() == Token.NULL) {
                        in0.nextNull();
                        _version_type = null;
                    }
                    else _version_type = read$version_type(in0);
                    has_version_type = true;
                }
                case "loaders" -> {
                    if (has_loaders && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: loaders");
                    if (in0.peek() == Token.NULL) {
                        in0.nextNull();
                        _loaders = null;
                    }
                    else _loaders = read$loaders(in0);
                    has_loaders = true;
                }
                case "featured" -> {
                    if (has_featured && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: featured");
                    if (in0.peek() == Token.NULL) {
                        in0.nextNull();
                        _featured = null;
                    }
                    else _featured = in0.nextBoolean();
                    has_featured = true;
                }
                case "status" -> {
                    if (has_status && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: status");
                    if (in0.peek() == Token.NULL) {
                        in0.nextNull();
                        _status = null;
                    }
                    else _status = read$status(in0);
                    has_status = true;
                }
                case "requested_status" -> {
                    if (has_requested_status && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: requested_status");
                    if (in0.peek() == Token.NULL) {
                        in0.nextNull();
                        _requested_status = null;
                    }
                    else _requested_status = read$requested_status(in0);
                    has_requested_status = true;
                }
                case "id" -> {
                    if (has_id && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: id");
                    if (in0.peek() == Token.NULL) {
                        in0.nextNull();
                        _id = null;
                    }
                    else _id = in0.nextString();
                    has_id = true;
                }
                case "project_id" -> {
                    if (has_project_id && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: project_id");
                    if (in0.peek() == Token.NULL) {
                        in0.nextNull();
                        _project_id = null;
                    }
                    else _project_id = in0.nextString();
                    has_project_id = true;
                }
                case "author_id" -> {
                    if (has_author_id && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: author_id");
                    if (in0.peek() == Token.NULL) {
                        in0.nextNull();
                        _author_id = null;
                    }
                    else _author_id = in0.nextString();
                    has_author_id = true;
                }
                case "date_published" -> {
                    if (has_date_published && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: date_published");
                    if (in0.peek() == Token.NULL) {
                        in0.nextNull();
                        _date_published = null;
                    }
                    else _date_published = deserializeDate(in0);
                    has_date_published = true;
                }
                case "downloads" -> {
                    if (has_downloads && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: downloads");
                    if (in0.peek() == Token.NULL) {
                        in0.nextNull();
                        _downloads = null;
                    }
                    else _downloads = in0.nextInt();
                    has_downloads = true;
                }
                case "files" -> {
                    if (has_files && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: files");
                    if (in0.peek() == Token.NULL) {
                        in0.nextNull();
                        _files = null;
                    }
                    else _files = read$files(in0);
                    has_files = true;
                }
                // The type pattern case String s catches every name not listed above. In lenient
                // mode, skipValue consumes the whole value, including nested arrays or objects, so
                // the loop stays aligned on the next name. In strict mode the key name is reported
                // in the exception.
                case String s -> {
                    if (in0.isLenient()) in0.skipValue();
                    else throw new MalformedDataException("Unexpected name: " + s);
                }
            }
        }
        // This closes the object only after hasNext is false, so every key has been consumed by
        // then.
        in0.endObject();
        // Only keys that were present are assigned. An absent key keeps whatever the Version
        // constructor and field initializers give it, while an explicit null overwrites that with
        // null.
        Version result = new Version();
        if (has_name) result.name = _name;
        if (has_version_number) result.version_number = _version_number;
        if (has_changelog) result.changelog = _changelog;
        if (has_dependencies) result.dependencies = _dependencies;
        if (has_game_versions) result.game_versions = _game_versions;
        if (has_version_type) result.version_type = _version_type;
        if (has_loaders) result.loaders = _loaders;
        if (has_featured) result.featured = _featured;
        if (has_status) result.status = _status;
        if (has_requested_status) result.requested_status = _requested_status;
        if (has_id) result.id = _id;
        if (has_project_id) result.project_id = _project_id;
        if (has_author_id) result.author_id = _author_id;
        if (has_date_published) result.date_published = _date_published;
        if (has_downloads) result.downloads = _downloads;
        if (has_files) result.files = _files;
        return result;
    }

    /**
     * Hands the core deserialize to the Transport as a method reference. The transport supplies a
     * reader of its own type over the given java.io.Reader. Any exception type TEx of that
     * transport passes through unchanged.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Version deserialize(java.io.Reader in, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        return transport.read(in, GC_Version::deserialize);
    }

    /**
     * Wraps the text in a StringReader and reuses the java.io.Reader overload. The try block
     * closes the StringReader afterwards.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Version deserialize(String serialized, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        try (StringReader in = new StringReader(serialized)) {
            return deserialize(in, transport);
        }
    }

    /**
     * Reads from an in-memory DataElement tree through EmulatedReader, with the same key and
     * leniency rules as the stream form. The reader is closed when the call returns or throws.
     */
    public static Version deserialize(DataElement tree) throws MalformedDataException {
        try (EmulatedReader reader = new EmulatedReader(tree)) {
            return deserialize(reader);
        }
    }

    /**
     * Opens the file with Files.newBufferedReader, which decodes UTF-8, and closes it once the
     * Version has been read or reading fails.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Version deserialize(Path path, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
        try (BufferedReader in = Files.newBufferedReader(path)) {
            return deserialize(in, transport);
        }
    }

    /**
     * Streams the Version into out through the transport's writer. This method does not close out,
     * so the caller still owns it.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(Version value, java.io.Writer out, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        transport.write(out, w -> GC_Version.serialize(value, w));
    }

    /**
     * Writes through a temporary file and then moves it onto path. A serialization error therefore
     * never leaves a half-written target: the move is skipped and path keeps its previous content.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(Version value, Path path, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
        // The temp file is created in the default temporary directory, with a fixed prefix and a
        // .json suffix, whatever format the transport writes.
        Path temp = Files.createTempFile("serializegenerator-", ".json");
        try (BufferedWriter out = Files.newBufferedWriter(temp, StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
            serialize(value, out, transport);
            // The explicit close flushes the buffered text before the move, so the moved file is
            // complete. The later automatic close of the already-closed BufferedWriter then has no
            // effect.
            out.close();
            // REPLACE_EXISTING lets the move overwrite an existing target. Without it, saving over
            // an existing file would fail.
            Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
        } finally {
            // The finally block removes the temp file when an exception stopped the write or the
            // move. After a successful move, the temp path no longer exists and deleteIfExists
            // simply returns false.
            Files.deleteIfExists(temp);
        }
    }

    /**
     * Builds the serialized text through the transport's string-returning write and returns it.
     * Null handling follows the core serialize.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> String serializeToString(Version value, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
        return transport.write(w -> GC_Version.serialize(value, w));
    }

    /**
     * Serializes into an EmulatedWriter, then takes the collected tree with get. get is called
     * only after serialize has returned, so the tree holds the complete object.
     */
    public static DataElement toDataTree(Version value) throws MalformedDataException {
        try (EmulatedWriter writer = new EmulatedWriter()) {
            serialize(value, writer);
            return writer.get();
        }
    }

    /**
     * Converters for a single Version.Dependency, with the same entry points and rules as the
     * outer class. Version.serialize and read$dependencies call into these for each element of the
     * dependencies list.
     */
    public static class Dependency {
        /**
         * Writes version_id, project_id, file_name and dependency_type in that order. Each null
         * field is skipped unless the writer serializes nulls, and the type is written by its
         * constant name.
         */
        public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(Version.Dependency value, Writer writer) throws TEx, MalformedDataException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.beginObject();
            if (value.version_id != null || writer.isSerializeNulls()) {
                writer.name("version_id");
                if (value.version_id == null) writer.nullValue();
                else writer.value(value.version_id);
            }
            if (value.project_id != null || writer.isSerializeNulls()) {
                writer.name("project_id");
                if (value.project_id == null) writer.nullValue();
                else writer.value(value.project_id);
            }
            if (value.file_name != null || writer.isSerializeNulls()) {
                writer.name("file_name");
                if (value.file_name == null) writer.nullValue();
                else writer.value(value.file_name);
            }
            if (value.dependency_type != null || writer.isSerializeNulls()) {
                writer.name("dependency_type");
                if (value.dependency_type == null) writer.nullValue();
                else writer.value(value.dependency_type.name());
            }
            writer.endObject();
        }

        /**
         * Maps dependency_type text to Version.Dependency.Type by exact, case-sensitive name. Text
         * with no match returns null instead of failing.
         */
        private static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> Version.Dependency.Type read$dependency_type(Reader reader) throws TEx, MalformedDataException {
            String value = reader.nextString();
            for (Version.Dependency.Type t : Version.Dependency.Type.values()) {
                if (t.name().equals(value)) return t;
            }
            return null;
        }

        /**
         * Reads one dependency object. The NULL check here covers direct calls and the lenient
         * single-value path of read$dependencies, which call this without their own null check.
         * Duplicate keys, unknown keys and explicit nulls follow the same rules as Version.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> Version.Dependency deserialize(Reader in0) throws TEx, MalformedDataException {
            if (in0.peek() == Token.NULL) {
                in0.nextNull();
                return null;
            }
            String _version_id = null;
            boolean has_version_id = false;
            String _project_id = null;
            boolean has_project_id = false;
            String _file_name = null;
            boolean has_file_name = false;
            Version.Dependency.Type _dependency_type = null;
            boolean has_dependency_type = false;
            in0.beginObject();
            while (in0.hasNext()) {
                switch (in0.nextName()) {
                    case "version_id" -> {
                        if (has_version_id && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: version_id");
                        if (in0.peek() == Token.NULL) {
                            in0.nextNull();
                            _version_id = null;
                        }
                        else _version_id = in0.nextString();
                        has_version_id = true;
                    }
                    case "project_id" -> {
                        if (has_project_id && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: project_id");
                        if (in0.peek() == Token.NULL) {
                            in0.nextNull();
                            _project_id = null;
                        }
                        else _project_id = in0.nextString();
                        has_project_id = true;
                    }
                    case "file_name" -> {
                        if (has_file_name && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: file_name");
                        if (in0.peek() == Token.NULL) {
                            in0.nextNull();
                            _file_name = null;
                        }
                        else _file_name = in0.nextString();
                        has_file_name = true;
                    }
                    // An unknown dependency_type string passes through read$dependency_type as
                    // null, and has_dependency_type is still set.
                    case "dependency_type" -> {
                        if (has_dependency_type && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: dependency_type");
                        if (in0.peek() == Token.NULL) {
                            in0.nextNull();
                            _dependency_type = null;
                        }
                        else _dependency_type = read$dependency_type(in0);
                        has_dependency_type = true;
                    }
                    // Names not listed above are skipped whole in lenient mode. In strict mode
                    // they are rejected with the name in the message.
                    case String s -> {
                        if (in0.isLenient()) in0.skipValue();
                        else throw new MalformedDataException("Unexpected name: " + s);
                    }
                }
            }
            in0.endObject();
            // The Dependency is created only after endObject. Fields whose key was absent keep the
            // constructor's defaults.
            Version.Dependency result = new Version.Dependency();
            if (has_version_id) result.version_id = _version_id;
            if (has_project_id) result.project_id = _project_id;
            if (has_file_name) result.file_name = _file_name;
            if (has_dependency_type) result.dependency_type = _dependency_type;
            return result;
        }

        /**
         * Lets the transport open a reader over in and run the Dependency reader on it.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Version.Dependency deserialize(java.io.Reader in, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
            return transport.read(in, GC_Version.Dependency::deserialize);
        }

        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Version.Dependency deserialize(String serialized, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
            try (StringReader in = new StringReader(serialized)) {
                return deserialize(in, transport);
            }
        }

        /**
         * Reads a Dependency from a DataElement tree through EmulatedReader.
         */
        public static Version.Dependency deserialize(DataElement tree) throws MalformedDataException {
            try (EmulatedReader reader = new EmulatedReader(tree)) {
                return deserialize(reader);
            }
        }

        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Version.Dependency deserialize(Path path, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
            try (BufferedReader in = Files.newBufferedReader(path)) {
                return deserialize(in, transport);
            }
        }

        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(Version.Dependency value, java.io.Writer out, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
            transport.write(out, w -> GC_Version.Dependency.serialize(value, w));
        }

        /**
         * Uses the same temp-file-then-move write as the outer Path overload. The target is
         * replaced only after the whole Dependency has been written and the writer closed.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(Version.Dependency value, Path path, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
            Path temp = Files.createTempFile("serializegenerator-", ".json");
            try (BufferedWriter out = Files.newBufferedWriter(temp, StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
                serialize(value, out, transport);
                out.close();
                Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
            } finally {
                Files.deleteIfExists(temp);
            }
        }

        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> String serializeToString(Version.Dependency value, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
            return transport.write(w -> GC_Version.Dependency.serialize(value, w));
        }

        /**
         * Returns the Dependency as a DataElement tree collected by EmulatedWriter.
         */
        public static DataElement toDataTree(Version.Dependency value) throws MalformedDataException {
            try (EmulatedWriter writer = new EmulatedWriter()) {
                serialize(value, writer);
                return writer.get();
            }
        }
    }

    /**
     * Converters for one Version.File entry. File objects are nested inside the Version files
     * array, and each one holds an optional nested hashes object handled by the Hashes class
     * below.
     */
    public static class File {
        /**
         * Writes hashes, url, filename, primary, size and file_type in that order. A non-null
         * hashes value becomes a nested object; primary and size are written as boxed values, and
         * file_type by constant name.
         */
        public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(Version.File value, Writer writer) throws TEx, MalformedDataException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.beginObject();
            if (value.hashes != null || writer.isSerializeNulls()) {
                writer.name("hashes");
                if (value.hashes == null) writer.nullValue();
                else GC_Version.File.Hashes.serialize(value.hashes, writer);
            }
            if (value.url != null || writer.isSerializeNulls()) {
                writer.name("url");
                if (value.url == null) writer.nullValue();
                else writer.value(value.url);
            }
            if (value.filename != null || writer.isSerializeNulls()) {
                writer.name("filename");
                if (value.filename == null) writer.nullValue();
                else writer.value(value.filename);
            }
            if (value.primary != null || writer.isSerializeNulls()) {
                writer.name("primary");
                if (value.primary == null) writer.nullValue();
                else writer.value(value.primary);
            }
            if (value.size != null || writer.isSerializeNulls()) {
                writer.name("size");
                if (value.size == null) writer.nullValue();
                else writer.value(value.size);
            }
            if (value.file_type != null || writer.isSerializeNulls()) {
                writer.name("file_type");
                if (value.file_type == null) writer.nullValue();
                else writer.value(value.file_type.name());
            }
            writer.endObject();
        }

        /**
         * Resolves file_type text to Version.File.Type by exact name match. Unmatched text gives
         * null without an exception.
         */
        private static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> Version.File.Type read$file_type(Reader reader) throws TEx, MalformedDataException {
            String value = reader.nextString();
            for (Version.File.Type t : Version.File.Type.values()) {
                if (t.name().equals(value)) return t;
            }
            return null;
        }

        /**
         * Reads one file object. It shares the scheme of Version.deserialize: presence flags, a
         * duplicate check tied to leniency, and creation of the result only after endObject.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> Version.File deserialize(Reader in0) throws TEx, MalformedDataException {
            if (in0.peek() == Token.NULL) {
                in0.nextNull();
                return null;
            }
            Version.File.Hashes _hashes = null;
            boolean has_hashes = false;
            String _url = null;
            boolean has_url = false;
            String _filename = null;
            boolean has_filename = false;
            Boolean _primary = null;
            boolean has_primary = false;
            Integer _size = null;
            boolean has_size = false;
            Version.File.Type _file_type = null;
            boolean has_file_type = false;
            in0.beginObject();
            while (in0.hasNext()) {
                switch (in0.nextName()) {
                    case "hashes" -> {
                        if (has_hashes && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: hashes");
                        if (in0.peek() == Token.NULL) {
                            in0.nextNull();
                            _hashes = null;
                        }
                        else _hashes = GC_Version.File.Hashes.deserialize(in0);
                        has_hashes = true;
                    }
                    case "url" -> {
                        if (has_url && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: url");
                        if (in0.peek() == Token.NULL) {
                            in0.nextNull();
                            _url = null;
                        }
                        else _url = in0.nextString();
                        has_url = true;
                    }
                    case "filename" -> {
                        if (has_filename && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: filename");
                        if (in0.peek() == Token.NULL) {
                            in0.nextNull();
                            _filename = null;
                        }
                        else _filename = in0.nextString();
                        has_filename = true;
                    }
                    case "primary" -> {
                        if (has_primary && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: primary");
                        if (in0.peek() == Token.NULL) {
                            in0.nextNull();
                            _primary = null;
                        }
                        else _primary = in0.nextBoolean();
                        has_primary = true;
                    }
                    case "size" -> {
                        if (has_size && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: size");
                        if (in0.peek() == Token.NULL) {
                            in0.nextNull();
                            _size = null;
                        }
                        else _size = in0.nextInt();
                        has_size = true;
                    }
                    case "file_type" -> {
                        if (has_file_type && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: file_type");
                        if (in0.peek() == Token.NULL) {
                            in0.nextNull();
                            _file_type = null;
                        }
                        else _file_type = read$file_type(in0);
                        has_file_type = true;
                    }
                    // In strict mode an unexpected key in a file object throws. In lenient mode
                    // its value, even a nested object, is skipped with skipValue.
                    case String s -> {
                        if (in0.isLenient()) in0.skipValue();
                        else throw new MalformedDataException("Unexpected name: " + s);
                    }
                }
            }
            in0.endObject();
            // Only keys that were seen overwrite the new File's defaults. A present null sets the
            // field to null.
            Version.File result = new Version.File();
            if (has_hashes) result.hashes = _hashes;
            if (has_url) result.url = _url;
            if (has_filename) result.filename = _filename;
            if (has_primary) result.primary = _primary;
            if (has_size) result.size = _size;
            if (has_file_type) result.file_type = _file_type;
            return result;
        }

        /**
         * Delegates to the transport, which runs File.deserialize over the given character stream.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Version.File deserialize(java.io.Reader in, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
            return transport.read(in, GC_Version.File::deserialize);
        }

        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Version.File deserialize(String serialized, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
            try (StringReader in = new StringReader(serialized)) {
                return deserialize(in, transport);
            }
        }

        public static Version.File deserialize(DataElement tree) throws MalformedDataException {
            try (EmulatedReader reader = new EmulatedReader(tree)) {
                return deserialize(reader);
            }
        }

        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Version.File deserialize(Path path, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
            try (BufferedReader in = Files.newBufferedReader(path)) {
                return deserialize(in, transport);
            }
        }

        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(Version.File value, java.io.Writer out, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
            transport.write(out, w -> GC_Version.File.serialize(value, w));
        }

        /**
         * Uses the temp-file-then-move write from the outer Path overload, here for a single File.
         * The temp file is deleted in the finally block if the move did not happen.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(Version.File value, Path path, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
            Path temp = Files.createTempFile("serializegenerator-", ".json");
            try (BufferedWriter out = Files.newBufferedWriter(temp, StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
                serialize(value, out, transport);
                out.close();
                Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
            } finally {
                Files.deleteIfExists(temp);
            }
        }

        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> String serializeToString(Version.File value, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
            return transport.write(w -> GC_Version.File.serialize(value, w));
        }

        /**
         * Collects the File, including its nested hashes object, into a DataElement tree.
         */
        public static DataElement toDataTree(Version.File value) throws MalformedDataException {
            try (EmulatedWriter writer = new EmulatedWriter()) {
                serialize(value, writer);
                return writer.get();
            }
        }

        /**
         * Converters for the hash pair of a file: two string fields, with no lists or enums.
         */
        public static class Hashes {
            /**
             * Writes sha512 then sha1 as plain strings, without checking their length or format.
             * Each one is skipped when null unless the writer serializes nulls.
             */
            public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(Version.File.Hashes value, Writer writer) throws TEx, MalformedDataException {
                if (value == null) {
                    writer.nullValue();
                    return;
                }
                writer.beginObject();
                if (value.sha512 != null || writer.isSerializeNulls()) {
                    writer.name("sha512");
                    if (value.sha512 == null) writer.nullValue();
                    else writer.value(value.sha512);
                }
                if (value.sha1 != null || writer.isSerializeNulls()) {
                    writer.name("sha1");
                    if (value.sha1 == null) writer.nullValue();
                    else writer.value(value.sha1);
                }
                writer.endObject();
            }

            /**
             * Reads the hash object. File.deserialize calls it after its own null check, so the
             * NULL branch here serves direct callers.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> Version.File.Hashes deserialize(Reader in0) throws TEx, MalformedDataException {
                if (in0.peek() == Token.NULL) {
                    in0.nextNull();
                    return null;
                }
                String _sha512 = null;
                boolean has_sha512 = false;
                String _sha1 = null;
                boolean has_sha1 = false;
                in0.beginObject();
                while (in0.hasNext()) {
                    switch (in0.nextName()) {
                        case "sha512" -> {
                            // Duplicate sha512 keys throw in strict mode. In lenient mode the last
                            // value is kept.
                            if (has_sha512 && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: sha512");
                            if (in0.peek() == Token.NULL) {
                                in0.nextNull();
                                _sha512 = null;
                            }
                            else _sha512 = in0.nextString();
                            has_sha512 = true;
                        }
                        case "sha1" -> {
                            if (has_sha1 && !in0.isLenient()) throw new MalformedDataException("Duplicate entry for: sha1");
                            if (in0.peek() == Token.NULL) {
                                in0.nextNull();
                                _sha1 = null;
                            }
                            else _sha1 = in0.nextString();
                            has_sha1 = true;
                        }
                        // Any other key, for example a sha256 entry, is skipped in lenient mode
                        // and rejected in strict mode. This keeps the object strictly limited to
                        // the two known hashes unless the reader is lenient.
                        case String s -> {
                            if (in0.isLenient()) in0.skipValue();
                            else throw new MalformedDataException("Unexpected name: " + s);
                        }
                    }
                }
                in0.endObject();
                // The Hashes object is filled only with the keys that were present. An absent hash
                // keeps its default value.
                Version.File.Hashes result = new Version.File.Hashes();
                if (has_sha512) result.sha512 = _sha512;
                if (has_sha1) result.sha1 = _sha1;
                return result;
            }

            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Version.File.Hashes deserialize(java.io.Reader in, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
                return transport.read(in, GC_Version.File.Hashes::deserialize);
            }

            /**
             * Reads Hashes from text by wrapping it in a StringReader and using the Transport
             * overload.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Version.File.Hashes deserialize(String serialized, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
                try (StringReader in = new StringReader(serialized)) {
                    return deserialize(in, transport);
                }
            }

            public static Version.File.Hashes deserialize(DataElement tree) throws MalformedDataException {
                try (EmulatedReader reader = new EmulatedReader(tree)) {
                    return deserialize(reader);
                }
            }

            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> Version.File.Hashes deserialize(Path path, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
                try (BufferedReader in = Files.newBufferedReader(path)) {
                    return deserialize(in, transport);
                }
            }

            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(Version.File.Hashes value, java.io.Writer out, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
                transport.write(out, w -> GC_Version.File.Hashes.serialize(value, w));
            }

            /**
             * Writes the hashes through a temp file, then moves it onto path with
             * REPLACE_EXISTING. The finally block cleans up the temp file if the move did not
             * happen.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(Version.File.Hashes value, Path path, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
                Path temp = Files.createTempFile("serializegenerator-", ".json");
                try (BufferedWriter out = Files.newBufferedWriter(temp, StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
                    serialize(value, out, transport);
                    out.close();
                    Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
                } finally {
                    Files.deleteIfExists(temp);
                }
            }

            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> String serializeToString(Version.File.Hashes value, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
                return transport.write(w -> GC_Version.File.Hashes.serialize(value, w));
            }

            /**
             * Returns the two hashes as a DataElement object built by EmulatedWriter.
             */
            public static DataElement toDataTree(Version.File.Hashes value) throws MalformedDataException {
                try (EmulatedWriter writer = new EmulatedWriter()) {
                    serialize(value, writer);
                    return writer.get();
                }
            }
        }
    }
}
