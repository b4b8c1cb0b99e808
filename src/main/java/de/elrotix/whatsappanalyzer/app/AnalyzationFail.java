/*
 * Enumerates five result codes, one of them NO_FAIL, for code elsewhere to report.
 */
package de.elrotix.whatsappanalyzer.app;

public enum AnalyzationFail {
    NO_FAIL, FILE_NOT_FOUND, UNKNOWN, NO_STORAGE_PERMISSION, INVALID_FILE;
}
