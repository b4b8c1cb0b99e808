/*
 * Splits one raw chat line into a header and the text after the first ": ", rejecting lines that
 * do not look like a message start; continuation lines can be appended to the text later.
 */
package de.elrotix.whatsappanalyzer.app;

import de.elrotix.whatsappanalyzer.app.exceptions.NoMessageException;

class StringMessage {
    protected String metaData;
    protected String content;

    StringMessage(String message) throws NoMessageException {
        // Rejecting short lines first also keeps the charAt indexes 7 to 10 below in range.
        if (message.length() < 20) {
            throw new NoMessageException(message);
        }
        if ((message.charAt(10) != ',' && message.charAt(8) != ',' && message.charAt(7) != ',') || !message.contains("-")) { // Check if it could be a message by having a comma on the right place and a dash somewhere
            throw new NoMessageException();
        }

        // The limit of 2 keeps any later ": " inside the text. A line without ": " leaves the
        // whole line as metaData and content empty.
        String[] msg = message.split(": ", 2);
        try {
            metaData = msg[0];
            content = msg[1];
        } catch (ArrayIndexOutOfBoundsException e) {
            content = "";
        }
    }

    @Override
    public String toString() {
        return "StringMessage{" +
                "metaData='" + metaData + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    public String getContent() {
        // Text that starts with '<' and ends with '>' is reported as
        // MessageObject.MEDIA_PLACEHOLDER.
        return content.length() > 0 && content.charAt(0) == '<' && content.charAt(content.length() -1) == '>' ? MessageObject.MEDIA_PLACEHOLDER : content;
    }

    public String getMetaData() {
        return metaData;
    }

    public void append(String appendix) {
        // Joined with no separator, so the line break between the original lines is not kept.
        content = content + appendix;
    }
}
