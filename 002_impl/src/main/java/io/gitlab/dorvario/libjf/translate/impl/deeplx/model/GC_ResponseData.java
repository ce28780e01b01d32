/*
 * Converts ResponseData records and their nested Result, Text and Alternative records to and from
 * a stream of named tokens, through SerializeWriter and SerializeReader. Each nested class handles
 * one record type: its serialize writes the fields as a named object and calls the next level's
 * serialize, and its deserialize reads names in any order, calls the next level's deserialize,
 * then builds the record with all fields at once. The other overloads are thin wrappers. They
 * route a java.io.Reader, String, Path or DataElement tree into the token-level deserialize, and
 * route a value from the token-level serialize out to a java.io.Writer, Path, String or
 * DataElement. Two flags steer the work: isSerializeNulls on the writer decides whether null
 * fields and elements appear in the output, and isLenient on the reader turns duplicate and
 * unknown names from errors into last-wins and skipped values. Every method is static, and no
 * state is kept between calls.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds only static methods and is the entry point for a whole response; its nested classes handle
 * each level below it in the same way.
 */
public class GC_ResponseData {
    /**
     * Writes one ResponseData as an object with keys in the fixed order jsonrpc, id, result; a
     * null value becomes a single null token instead of an object. For example, jsonrpc "2.0", id
     * 7 and a null result, with isSerializeNulls false, produce only the jsonrpc and id entries.
     */
    public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(ResponseData value_, Writer writer_) throws TEx, MalformedDataException {
        if (value_ == null) {
            writer_.nullValue();
        } else {
            writer_.beginObject();
            String jsonrpcValue = value_.jsonrpc();
            // Reference fields are left out entirely when null unless the writer asks for nulls;
            // in that case the name is written, followed by an explicit null.
            if (jsonrpcValue != null || writer_.isSerializeNulls()) {
                writer_.name("jsonrpc");
                if (jsonrpcValue == null) {
                    writer_.nullValue();
                } else {
                    writer_.value(jsonrpcValue);
                }
            }
            // id is a primitive long, so it has no null case and is always written, 0 included.
            writer_.name("id");
            writer_.value(value_.id());
            ResponseData.Result resultValue = value_.result();
            if (resultValue != null || writer_.isSerializeNulls()) {
                writer_.name("result");
                if (resultValue == null) {
                    writer_.nullValue();
                } else {
                    // The nested object is written inline through the Result serializer on the
                    // same writer, so the whole tree ends up inside this one object.
                    GC_ResponseData.Result.serialize(resultValue, writer_);
                }
            }
            writer_.endObject();
        }
    }
    /**
     * Reads one ResponseData; a leading null token yields null rather than an object. Names may
     * come in any order, and missing names are not an error: each field keeps its starting value,
     * so an absent id reads as 0 and an absent jsonrpc or result reads as null.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> ResponseData deserialize(Reader reader_) throws TEx, MalformedDataException {
        if (reader_.peek() == Token.NULL) {
            reader_.nextNull();
            return null;
        } else {
            String jsonrpcValue = null;
            // The IsDefined flags serve only to catch a name seen twice; nothing checks them after
            // the loop, so required fields are not enforced.
            boolean jsonrpcIsDefined = false;
            long idValue = 0;
            boolean idIsDefined = false;
            ResponseData.Result resultValue = null;
            boolean resultIsDefined = false;
            reader_.beginObject();
            while (reader_.hasNext()) {
                switch (reader_.nextName()) {
                    case "jsonrpc" -> {
                        // With a lenient reader a repeated name is accepted and the later value
                        // overwrites the earlier one, so id 1 followed by id 2 reads as 2; a
                        // strict reader throws here on the second occurrence.
                        if (jsonrpcIsDefined && !reader_.isLenient()) {
                            throw new MalformedDataException("Duplicate entry for: jsonrpc");
                        }
                        if (reader_.peek() == Token.NULL) {
                            reader_.nextNull();
                            jsonrpcValue = null;
                        } else {
                            jsonrpcValue = reader_.nextString();
                        }
                        jsonrpcIsDefined = true;
                    }
                    case "id" -> {
                        if (idIsDefined && !reader_.isLenient()) {
                            throw new MalformedDataException("Duplicate entry for: id");
                        }
                        // Unlike the reference fields, id has no null-token branch: a null token
                        // goes straight to nextLong, and that reader's behaviour decides the
                        // outcome.
                        idValue = reader_.nextLong();
                        idIsDefined = true;
                    }
                    case "result" -> {
                        if (resultIsDefined && !reader_.isLenient()) {
                            throw new MalformedDataException("Duplicate entry for: result");
                        }
                        if (reader_.peek() == Token.NULL) {
                            reader_.nextNull();
                            resultValue = null;
                        } else {
                            resultValue = GC_ResponseData.Result.deserialize(reader_);
                        }
                        resultIsDefined = true;
                    }
                    // This type pattern catches every other name. Lenient readers skip the unknown
                    // value whole, nested content included, so extra fields are tolerated; strict
                    // readers reject the input and name the key.
                    case String name_ -> {
                        if (reader_.isLenient()) {
                            reader_.skipValue();
                        } else {
                            throw new MalformedDataException("Unexpected name: " + name_);
                        }
                    }
                }
            }
            // Consumes the closing token so the reader sits just after this object, which lets a
            // parent deserializer go on with its own next name.
            reader_.endObject();
            // The record is built only after the whole object has been read, because its
            // constructor takes every field at once.
            ResponseData value_ = new ResponseData(jsonrpcValue, idValue, resultValue);
            return value_;
        }
    }
    /**
     * Inside these signatures the type parameter named Reader hides java.io.Reader, which is why
     * the stream type is written fully qualified. The transport creates a token reader over the
     * stream and passes it to the token-level deserialize.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> ResponseData deserialize(java.io.Reader in_,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException {
        return transport_.read(in_, reader_ -> deserialize(reader_));
    }
    /**
     * Wraps the text in a StringReader that try-with-resources closes once reading ends; a null
     * string fails already in the StringReader constructor.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> ResponseData deserialize(String serialized,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException {
        try (StringReader reader_ = new StringReader(serialized)) {
            return deserialize(reader_, transport_);
        }
    }
    /**
     * Reads from an in-memory DataElement tree through EmulatedReader, so no transport and no text
     * parsing are involved; the emulated reader is closed afterwards.
     */
    public static ResponseData deserialize(DataElement tree) throws MalformedDataException {
        try (EmulatedReader reader_ = new EmulatedReader(tree)) {
            return deserialize(reader_);
        }
    }
    /**
     * Files.newBufferedReader decodes the file as UTF-8; failures to open or close the file
     * surface as IOException, separate from MalformedDataException for bad content.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> ResponseData deserialize(Path path,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException, IOException {
        try (BufferedReader reader_ = Files.newBufferedReader(path)) {
            return deserialize(reader_, transport_);
        }
    }
    /**
     * The transport creates a token writer over out_ and runs the token-level serialize with it.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(ResponseData value,java.io.Writer out_,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException {
        transport_.write(out_, writer_ -> serialize(value, writer_));
    }
    /**
     * The file at path is replaced only after the full value has been written; if serialize
     * throws, the move is never reached and any existing file at path is left unchanged.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(ResponseData value,Path path,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException, IOException {
        // Write to a temporary file first, then move it over the target
        Path temp_ = Files.createTempFile("serializegenerator-", ".json");
        // The temp file comes from Files.createTempFile without a directory, so it lives in the
        // default temporary directory, not next to the target; TRUNCATE_EXISTING makes sure
        // nothing from the empty placeholder file remains before writing.
        try (BufferedWriter writer_ = Files.newBufferedWriter(temp_, StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
            serialize(value, writer_, transport_);
            // Closed explicitly before the move so all buffered content reaches the temp file
            // first; the later close from try-with-resources then has no effect.
            writer_.close();
            // REPLACE_EXISTING lets the move overwrite an existing target; without it a second
            // save to the same path would throw.
            Files.move(temp_, path, StandardCopyOption.REPLACE_EXISTING);
        } finally {
            // After a successful move the temp file no longer exists and this call does nothing;
            // after any failure it removes the partly written temp file.
            Files.deleteIfExists(temp_);
        }
    }
    /**
     * Same flow as the stream overload, but the transport collects the output itself and returns
     * it as a String.
     */
    public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> String serializeToString(ResponseData value,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException, IOException {
        return transport_.write(writer_ -> serialize(value, writer_));
    }
    /**
     * Builds an in-memory DataElement tree instead of text; get is called only after serialize has
     * finished the value, and a null value gives the tree form of a single null token.
     */
    public static DataElement toDataTree(ResponseData value) throws MalformedDataException {
        try (EmulatedWriter writer_ = new EmulatedWriter()) {
            serialize(value, writer_);
            return writer_.get();
        }
    }
    /**
     * Handles ResponseData.Result and reaches down to Text in the same way, with private helpers
     * for its list field and its map field.
     */
    public static class Result {
        /**
         * Writes the keys in the order texts, lang, lang_is_confident, detectedLanguages;
         * deserialize accepts them in any order, so this order matters only to readers of the
         * output.
         */
        public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(ResponseData.Result value_, Writer writer_) throws TEx, MalformedDataException {
            if (value_ == null) {
                writer_.nullValue();
            } else {
                writer_.beginObject();
                List<ResponseData.Result.Text> textsValue = value_.texts();
                if (textsValue != null || writer_.isSerializeNulls()) {
                    writer_.name("texts");
                    if (textsValue == null) {
                        writer_.nullValue();
                    } else {
                        writer_.beginArray();
                        // Null list elements are dropped unless nulls are serialized, so with
                        // isSerializeNulls false a list of three entries whose middle one is null
                        // comes back from a round trip with two entries, and positions shift.
                        for (ResponseData.Result.Text textsValue_ : textsValue) {
                            if (textsValue_ == null) {
                                if (writer_.isSerializeNulls()) {
                                    writer_.nullValue();
                                }
                            } else {
                                GC_ResponseData.Result.Text.serialize(textsValue_, writer_);
                            }
                        }
                        writer_.endArray();
                    }
                }
                String langValue = value_.lang();
                if (langValue != null || writer_.isSerializeNulls()) {
                    writer_.name("lang");
                    if (langValue == null) {
                        writer_.nullValue();
                    } else {
                        writer_.value(langValue);
                    }
                }
                // Primitive boolean, always written; on reading, an absent key defaults to false,
                // so a false value and a missing key can't be told apart.
                writer_.name("lang_is_confident");
                writer_.value(value_.langIsConfident());
                Map<String, Double> detectedLanguagesValue = value_.detectedLanguages();
                if (detectedLanguagesValue != null || writer_.isSerializeNulls()) {
                    writer_.name("detectedLanguages");
                    if (detectedLanguagesValue == null) {
                        writer_.nullValue();
                    } else {
                        writer_.beginObject();
                        for (Map.Entry<String, Double> detectedLanguagesValue_ : detectedLanguagesValue.entrySet()) {
                            // An entry is written only when both key and value are non-null,
                            // unless nulls are serialized. With nulls on, a null key is written as
                            // the name "null" through Objects.toString, and a null value as an
                            // explicit null. Example: a map of EN to 0.9 and DE to null writes
                            // only EN when isSerializeNulls is false.
                            if ((detectedLanguagesValue_.getKey() != null && detectedLanguagesValue_.getValue() != null) || writer_.isSerializeNulls()) {
                                writer_.name(Objects.toString(detectedLanguagesValue_.getKey()));
                                Double detectedLanguagesValue_value = detectedLanguagesValue_.getValue();
                                if (detectedLanguagesValue_value == null) {
                                    if (writer_.isSerializeNulls()) {
                                        writer_.nullValue();
                                    }
                                } else {
                                    writer_.value(detectedLanguagesValue_value);
                                }
                            }
                        }
                        writer_.endObject();
                    }
                }
                writer_.endObject();
            }
        }
        /**
         * Reads the texts value into a new mutable ArrayList. Strict readers always take the array
         * branch, whatever the next token is. In the lenient single-element case, a texts value
         * that is one object with text "x" reads as a list of one Text. Null elements inside an
         * array are kept as null entries, so list positions match the input.
         */
        private static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> List<ResponseData.Result.Text> readTexts(Reader reader_) throws TEx, MalformedDataException {
            List<ResponseData.Result.Text> list_ = new ArrayList<>();
            // Lenient readers also accept a single element in place of an array
            if ((!reader_.isLenient() || reader_.peek() == Token.BEGIN_ARRAY)) {
                reader_.beginArray();
                while (reader_.hasNext()) {
                    if (reader_.peek() == Token.NULL) {
                        reader_.nextNull();
                        list_.add(null);
                    } else {
                        list_.add(GC_ResponseData.Result.Text.deserialize(reader_));
                    }
                }
                reader_.endArray();
            } else {
                // Reached only when the reader is lenient and the next token is not an array
                // start; the value is parsed as one Text object.
                list_.add(GC_ResponseData.Result.Text.deserialize(reader_));
            }
            return list_;
        }
        /**
         * Reads an object into a LinkedHashMap, so entries keep their input order. Unlike the
         * record fields, repeated keys are not checked even by strict readers: a later key
         * overwrites the earlier value and keeps the first key's position in the map.
         */
        private static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>>  Map<String, Double> readDetectedLanguages(Reader reader_) throws TEx, MalformedDataException {
            Map<String, Double> map_ = new LinkedHashMap<>();
            reader_.beginObject();
            while (reader_.hasNext()) {
                // Keys are taken as plain strings; no check limits them to any fixed set of names.
                String nextName_ = reader_.nextName();
                if (reader_.peek() == Token.NULL) {
                    reader_.nextNull();
                    // A null value is stored as a real null entry rather than skipped, so the key
                    // stays present in the map and containsKey still reports it.
                    map_.put(nextName_, null);
                } else {
                    map_.put(nextName_, reader_.nextDouble());
                }
            }
            reader_.endObject();
            return map_;
        }
        /**
         * Same reading rules as the ResponseData level: any name order, a null token gives null,
         * and missing fields keep their defaults of null for references and false for
         * lang_is_confident.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> ResponseData.Result deserialize(Reader reader_) throws TEx, MalformedDataException {
            if (reader_.peek() == Token.NULL) {
                reader_.nextNull();
                return null;
            } else {
                List<ResponseData.Result.Text> textsValue = null;
                boolean textsIsDefined = false;
                String langValue = null;
                boolean langIsDefined = false;
                boolean langIsConfidentValue = false;
                boolean langIsConfidentIsDefined = false;
                Map<String, Double> detectedLanguagesValue = null;
                boolean detectedLanguagesIsDefined = false;
                reader_.beginObject();
                while (reader_.hasNext()) {
                    switch (reader_.nextName()) {
                        case "texts" -> {
                            if (textsIsDefined && !reader_.isLenient()) {
                                throw new MalformedDataException("Duplicate entry for: texts");
                            }
                            // A null token leaves texts null while an empty array gives an empty
                            // list, so callers see these two inputs as different values.
                            if (reader_.peek() == Token.NULL) {
                                reader_.nextNull();
                                textsValue = null;
                            } else {
                                textsValue = readTexts(reader_);
                            }
                            textsIsDefined = true;
                        }
                        case "lang" -> {
                            if (langIsDefined && !reader_.isLenient()) {
                                throw new MalformedDataException("Duplicate entry for: lang");
                            }
                            if (reader_.peek() == Token.NULL) {
                                reader_.nextNull();
                                langValue = null;
                            } else {
                                langValue = reader_.nextString();
                            }
                            langIsDefined = true;
                        }
                        case "lang_is_confident" -> {
                            if (langIsConfidentIsDefined && !reader_.isLenient()) {
                                throw new MalformedDataException("Duplicate entry for: lang_is_confident");
                            }
                            // Read without a null-token branch; what a null token does here
                            // depends on the reader's nextBoolean.
                            langIsConfidentValue = reader_.nextBoolean();
                            langIsConfidentIsDefined = true;
                        }
                        case "detectedLanguages" -> {
                            if (detectedLanguagesIsDefined && !reader_.isLenient()) {
                                throw new MalformedDataException("Duplicate entry for: detectedLanguages");
                            }
                            if (reader_.peek() == Token.NULL) {
                                reader_.nextNull();
                                detectedLanguagesValue = null;
                            } else {
                                // The map helper is called only after the null check, so it always
                                // starts at a non-null value.
                                detectedLanguagesValue = readDetectedLanguages(reader_);
                            }
                            detectedLanguagesIsDefined = true;
                        }
                        // Unknown names at the Result level follow the same rule as the top level:
                        // skipped when lenient, rejected when strict.
                        case String name_ -> {
                            if (reader_.isLenient()) {
                                reader_.skipValue();
                            } else {
                                throw new MalformedDataException("Unexpected name: " + name_);
                            }
                        }
                    }
                }
                reader_.endObject();
                // The list and map built above go straight to the record constructor, along with
                // any null entries read from the input.
                ResponseData.Result value_ = new ResponseData.Result(textsValue, langValue, langIsConfidentValue, detectedLanguagesValue);
                return value_;
            }
        }
        /**
         * These overloads repeat the top-level wrappers for a Result alone, so a Result can be
         * read or written without its enclosing response.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> ResponseData.Result deserialize(java.io.Reader in_,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException {
            return transport_.read(in_, reader_ -> deserialize(reader_));
        }
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> ResponseData.Result deserialize(String serialized,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException {
            try (StringReader reader_ = new StringReader(serialized)) {
                return deserialize(reader_, transport_);
            }
        }
        public static ResponseData.Result deserialize(DataElement tree) throws MalformedDataException {
            try (EmulatedReader reader_ = new EmulatedReader(tree)) {
                return deserialize(reader_);
            }
        }
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> ResponseData.Result deserialize(Path path,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException, IOException {
            try (BufferedReader reader_ = Files.newBufferedReader(path)) {
                return deserialize(reader_, transport_);
            }
        }
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(ResponseData.Result value,java.io.Writer out_,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException {
            transport_.write(out_, writer_ -> serialize(value, writer_));
        }
        /**
         * Same temp-then-move save as the top-level Path overload; an exception from
         * Files.createTempFile happens before anything at path is touched.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(ResponseData.Result value,Path path,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException, IOException {
            // Write to a temporary file first, then move it over the target
            Path temp_ = Files.createTempFile("serializegenerator-", ".json");
            try (BufferedWriter writer_ = Files.newBufferedWriter(temp_, StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
                serialize(value, writer_, transport_);
                writer_.close();
                Files.move(temp_, path, StandardCopyOption.REPLACE_EXISTING);
            } finally {
                Files.deleteIfExists(temp_);
            }
        }
        /**
         * The output format of the returned string depends on the transport passed in.
         */
        public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> String serializeToString(ResponseData.Result value,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException, IOException {
            return transport_.write(writer_ -> serialize(value, writer_));
        }
        /**
         * Gives a DataElement tree holding only this Result and its nested Text and Alternative
         * records.
         */
        public static DataElement toDataTree(ResponseData.Result value) throws MalformedDataException {
            try (EmulatedWriter writer_ = new EmulatedWriter()) {
                serialize(value, writer_);
                return writer_.get();
            }
        }
        /**
         * Handles one Text record, made of a text string and a list of Alternative records, and
         * calls the Alternative level for each list element.
         */
        public static class Text {
            /**
             * Keys are written as alternatives, then text. With isSerializeNulls false, a Text
             * whose fields are both null becomes an empty object rather than a null token.
             */
            public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(ResponseData.Result.Text value_, Writer writer_) throws TEx, MalformedDataException {
                if (value_ == null) {
                    writer_.nullValue();
                } else {
                    writer_.beginObject();
                    List<ResponseData.Result.Text.Alternative> alternativesValue = value_.alternatives();
                    if (alternativesValue != null || writer_.isSerializeNulls()) {
                        writer_.name("alternatives");
                        if (alternativesValue == null) {
                            writer_.nullValue();
                        } else {
                            writer_.beginArray();
                            for (ResponseData.Result.Text.Alternative alternativesValue_ : alternativesValue) {
                                // As with texts, null Alternative elements are dropped unless
                                // nulls are serialized, which shortens the written array.
                                if (alternativesValue_ == null) {
                                    if (writer_.isSerializeNulls()) {
                                        writer_.nullValue();
                                    }
                                } else {
                                    GC_ResponseData.Result.Text.Alternative.serialize(alternativesValue_, writer_);
                                }
                            }
                            writer_.endArray();
                        }
                    }
                    String textValue = value_.text();
                    // A null text is left out under the same rule as the other reference fields.
                    if (textValue != null || writer_.isSerializeNulls()) {
                        writer_.name("text");
                        if (textValue == null) {
                            writer_.nullValue();
                        } else {
                            writer_.value(textValue);
                        }
                    }
                    writer_.endObject();
                }
            }
            /**
             * Same array-or-single-element rule as readTexts, one level down: a lenient reader
             * given a single object with text "y" as the alternatives value returns a list of one
             * Alternative.
             */
            private static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> List<ResponseData.Result.Text.Alternative> readAlternatives(Reader reader_) throws TEx, MalformedDataException {
                List<ResponseData.Result.Text.Alternative> list_ = new ArrayList<>();
                // Lenient readers also accept a single element in place of an array
                if ((!reader_.isLenient() || reader_.peek() == Token.BEGIN_ARRAY)) {
                    reader_.beginArray();
                    while (reader_.hasNext()) {
                        // Null array elements stay in the list as null entries instead of being
                        // dropped.
                        if (reader_.peek() == Token.NULL) {
                            reader_.nextNull();
                            list_.add(null);
                        } else {
                            list_.add(GC_ResponseData.Result.Text.Alternative.deserialize(reader_));
                        }
                    }
                    reader_.endArray();
                } else {
                    // Reached only for a lenient reader whose next token is not an array start;
                    // the value is read as one Alternative object.
                    list_.add(GC_ResponseData.Result.Text.Alternative.deserialize(reader_));
                }
                return list_;
            }
            /**
             * Reads a Text from an object with optional alternatives and text keys; missing keys
             * leave the matching fields null, and an empty object gives a Text with both fields
             * null.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> ResponseData.Result.Text deserialize(Reader reader_) throws TEx, MalformedDataException {
                if (reader_.peek() == Token.NULL) {
                    reader_.nextNull();
                    return null;
                } else {
                    List<ResponseData.Result.Text.Alternative> alternativesValue = null;
                    boolean alternativesIsDefined = false;
                    String textValue = null;
                    boolean textIsDefined = false;
                    reader_.beginObject();
                    while (reader_.hasNext()) {
                        switch (reader_.nextName()) {
                            case "alternatives" -> {
                                if (alternativesIsDefined && !reader_.isLenient()) {
                                    throw new MalformedDataException("Duplicate entry for: alternatives");
                                }
                                if (reader_.peek() == Token.NULL) {
                                    reader_.nextNull();
                                    alternativesValue = null;
                                } else {
                                    // An empty array yields an empty list here, while the
                                    // null-token branch above yields null.
                                    alternativesValue = readAlternatives(reader_);
                                }
                                alternativesIsDefined = true;
                            }
                            case "text" -> {
                                if (textIsDefined && !reader_.isLenient()) {
                                    throw new MalformedDataException("Duplicate entry for: text");
                                }
                                if (reader_.peek() == Token.NULL) {
                                    reader_.nextNull();
                                    textValue = null;
                                } else {
                                    textValue = reader_.nextString();
                                }
                                textIsDefined = true;
                            }
                            // Any key other than alternatives or text is skipped when lenient and
                            // rejected when strict.
                            case String name_ -> {
                                if (reader_.isLenient()) {
                                    reader_.skipValue();
                                } else {
                                    throw new MalformedDataException("Unexpected name: " + name_);
                                }
                            }
                        }
                    }
                    reader_.endObject();
                    // Created after endObject, so the reader has already left this object when the
                    // value is returned to readTexts or to the caller.
                    ResponseData.Result.Text value_ = new ResponseData.Result.Text(alternativesValue, textValue);
                    return value_;
                }
            }
            /**
             * Stream, string, tree and path entry points for a lone Text, each routing into the
             * token-level deserialize above.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> ResponseData.Result.Text deserialize(java.io.Reader in_,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException {
                return transport_.read(in_, reader_ -> deserialize(reader_));
            }
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> ResponseData.Result.Text deserialize(String serialized,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException {
                try (StringReader reader_ = new StringReader(serialized)) {
                    return deserialize(reader_, transport_);
                }
            }
            public static ResponseData.Result.Text deserialize(DataElement tree) throws MalformedDataException {
                try (EmulatedReader reader_ = new EmulatedReader(tree)) {
                    return deserialize(reader_);
                }
            }
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> ResponseData.Result.Text deserialize(Path path,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException, IOException {
                try (BufferedReader reader_ = Files.newBufferedReader(path)) {
                    return deserialize(reader_, transport_);
                }
            }
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(ResponseData.Result.Text value,java.io.Writer out_,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException {
                transport_.write(out_, writer_ -> serialize(value, writer_));
            }
            /**
             * Same save sequence as the other Path overloads: the target at path changes only if
             * serialize, close and move all succeed.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(ResponseData.Result.Text value,Path path,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException, IOException {
                // Write to a temporary file first, then move it over the target
                Path temp_ = Files.createTempFile("serializegenerator-", ".json");
                try (BufferedWriter writer_ = Files.newBufferedWriter(temp_, StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
                    serialize(value, writer_, transport_);
                    writer_.close();
                    Files.move(temp_, path, StandardCopyOption.REPLACE_EXISTING);
                } finally {
                    Files.deleteIfExists(temp_);
                }
            }
            /**
             * The transport gathers the written tokens and returns them as one String.
             */
            public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> String serializeToString(ResponseData.Result.Text value,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException, IOException {
                return transport_.write(writer_ -> serialize(value, writer_));
            }
            /**
             * Gives a DataElement tree for this Text and its alternatives only.
             */
            public static DataElement toDataTree(ResponseData.Result.Text value) throws MalformedDataException {
                try (EmulatedWriter writer_ = new EmulatedWriter()) {
                    serialize(value, writer_);
                    return writer_.get();
                }
            }
            /**
             * Innermost level: an Alternative carries a single text field and no nested records,
             * so its reader and writer call no other serializer.
             */
            public static class Alternative {
                /**
                 * A non-null Alternative always produces an object. If text is null and nulls are
                 * not serialized, that object is empty, and reading it back gives an Alternative
                 * with null text rather than null.
                 */
                public static <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(ResponseData.Result.Text.Alternative value_, Writer writer_) throws TEx, MalformedDataException {
                    if (value_ == null) {
                        writer_.nullValue();
                    } else {
                        writer_.beginObject();
                        String textValue = value_.text();
                        // The text key is left out when null unless the writer serializes nulls.
                        if (textValue != null || writer_.isSerializeNulls()) {
                            writer_.name("text");
                            if (textValue == null) {
                                writer_.nullValue();
                            } else {
                                writer_.value(textValue);
                            }
                        }
                        writer_.endObject();
                    }
                }
                /**
                 * Reads an object whose only known key is text; any other key fails strict
                 * reading, and an empty object gives an Alternative with null text.
                 */
                public static <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> ResponseData.Result.Text.Alternative deserialize(Reader reader_) throws TEx, MalformedDataException {
                    if (reader_.peek() == Token.NULL) {
                        reader_.nextNull();
                        return null;
                    } else {
                        String textValue = null;
                        boolean textIsDefined = false;
                        reader_.beginObject();
                        while (reader_.hasNext()) {
                            switch (reader_.nextName()) {
                                case "text" -> {
                                    // A repeated text key makes strict readers throw on the second
                                    // occurrence; lenient readers keep the last value.
                                    if (textIsDefined && !reader_.isLenient()) {
                                        throw new MalformedDataException("Duplicate entry for: text");
                                    }
                                    if (reader_.peek() == Token.NULL) {
                                        reader_.nextNull();
                                        textValue = null;
                                    } else {
                                        textValue = reader_.nextString();
                                    }
                                    textIsDefined = true;
                                }
                                // Unknown keys inside an Alternative are skipped only when the
                                // reader is lenient.
                                case String name_ -> {
                                    if (reader_.isLenient()) {
                                        reader_.skipValue();
                                    } else {
                                        throw new MalformedDataException("Unexpected name: " + name_);
                                    }
                                }
                            }
                        }
                        reader_.endObject();
                        // The record is built only after the closing token has been consumed, so
                        // the reader is left after the object, ready for the next array element in
                        // readAlternatives.
                        ResponseData.Result.Text.Alternative value_ = new ResponseData.Result.Text.Alternative(textValue);
                        return value_;
                    }
                }
                /**
                 * Wrappers for a lone Alternative, each routing into the token-level deserialize
                 * above.
                 */
                public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> ResponseData.Result.Text.Alternative deserialize(java.io.Reader in_,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException {
                    return transport_.read(in_, reader_ -> deserialize(reader_));
                }
                public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> ResponseData.Result.Text.Alternative deserialize(String serialized,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException {
                    try (StringReader reader_ = new StringReader(serialized)) {
                        return deserialize(reader_, transport_);
                    }
                }
                public static ResponseData.Result.Text.Alternative deserialize(DataElement tree) throws MalformedDataException {
                    try (EmulatedReader reader_ = new EmulatedReader(tree)) {
                        return deserialize(reader_);
                    }
                }
                public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> ResponseData.Result.Text.Alternative deserialize(Path path,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException, IOException {
                    try (BufferedReader reader_ = Files.newBufferedReader(path)) {
                        return deserialize(reader_, transport_);
                    }
                }
                public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(ResponseData.Result.Text.Alternative value,java.io.Writer out_,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException {
                    transport_.write(out_, writer_ -> serialize(value, writer_));
                }
                /**
                 * Like the other levels, the move happens only once serialize and the explicit
                 * close have both succeeded; the finally block removes the temp file when they
                 * don't.
                 */
                public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(ResponseData.Result.Text.Alternative value,Path path,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException, IOException {
                    // Write to a temporary file first, then move it over the target
                    Path temp_ = Files.createTempFile("serializegenerator-", ".json");
                    try (BufferedWriter writer_ = Files.newBufferedWriter(temp_, StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
                        serialize(value, writer_, transport_);
                        writer_.close();
                        Files.move(temp_, path, StandardCopyOption.REPLACE_EXISTING);
                    } finally {
                        Files.deleteIfExists(temp_);
                    }
                }
                /**
                 * Returns the output as a String whose format depends on the transport passed in.
                 */
                public static <TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> String serializeToString(ResponseData.Result.Text.Alternative value,Transport<TEx, Reader, Writer> transport_) throws TEx, MalformedDataException, IOException {
                    return transport_.write(writer_ -> serialize(value, writer_));
                }
                /**
                 * Gives a DataElement tree holding just this Alternative; a null value yields the
                 * tree form of a single null token.
                 */
                public static DataElement toDataTree(ResponseData.Result.Text.Alternative value) throws MalformedDataException {
                    try (EmulatedWriter writer_ = new EmulatedWriter()) {
                        serialize(value, writer_);
                        return writer_.get();
                    }
                }
            }
        }
    }
}
