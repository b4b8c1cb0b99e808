/* Stand-in for MPAndroidChart (v2 API), which no registry here serves: only the members that the
 * app calls, keeping the data it is given. Not the library's code; its renderer is not rebuilt. */
package com.github.mikephil.charting.data;

public class Entry {
    private final float mVal;
    private final int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
