/* Stand-in for MPAndroidChart (v2 API), which no registry here serves: only the members that the
 * app calls, keeping the data it is given. Not the library's code; its renderer is not rebuilt. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null)
            return;
        int count = mData.getDataSet().getEntryCount();
        float step = getWidth() / (float) Math.max(1, count - 1);
        mRenderPaint.setColor(mData.getDataSet().getColor(0));
        mRenderPaint.setStrokeWidth(3f);
        float max = maxValue();
        // One entry draws nothing, where the library draws its circle.
        for (int i = 1; i < count; i++) {
            canvas.drawLine((i - 1) * step, y(i - 1, max), i * step, y(i, max), mRenderPaint);
        }
    }

    private float y(int index, float max) {
        return (getHeight() - 2f) * (1f - mData.getDataSet().getEntryForIndex(index).getVal() / max) + 1f;
    }
}
