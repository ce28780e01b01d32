/*
 * Checked exception for data whose shape does not match what a reader or writer expected, with an
 * optional cause.
 */
package io.gitlab.dorvario.commons.serialize;

public class MalformedDataException extends Exception {
    public MalformedDataException(String message) {
        super(message);
    }

    public MalformedDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
