/*
 * Reads a DataElement tree through the SerializeReader calls, using one stack instead of
 * recursion. An element on top of the stack is the next value to read; beginArray and beginObject
 * replace it with a frame holding an iterator over its children. peek on an array frame pulls the
 * next element onto the stack, and nextName pushes a member's value, so the next read pops it.
 * endArray and endObject pop the frame, and an empty stack means the whole document has been read.
 */
package io.gitlab.dorvario.commons.serialize.emulated;

import io.gitlab.dorvario.commons.serialize.MalformedDataException;
import io.gitlab.dorvario.commons.serialize.SerializeReader;
import io.gitlab.dorvario.commons.serialize.Token;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.Map;

public class EmulatedReader extends SerializeReader<MalformedDataException, EmulatedReader> {
    private record ArrayFrame(Iterator<DataElement> elements) {
    }

    private record ObjectFrame(Iterator<Map.Entry<String, DataElement>> members) {
    }

    // The top is what comes next: an element still to be read, or the array or object being read.
    private final Deque<Object> stack = new ArrayDeque<>();

    /**
     * The root is the first value; nothing is read before the first call.
     */
    public EmulatedReader(DataElement root) {
        stack.push(root);
    }

    @Override
    public Token peek() {
        // Reached after the root value, or its closing frame, has been popped.
        if (stack.isEmpty()) return Token.END_DOCUMENT;
        return switch (stack.peek()) {
            // peek changes the stack here: for [1,2] after beginArray, peek pushes Num 1 and says
            // NUMBER, nextLong pops it, and the next peek pushes Num 2. A second peek sees the
            // pushed element, so repeated peeks agree.
            case ArrayFrame frame -> {
                if (!frame.elements().hasNext()) yield Token.END_ARRAY;
                stack.push(frame.elements().next());
                yield peek();
            }
            // An object frame is not advanced here; only nextName moves its iterator.
            case ObjectFrame frame -> frame.members().hasNext() ? Token.NAME : Token.END_OBJECT;
            case DataElement.Null ignored -> Token.NULL;
            case DataElement.Bool ignored -> Token.BOOLEAN;
            case DataElement.Num ignored -> Token.NUMBER;
            case DataElement.Str ignored -> Token.STRING;
            case DataElement.Array ignored -> Token.BEGIN_ARRAY;
            case DataElement.Obj ignored -> Token.BEGIN_OBJECT;
            // Only frames and DataElements are ever pushed, so other contents cannot occur.
            default -> throw new IllegalStateException();
        };
    }

    private void expect(Token expected) throws MalformedDataException {
        Token actual = peek();
        if (actual != expected) throw new MalformedDataException("Expected " + expected + " but was " + actual);
    }

    /**
     * For END_ARRAY and END_OBJECT the popped object is the frame itself, which ends the
     * container.
     */
    private Object next(Token expected) throws MalformedDataException {
        expect(expected);
        return stack.pop();
    }

    @Override
    public EmulatedReader beginArray() throws MalformedDataException {
        // The cast holds because peek reports BEGIN_ARRAY only for a DataElement.Array.
        stack.push(new ArrayFrame(((DataElement.Array) next(Token.BEGIN_ARRAY)).elements().iterator()));
        return this;
    }

    @Override
    public EmulatedReader endArray() throws MalformedDataException {
        next(Token.END_ARRAY);
        return this;
    }

    @Override
    public EmulatedReader beginObject() throws MalformedDataException {
        stack.push(new ObjectFrame(((DataElement.Obj) next(Token.BEGIN_OBJECT)).members().iterator()));
        return this;
    }

    @Override
    public EmulatedReader endObject() throws MalformedDataException {
        next(Token.END_OBJECT);
        return this;
    }

    @Override
    public boolean hasNext() {
        Token token = peek();
        // peek's advancing applies here too, so hasNext inside an array puts the next element on
        // top.
        return token != Token.END_ARRAY && token != Token.END_OBJECT && token != Token.END_DOCUMENT;
    }

    @Override
    public String nextName() throws MalformedDataException {
        expect(Token.NAME);
        // After expect(NAME) the top is still the object frame, since peek pushed nothing; a
        // second nextName with the value unread fails, because the top is then the value.
        Map.Entry<String, DataElement> member = ((ObjectFrame) stack.peek()).members().next();
        stack.push(member.getValue());
        return member.getKey();
    }

    @Override
    public String nextString() throws MalformedDataException {
        return ((DataElement.Str) next(Token.STRING)).value();
    }

    @Override
    public boolean nextBoolean() throws MalformedDataException {
        return ((DataElement.Bool) next(Token.BOOLEAN)).value();
    }

    @Override
    public void nextNull() throws MalformedDataException {
        next(Token.NULL);
    }

    @Override
    public double nextDouble() throws MalformedDataException {
        // The conversion may round large or very precise numbers.
        return ((DataElement.Num) next(Token.NUMBER)).value().doubleValue();
    }

    @Override
    public long nextLong() throws MalformedDataException {
        try {
            // Going through BigDecimal text accepts 2.0 as 2 but refuses 2.5, values beyond long
            // range and texts such as "NaN".
            return new BigDecimal(((DataElement.Num) next(Token.NUMBER)).value().toString()).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new MalformedDataException("Expected a long", e);
        }
    }

    @Override
    public int nextInt() throws MalformedDataException {
        long value = nextLong();
        // Narrowing must round-trip: 3000000000 casts to -1294967296, which differs, so it is
        // refused. The number has already been popped.
        if ((int) value != value) throw new MalformedDataException("Expected an int but was " + value);
        return (int) value;
    }

    @Override
    public void skipValue() throws MalformedDataException {
        // peek first, so inside an array the next element is on top before it is checked.
        Token actual = peek();
        // Only a DataElement may be skipped, which drops its whole subtree at once; a frame, or an
        // empty stack, is refused.
        if (!(stack.peek() instanceof DataElement)) throw new MalformedDataException("Expected a value but was " + actual);
        stack.pop();
    }

    /**
     * Nothing to release; the tree stays with the caller.
     */
    @Override
    public void close() {
    }
}
