/* Stand-in for MPAndroidChart (v2 API), which no registry here serves: only the members that the
 * app calls, keeping the data it is given. Not the library's code; its renderer is not rebuilt. */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
