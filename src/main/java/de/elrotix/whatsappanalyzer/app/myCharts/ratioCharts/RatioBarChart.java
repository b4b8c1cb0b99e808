/*
 * Wraps the charting library's bar chart: addData turns an int array and its labels into one data
 * set with an empty legend label, and onMeasure makes the height follow the width at a fixed
 * ratio, 0.75 unless the constructor sets another.
 */
package de.elrotix.whatsappanalyzer.app.myCharts.ratioCharts;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A bar chart whose height is its width times the ratio.
 */
public class RatioBarChart extends BarChart {
    private float ratio = 0.75f;

    public RatioBarChart(Context context) {
        super(context);
    }

    public RatioBarChart(Context context, float ratio) {
        super(context);
        this.ratio = ratio;
    }

    /**
     * yData[i] is labelled by xData[i], so both arrays must line up.
     */
    public void addData(int[] yData, String[] xData) {
        ArrayList<BarEntry> yVals = new ArrayList<>();
        // A bar's x index is its array position, which is how it finds its label xData[i].
        for (int i = 0; i < yData.length; i++)
            yVals.add(new BarEntry(yData[i], i));

        ArrayList<String> xVals = new ArrayList<>();
        Collections.addAll(xVals, xData);

        this.setData(new BarData(xVals, new BarDataSet(yVals, "")));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored: a width of 800 px with the default ratio gives 800 * 0.75 =
        // 600 px, truncated to int.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (width * ratio));
    }
}
