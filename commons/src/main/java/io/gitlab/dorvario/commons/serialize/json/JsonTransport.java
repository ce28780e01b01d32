/*
 * Reads JSON text with Gson's JsonReader into a whole DataElement tree first, then hands an
 * EmulatedReader over that tree to the action. Writing lets the action fill an EmulatedWriter,
 * then streams the finished tree through a JsonWriter. The lenient flag sets Gson's strictness
 * when parsing and is passed on to the EmulatedReader. Parsing therefore completes, or fails,
 * before the action sees any data, and Gson's parse errors come back as MalformedDataException.
 */
package io.gitlab.dorvario.commons.serialize.json;

import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import io.gitlab.dorvario.commons.serialize.MalformedDataException;
import io.gitlab.dorvario.commons.serialize.Transport;
import io.gitlab.dorvario.commons.serialize.emulated.DataElement;
import io.gitlab.dorvario.commons.serialize.emulated.EmulatedReader;
import io.gitlab.dorvario.commons.serialize.emulated.EmulatedWriter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** JSON text through Gson: read into a {@link DataElement} tree, and written from one. */
public class JsonTransport implements Transport<MalformedDataException, EmulatedReader, EmulatedWriter> {
    private final boolean lenient;

    public JsonTransport(boolean lenient) {
        this.lenient = lenient;
    }

    @Override
    public <R> R read(java.io.Reader in, ReadAction<EmulatedReader, R, MalformedDataException> action) throws MalformedDataException {
        JsonReader json = new JsonReader(in);
        // LENIENT lets Gson take input strict JSON refuses, such as comments or unquoted names.
        json.setStrictness(lenient ? Strictness.LENIENT : Strictness.STRICT);
        DataElement tree;
        try {
            tree = read(json);
            // Input holding more than one top-level value is refused rather than read only up to
            // the first.
            if (json.peek() != JsonToken.END_DOCUMENT) throw new MalformedDataException("Unexpected data after the end of the document");
        } catch (IOException | IllegalStateException | NumberFormatException e) {
            throw new MalformedDataException("Could not parse JSON: " + e.getMessage(), e);
        }
        // The action's exceptions pass through unchanged once the reader is closed.
        try (EmulatedReader reader = new EmulatedReader(tree)) {
            reader.setLenient(lenient);
            return action.run(reader);
        }
    }

    private static DataElement read(JsonReader in) throws IOException, MalformedDataException {
        return switch (in.peek()) {
            case BEGIN_ARRAY -> {
                List<DataElement> elements = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) elements.add(read(in));
                in.endArray();
                yield new DataElement.Array(elements);
            }
            case BEGIN_OBJECT -> {
                List<Map.Entry<String, DataElement>> members = new ArrayList<>();
                in.beginObject();
                while (in.hasNext()) members.add(Map.entry(in.nextName(), read(in)));
                in.endObject();
                yield new DataElement.Obj(members);
            }
            case STRING -> new DataElement.Str(in.nextString());
            // The number's literal text is kept as a BigDecimal, so 12345678901234567890 stays
            // exact until a reader converts it.
            case NUMBER -> new DataElement.Num(new BigDecimal(in.nextString()));
            case BOOLEAN -> new DataElement.Bool(in.nextBoolean());
            case NULL -> {
                in.nextNull();
                yield new DataElement.Null();
            }
            // Closing tokens and end of document cannot start a value.
            default -> throw new MalformedDataException("Expected a value but was " + in.peek());
        };
    }

    @Override
    public void write(java.io.Writer out, WriteAction<EmulatedWriter, MalformedDataException> action) throws MalformedDataException {
        try (EmulatedWriter writer = new EmulatedWriter()) {
            action.run(writer);
            JsonWriter json = new JsonWriter(out);
            write(writer.get(), json);
            json.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void write(DataElement element, JsonWriter out) throws IOException {
        switch (element) {
            case DataElement.Null ignored -> out.nullValue();
            case DataElement.Bool bool -> out.value(bool.value());
            case DataElement.Num num -> out.value(num.value());
            case DataElement.Str str -> out.value(str.value());
            case DataElement.Array array -> {
                out.beginArray();
                for (DataElement e : array.elements()) write(e, out);
                out.endArray();
            }
            case DataElement.Obj object -> {
                out.beginObject();
                for (Map.Entry<String, DataElement> member : object.members()) {
                    // name returns the same JsonWriter, so the value is written right after its
                    // name.
                    write(member.getValue(), out.name(member.getKey()));
                }
                out.endObject();
            }
        }
    }
}
