/*
 * Orders strings by index.getNumOfOccurrences, highest first, by negating the ascending
 * comparison; equal counts stay equal.
 */
package de.elrotix.whatsappanalyzer.app.globalOperations;

import de.elrotix.whatsappanalyzer.app.Index;

import java.util.Comparator;

public class DescNumOfOccurrencesComparator implements Comparator<String> {
    Index index;

    public DescNumOfOccurrencesComparator(Index index) {
        this.index = index;
    }

    @Override
    public int compare(String lhs, String rhs) {
        return Integer.compare(index.getNumOfOccurrences(lhs), index.getNumOfOccurrences(rhs)) * -1;
    }
}
