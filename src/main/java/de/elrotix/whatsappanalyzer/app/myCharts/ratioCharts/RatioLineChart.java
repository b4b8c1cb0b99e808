/*
 * Wraps the charting library's line chart: addData turns an int array and its labels into one data
 * set with an empty legend label, and onMeasure makes the height follow the width at a fixed
 * ratio, 0.75 unless the constructor sets another.
 */
package de.elrotix.whatsappanalyzer.app.myCharts.ratioCharts;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A line chart whose height is its width times the ratio.
 */
public class RatioLineChart extends LineChart {
    private float ratio = 0.75f;

    public RatioLineChart(Context context) {
        super(context);
    }

    public RatioLineChart(Context context, float ratio) {
        super(context);
        this.ratio = ratio;
    }

    /**
     * yData[i] is labelled by xData[i], so both arrays must line up.
     */
    public void addData(int[] yData, String[] xData) {
        ArrayList<Entry> yVals = new ArrayList<>();
        // A point's x index is its array position, which is how it finds its label xData[i].
        for (int i = 0; i < yData.length; i++)
            yVals.add(new Entry(yData[i], i));

        ArrayList<String> xVals = new ArrayList<>();
        Collections.addAll(xVals, xData);

        this.setData(new LineData(xVals, new LineDataSet(yVals, "")));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored: a width of 1080 px with the default ratio gives 1080 * 0.75
        // = 810 px, truncated to int.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (width * ratio));
    }
}
