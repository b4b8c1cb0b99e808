/*
 * Thrown by MyFile when the first line is not a message start.
 */
package de.elrotix.whatsappanalyzer.app.exceptions;

public class InvalidFileException extends Exception { }
