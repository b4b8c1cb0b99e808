/*
 * Holds one chat message: its send time, sender and text. It is parsed from a StringMessage whose
 * metadata is the date text and the sender, separated by " - ". Both compareTo and wasSentBefore
 * compare only the date.
 */
package de.elrotix.whatsappanalyzer.app;

import android.support.annotation.NonNull;

import de.elrotix.whatsappanalyzer.app.exceptions.NoMessageException;
import de.elrotix.whatsappanalyzer.app.globalOperations.CalendarOps;

import java.util.GregorianCalendar;

public class MessageObject implements Comparable<MessageObject> {

    /**
     * Content equal to this marker makes isMedia return true.
     */
    public static final String MEDIA_PLACEHOLDER = "de.elrotix.whatsappanalyzer.messageobject.mediaplaceholder";
    private GregorianCalendar date;
    private String sender;
    private String content;

    /**
     * Dated at the current time, with null sender and content. It is used as the starting value
     * when searching for the earliest message.
     */
    MessageObject() {
        date = new GregorianCalendar();
    }

    MessageObject(StringMessage stringMessage, MyDateFormat format) throws NoMessageException {
        try {
            this.content = stringMessage.getContent();
            // meta[0] is parsed as the date in the given day order, and meta[1] becomes the
            // sender. A sender name containing " - " keeps only the part before it.
            String[] meta = stringMessage.getMetaData().split(" \\- ");
            this.sender = meta[1];
            this.date = CalendarOps.parseDateTime(meta[0], format);
        } catch (Exception e) {
            e.printStackTrace();
            throw new NoMessageException(stringMessage.toString());
        }
    }

    MessageObject(String messageString, MyDateFormat format) throws NoMessageException {
        this(new StringMessage(messageString), format);
    }

    public boolean wasSentBefore(MessageObject other){
        return (date.compareTo(other.date) < 0);
    }

    public GregorianCalendar getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getSender() {
        return sender;
    }

    /**
     * Adds a further line to the content, joined by a line break.
     */
    public void append(String appendix) {
        content += "\n" + appendix;
    }

    @Override
    public String toString() {
        return "MessageObject{" +
                "date=" + date +
                ", sender='" + sender + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    @Override
    public int compareTo(@NonNull MessageObject another) {
        return date.compareTo(another.date);
    }

    public boolean hasContent() {
        return !(getContent() == null || getContent().length() <= 0);
    }

    public int getHourOfDay() {
        return date.get(GregorianCalendar.HOUR_OF_DAY);
    }

    /**
     * Needs non-null content, since calling equals on null content throws.
     */
    public boolean isMedia(){
        return content.equals(MEDIA_PLACEHOLDER);
    }
}
