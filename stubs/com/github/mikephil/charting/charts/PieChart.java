/* Stand-in for MPAndroidChart (v2 API), which no registry here serves: only the members that the
 * app calls, keeping the data it is given. Not the library's code; its renderer is not rebuilt. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Slices run clockwise from twelve o'clock; a tap selects the slice under the finger.
 */
public class PieChart extends Chart<PieData> {
    private CharSequence mCenterText = "";
    private boolean mUsePercentValues;
    private boolean mRotateEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    /**
     * The flag is stored but never read, so this stub draws no slice values at all, while the
     * library shows slice values as percentages when the flag is set.
     */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /**
     * This stub never turns the pie, whatever this flag says, while the library rotates the pie on
     * drag when rotation is enabled.
     */
    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    /** The index of the slice at the point, or -1 outside the pie. */
    public int getIndexForPoint(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        float total = mData == null ? 0f : mData.getDataSet().getYValueSum();
        if (total <= 0f || Math.hypot(dx, dy) > Math.min(getWidth(), getHeight()) / 2f)
            return -1;
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 450) % 360;
        float start = 0f;
        for (int i = 0; i < mData.getDataSet().getEntryCount(); i++) {
            start += mData.getDataSet().getEntryForIndex(i).getVal() / total * 360f;
            if (angle < start)
                return i;
        }
        return mData.getDataSet().getEntryCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP)
            return true;
        int index = getIndexForPoint(event.getX(), event.getY());
        if (index < 0) {
            highlightValues(null);
            if (mSelectionListener != null)
                mSelectionListener.onNothingSelected();
        } else {
            Highlight highlight = new Highlight(index, 0);
            highlightValues(new Highlight[]{highlight});
            if (mSelectionListener != null)
                mSelectionListener.onValueSelected(mData.getDataSet().getEntryForIndex(index), 0, highlight);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (mData != null && mData.getDataSet().getYValueSum() > 0f) {
            PieDataSet set = mData.getDataSet();
            RectF oval = new RectF(getWidth() / 2f - radius, getHeight() / 2f - radius,
                    getWidth() / 2f + radius, getHeight() / 2f + radius);
            float start = 270f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float sweep = set.getEntryForIndex(i).getVal() / set.getYValueSum() * 360f;
                mRenderPaint.setColor(set.getColor(i));
                canvas.drawArc(oval, start, sweep, true, mRenderPaint);
                start += sweep;
            }
        }
        mDescPaint.setColor(0xFF000000);
        mDescPaint.setTextSize(radius / 8f);
        mDescPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
        canvas.drawText(mCenterText.toString(), getWidth() / 2f, getHeight() / 2f, mDescPaint);
    }
}
