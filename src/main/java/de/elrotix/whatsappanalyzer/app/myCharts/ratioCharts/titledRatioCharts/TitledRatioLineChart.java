package de.elrotix.whatsappanalyzer.app.myCharts.ratioCharts.titledRatioCharts;

import android.content.Context;
import android.widget.LinearLayout;

import de.elrotix.whatsappanalyzer.app.myCharts.ratioCharts.RatioLineChart;

/**
 * Stacks a TitleTextView above a RatioLineChart in a vertical LinearLayout, mirroring the bar
 * variant. The ratio constructor passes its value to the chart, and addData and getChart hand
 * calls straight to that chart.
 */
public class TitledRatioLineChart extends LinearLayout {

    RatioLineChart chart;
    TitleTextView title;

    public TitledRatioLineChart(Context context, String titleString) {
        super(context);

        this.setOrientation(VERTICAL);

        chart = new RatioLineChart(context);

        title = new TitleTextView(context);

        title.setText(titleString);

        // Adding the title first places it above the chart in the vertical layout.
        this.addView(title);
        this.addView(chart);
    }

    public TitledRatioLineChart(Context context, String titleString, float ratio) {
        super(context);

        this.setOrientation(VERTICAL);

        chart = new RatioLineChart(context, ratio);

        title = new TitleTextView(context);

        title.setText(titleString);

        this.addView(title);
        this.addView(chart);
    }

    public void addData(int[] yData, String[] xData) {
        chart.addData(yData, xData);
    }

    /**
     * Gives callers the inner chart for styling beyond this wrapper.
     */
    public RatioLineChart getChart() {
        return chart;
    }
}
