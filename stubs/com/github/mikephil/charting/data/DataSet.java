/* Stand-in for MPAndroidChart (v2 API), which no registry here serves: only the members that the
 * app calls, keeping the data it is given. Not the library's code; its renderer is not rebuilt. */
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

public class DataSet<E extends Entry> {
    protected List<E> mYVals;
    protected String mLabel;
    protected List<Integer> mColors = Collections.singletonList(0xFF33B5E5);
    /**
     * This starts at 0, so all-negative values give 0, unlike the library.
     */
    protected float mYMax;
    protected float mYValueSum;

    /** The largest value and the sum are taken once here, for every draw and tap to read. */
    public DataSet(List<E> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
        for (E entry : yVals) {
            mYMax = Math.max(mYMax, entry.getVal());
            mYValueSum += entry.getVal();
        }
    }

    public float getYMax() {
        return mYMax;
    }

    public float getYValueSum() {
        return mYValueSum;
    }

    public int getEntryCount() {
        return mYVals.size();
    }

    public E getEntryForIndex(int index) {
        return mYVals.get(index);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    /** Colours repeat from the start past the end of the list. */
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }
}
