package de.elrotix.whatsappanalyzer.app.myCharts.ratioCharts;

import android.content.Context;

import de.elrotix.whatsappanalyzer.app.myCharts.MyPieChart;

/**
 * A pie chart whose height is its width times the ratio, so it fills the width of a list.
 */
public class RatioPieChart extends MyPieChart {
    /**
     * The default of 1 makes the pie square.
     */
    private float ratio = 1f;

    public RatioPieChart(Context context, String centerText) {
        super(context, centerText);
    }

    public RatioPieChart(Context context, String centerText, float ratio) {
        super(context, centerText);
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored. A width of 720 gives 720 x 720 by default, or 360 at a ratio
        // of 0.5.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (width * ratio));
    }
}
