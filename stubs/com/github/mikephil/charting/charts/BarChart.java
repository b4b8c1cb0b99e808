/* Stand-in for MPAndroidChart (v2 API), which no registry here serves: only the members that the
 * app calls, keeping the data it is given. Not the library's code; its renderer is not rebuilt. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends Chart<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    /**
     * Only bars are drawn, without the library's axes, labels and values.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null)
            return;
        int count = mData.getDataSet().getEntryCount();
        float slot = getWidth() / (float) Math.max(1, count);
        float max = maxValue();
        for (int i = 0; i < count; i++) {
            float top = getHeight() * (1f - mData.getDataSet().getEntryForIndex(i).getVal() / max);
            mRenderPaint.setColor(mData.getDataSet().getColor(i));
            canvas.drawRect(i * slot + slot / 8f, top, (i + 1) * slot - slot / 8f, getHeight(), mRenderPaint);
        }
    }
}
