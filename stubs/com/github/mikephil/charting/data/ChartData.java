/* Stand-in for MPAndroidChart (v2 API), which no registry here serves: only the members that the
 * app calls, keeping the data it is given. Not the library's code; its renderer is not rebuilt. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public abstract class ChartData<D extends DataSet<? extends Entry>> {
    protected List<String> mXVals;
    protected D mDataSet;
    protected float mXValMaximumLength;
    protected ValueFormatter mValueFormatter;
    protected float mValueTextSize;
    protected int mValueTextColor;

    /**
     * Unlike the library, nothing checks that the entries fit the x labels.
     */
    public ChartData(List<String> xVals, D dataSet) {
        mXVals = xVals;
        mDataSet = dataSet;
        // Every x label is measured here, so a null label throws NullPointerException at once.
        for (String xVal : xVals)
            mXValMaximumLength = Math.max(mXValMaximumLength, xVal.length());
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public D getDataSet() {
        return mDataSet;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }
}
