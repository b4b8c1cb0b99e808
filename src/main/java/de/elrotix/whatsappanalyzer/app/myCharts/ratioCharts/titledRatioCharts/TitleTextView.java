/*
 * Centered title label with theme title color, a small top padding and full-width layout, used
 * above the titled ratio charts.
 */
package de.elrotix.whatsappanalyzer.app.myCharts.ratioCharts.titledRatioCharts;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elrotix.whatsappanalyzer.R;

public class TitleTextView extends TextView {
    public TitleTextView(Context context) {
        super(context);

        this.setTextColor(ContextCompat.getColor(context, R.color.titleText));
        this.setPadding(0, 10, 0, 0);
        this.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
