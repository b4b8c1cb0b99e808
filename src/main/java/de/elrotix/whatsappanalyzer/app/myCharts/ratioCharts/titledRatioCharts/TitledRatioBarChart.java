package de.elrotix.whatsappanalyzer.app.myCharts.ratioCharts.titledRatioCharts;

import android.content.Context;
import android.widget.LinearLayout;

import de.elrotix.whatsappanalyzer.app.myCharts.ratioCharts.RatioBarChart;

/**
 * Stacks a TitleTextView above a RatioBarChart in a vertical LinearLayout. The two constructors
 * differ only in whether a ratio is passed to the chart, and addData and getChart hand calls
 * straight to that chart.
 */
public class TitledRatioBarChart extends LinearLayout {

    RatioBarChart chart;
    TitleTextView title;

    public TitledRatioBarChart(Context context, String titleString) {
        super(context);

        this.setOrientation(VERTICAL);

        chart = new RatioBarChart(context);

        title = new TitleTextView(context);

        title.setText(titleString);

        // Adding the title first puts it above the chart in the vertical layout.
        this.addView(title);
        this.addView(chart);
    }

    public TitledRatioBarChart(Context context, String titleString, float ratio) {
        super(context);

        this.setOrientation(VERTICAL);

        chart = new RatioBarChart(context, ratio);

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
    public RatioBarChart getChart() {
        return chart;
    }
}
