/*
 * Thrown by StringMessage for a line that is not a message start.
 */
package de.elrotix.whatsappanalyzer.app.exceptions;

public class NoMessageException extends Exception {
    public NoMessageException() { super(); }
    public NoMessageException(String message) { super(message); }
}
