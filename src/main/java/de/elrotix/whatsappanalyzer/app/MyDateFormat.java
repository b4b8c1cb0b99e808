package de.elrotix.whatsappanalyzer.app;

/**
 * Order of day, month and year in the dates of an exported chat.
 */
public enum MyDateFormat {
    /**
     * Tells the date parser the order of day, month and year.
     */
    DDMMYY, MMDDYY, YYMMDD;
}
