/* Stand-in for MPAndroidChart (v2 API), which no registry here serves: only the members that the
 * app calls, keeping the data it is given. Not the library's code; its renderer is not rebuilt. */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }
}
