/*
 * Thrown by CalendarOps.getDateFormat when a pattern starts with neither d, m nor y.
 */
package de.elrotix.whatsappanalyzer.app.exceptions;

public class InvalidDateFormatException extends Exception {
    public InvalidDateFormatException() { super(); }
    public InvalidDateFormatException(String message) { super(message); }
}
