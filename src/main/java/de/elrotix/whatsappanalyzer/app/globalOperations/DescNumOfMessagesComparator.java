/*
 * Orders names by conv.getNumOfMessagesSentBy, highest first; e.g. 10 against 4 compares positive,
 * and the sign flip makes it negative so the name with 10 comes first.
 */
package de.elrotix.whatsappanalyzer.app.globalOperations;

import de.elrotix.whatsappanalyzer.app.Conversation;

import java.util.Comparator;

public class DescNumOfMessagesComparator implements Comparator<String> {
    Conversation conv;

    public DescNumOfMessagesComparator(Conversation conv) {
        this.conv = conv;
    }

    @Override
    public int compare(String lhs, String rhs) {
        return Integer.compare(conv.getNumOfMessagesSentBy(lhs), conv.getNumOfMessagesSentBy(rhs)) * -1; //-1 for descending order
    }
}
