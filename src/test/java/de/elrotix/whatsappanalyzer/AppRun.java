/*
 * Runs the app end to end with native graphics: the chat comes from the "chat" system property or
 * a bundled sample, an optional "dateformat" property is saved as the date-format preference, and
 * storage is granted before any screen starts. The start screen and the analysis are
 * screenshotted; then either the error text is printed or the chart area is screenshotted and
 * walked by print in screen order.
 */
package de.elrotix.whatsappanalyzer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;

import de.elrotix.whatsappanalyzer.activity.AnalyzationActivity;
import de.elrotix.whatsappanalyzer.activity.MainActivity;
import de.elrotix.whatsappanalyzer.activity.fragment.GeneralAnalyzationFragment;
import de.elrotix.whatsappanalyzer.app.globalOperations.MiscOps;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app on a chat the way a user does, prints the analysis and
 * writes a PNG of each screen to target/screenshots/. Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    @Test
    public void run() throws Exception {
        String chat = System.getProperty("chat", new File("src/test/resources/sample-chat.txt").getAbsolutePath());
        // Committed before MainActivity is built, so the analysis already parses with this format.
        if (System.getProperty("dateformat") != null)
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString(RuntimeEnvironment.getApplication().getString(R.string.preference_dateformat_key),
                            System.getProperty("dateformat")).commit();
        // The user's answer to the storage permission request.
        AppDriver.grantStorage();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        screenshot(main.getWindow().getDecorView(), "1-main");
        AnalyzationActivity analysis = AppDriver.analyze(main, chat);
        screenshot(analysis.getWindow().getDecorView(), "2-analysis");
        View charts = GeneralAnalyzationFragment.chartLayout;
        // textViewPath is visible only for a failed analysis, as AnalyzationTest's assertFailed
        // expects, so its text is the error.
        if (analysis.findViewById(R.id.textViewPath).getVisibility() == View.VISIBLE) {
            System.out.println(((TextView) analysis.findViewById(R.id.textViewPath)).getText());
        } else {
            screenshot(charts, "3-analysis-charts");
            print(charts);
        }
    }

    /** Prints texts and chart titles with each chart's labels and values, in screen order. */
    private static void print(View view) {
        // Charts are matched before ViewGroup, since a Chart is itself a ViewGroup and that branch
        // would descend into it instead of printing its data.
        if (view instanceof Chart) {
            // Pie charts print their center text, which serves as their title, before the values.
            if (view instanceof PieChart)
                System.out.println(((PieChart) view).getCenterText());
            System.out.println("  " + AppDriver.data((Chart<?>) view));
        } else if (view instanceof TextView)
            System.out.println(((TextView) view).getText());
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }

    /**
     * Paths are relative to the working directory, and mkdirs creates the folder on first use; the
     * view must already be laid out or getBitmapFromView throws. PNG is lossless, so the quality
     * of 100 has no effect.
     */
    private static void screenshot(View view, String name) throws Exception {
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            MiscOps.getBitmapFromView(view).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
