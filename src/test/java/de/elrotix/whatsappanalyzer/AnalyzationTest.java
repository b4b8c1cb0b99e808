package de.elrotix.whatsappanalyzer;

import static de.elrotix.whatsappanalyzer.AppDriver.analyze;
import static de.elrotix.whatsappanalyzer.AppDriver.chat;
import static de.elrotix.whatsappanalyzer.AppDriver.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.github.mikephil.charting.charts.PieChart;

import de.elrotix.whatsappanalyzer.activity.AnalyzationActivity;
import de.elrotix.whatsappanalyzer.activity.fragment.GeneralAnalyzationFragment;
import de.elrotix.whatsappanalyzer.app.myCharts.ratioCharts.titledRatioCharts.TitledRatioBarChart;
import de.elrotix.whatsappanalyzer.app.myCharts.ratioCharts.titledRatioCharts.TitledRatioLineChart;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyzationTest {
    static final String[] CHAT = {
            "24.12.17, 14:05 - Messages to this group are now secured with end-to-end encryption.",
            "24.12.17, 14:05 - Alice: Hello Bob, hello world 😀",
            "24.12.17, 14:06 - Bob: Hi Alice",
            " and 🎄",
            "25.12.17, 09:30 - Alice: <Media omitted>",
            "25.12.17, 09:31 - Alice: Merry Christmas 😀 😀",
            "25.12.17, 21:00 - Alice: hello"};

    @Test
    public void analysisDrawsTheGeneralTab() throws Exception {
        AppDriver.grantStorage();
        analyze(chat("Chat with Bob.txt", CHAT).getPath());
        ViewGroup charts = GeneralAnalyzationFragment.chartLayout;

        String trivia = ((TextView) charts.getChildAt(0)).getText().toString();
        assertTrue(trivia, trivia.contains("Messages: 4") && trivia.contains("First message by Alice on 12/24/17")
                && trivia.contains("Media: 1"));
        assertEquals(Arrays.asList("Alice=3", "Bob=1"), data((PieChart) charts.getChildAt(1)));

        ViewFlipper flipper = (ViewFlipper) charts.getChildAt(2);
        assertEquals("hello=3", data((PieChart) flipper.getChildAt(0)).get(0));
        assertEquals(Arrays.asList("😀=3", "🎄=1"), data((PieChart) flipper.getChildAt(1)));
        ViewGroup controller = (ViewGroup) ((ViewGroup) charts.getChildAt(3)).getChildAt(0);
        controller.getChildAt(0).performClick();
        assertEquals(0, flipper.getDisplayedChild());
        for (int i = 0; i < flipper.getChildCount(); i++)
            controller.getChildAt(2).performClick();
        assertEquals(flipper.getChildCount() - 1, flipper.getDisplayedChild());
        controller.getChildAt(0).performClick();
        assertEquals(flipper.getChildCount() - 2, flipper.getDisplayedChild());

        String hours = data(((TitledRatioLineChart) charts.getChildAt(4)).getChart()).toString();
        assertTrue(hours, hours.contains("9:00=1") && hours.contains("14:00=2") && hours.contains("21:00=1"));
        assertEquals(24, data(((TitledRatioLineChart) charts.getChildAt(4)).getChart()).size());
        assertEquals(Arrays.asList("Mon=2", "Tue=0", "Wed=0", "Thu=0", "Fri=0", "Sat=0", "Sun=2"),
                data(((TitledRatioBarChart) charts.getChildAt(5)).getChart()));
    }
}
