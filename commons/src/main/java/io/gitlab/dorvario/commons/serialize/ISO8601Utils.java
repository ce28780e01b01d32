/*
 * Converts between Date and ISO 8601 text through java.time formatters.
 */
package io.gitlab.dorvario.commons.serialize;

import java.text.ParseException;
import java.text.ParsePosition;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

public class ISO8601Utils {
    /**
     * ISO_INSTANT always writes UTC with a trailing Z, whatever the default time zone.
     */
    public static String format(Date date) {
        return DateTimeFormatter.ISO_INSTANT.format(date.toInstant());
    }

    /**
     * Parses from pos onward, needs an explicit offset, leaves any trailing text and moves pos
     * past the timestamp; failures become ParseException with the error index.
     */
    public static Date parse(String date, ParsePosition pos) throws ParseException {
        try {
            return Date.from(Instant.from(DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(date, pos)));
        } catch (DateTimeParseException e) {
            throw new ParseException(e.getMessage(), e.getErrorIndex());
        }
    }
}
