/*
 * Wraps an MPAndroidChart pie chart with fixed styling: the constructor sets center text, hides
 * the legend and description, shows values as percentages and turns off touch rotation. addData
 * then builds one data set from parallel value and label arrays, colors it from a combined
 * palette, applies the caller's formatter, attaches it and starts an entry animation.
 */
package de.elrotix.whatsappanalyzer.app.myCharts;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class MyPieChart extends PieChart {

    public MyPieChart(Context context, String centerText) {
        super (context);

        this.setCenterText(centerText);
        // Calls the override below, so the description is drawn at zero size.
        this.setDescriptionTextSize(0);
        this.getLegend().setEnabled(false);
        this.setUsePercentValues(true);
        this.setRotationEnabled(false);
        // Height is a fixed 20 pixels, not dp, and width fills the parent.
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20);
        this.setLayoutParams(params);
    }

    public void addData (float[] yData, String[] xData, ValueFormatter formatter) {



        ArrayList<Entry> yVals = new ArrayList<>();

        // Each value gets its array position as x-index, so yData[2] pairs with the label at
        // xData[2].
        for(int i = 0; i < yData.length; i++)
            yVals.add(new Entry(yData[i], i));

        ArrayList<String> xVals = new ArrayList<>();

        Collections.addAll(xVals, xData);

        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();

        // The palettes are concatenated into one list, and slices take colors from it by index in
        // order.
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(formatter);
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.BLACK);

        this.setData(data);

        // Clears any highlight left from earlier data before the new data is shown.
        this.highlightValues(null);

        this.animateXY(3000, 3000);
    }

    @Override
    public void setDescriptionTextSize(float size) {
        // Clamps only from above: 20 becomes 16, while 0 passes through, and the result is
        // converted from dp to pixels.
        if(size > 16f)
            size = 16f;
        mDescPaint.setTextSize(Utils.convertDpToPixel(size));
    }
}
