/*
 * Orders strings ascending by the count conv.getNumOfOccurrences returns for each, so rarer
 * strings come first and equal counts compare as equal.
 */
package de.elrotix.whatsappanalyzer.app.globalOperations;

import de.elrotix.whatsappanalyzer.app.Conversation;

import java.util.Comparator;

public class AscNumOfOccurrencesComparator implements Comparator<String> {
    private Conversation conv;

    public AscNumOfOccurrencesComparator(Conversation conv) {
        this.conv = conv;
    }

    @Override
    public int compare(String lhs, String rhs) {
        return Integer.compare(conv.getNumOfOccurrences(lhs), conv.getNumOfOccurrences(rhs));
    }
}
