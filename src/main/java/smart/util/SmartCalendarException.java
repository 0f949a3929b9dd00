/*
 * Checked error for unparseable date text, quoting the text in brackets and keeping the parse
 * cause.
 */
package smart.util;

public class SmartCalendarException extends Exception {

    public SmartCalendarException(String value, Throwable cause) {
        super("Cannot create SmartCalendar! [" + value + "]", cause);
    }
}
