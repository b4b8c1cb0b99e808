/*
 * Taps slices of the participants pie chart and checks that the second tab switches to that
 * participant and is selected, with a snackbar giving their message count. tap sends a down and an
 * up at one point and then runs pending tasks, so the personal charts are built before they are
 * read. Bob's tab is checked against CHAT, where he has one message.
 */
package de.elrotix.whatsappanalyzer;

import static de.elrotix.whatsappanalyzer.AppDriver.analyze;
import static de.elrotix.whatsappanalyzer.AppDriver.chat;
import static de.elrotix.whatsappanalyzer.AppDriver.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.github.mikephil.charting.charts.PieChart;

import de.elrotix.whatsappanalyzer.activity.AnalyzationActivity;
import de.elrotix.whatsappanalyzer.activity.fragment.GeneralAnalyzationFragment;
import de.elrotix.whatsappanalyzer.activity.fragment.PersonalAnalyzationFragment;
import de.elrotix.whatsappanalyzer.app.myCharts.ratioCharts.titledRatioCharts.TitledRatioBarChart;
import de.elrotix.whatsappanalyzer.app.myCharts.ratioCharts.titledRatioCharts.TitledRatioLineChart;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParticipantTest {
    @Test
    public void tappingASliceOpensThatParticipant() throws Exception {
        AppDriver.grantStorage();
        AnalyzationActivity activity = analyze(chat("Chat with Bob.txt", AnalyzationTest.CHAT).getPath());
        PieChart participants = (PieChart) GeneralAnalyzationFragment.chartLayout.getChildAt(1);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);

        // Alice sent 3 of 4 messages: her slice runs clockwise from twelve to nine o'clock.
        tap(participants, participants.getWidth() * 3 / 4f, participants.getHeight() / 2f);
        assertEquals("Alice has sent 3 messages", AppDriver.snackbarText(activity));
        // Tab 1 is the personal tab, named after the last tapped participant.
        assertEquals("Alice", tabs.getTabAt(1).getText());

        // A third in from the left and top lies up and left of the centre, inside Bob's quarter
        // from nine to twelve o'clock.
        tap(participants, participants.getWidth() / 3f, participants.getHeight() / 3f);
        assertEquals("Bob has sent 1 messages", AppDriver.snackbarText(activity));
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("Bob", tabs.getTabAt(1).getText());
        ViewGroup charts = PersonalAnalyzationFragment.chartLayout;
        // The flipper comes first, the hour chart third and the weekday chart fourth.
        assertEquals(4, charts.getChildCount());
        ViewFlipper flipper = (ViewFlipper) charts.getChildAt(0);
        assertEquals(2, flipper.getChildCount());
        assertEquals(Arrays.asList("🎄=1"), data((PieChart) flipper.getChildAt(1)));
        // Bob's message is "Hi Alice" plus " and 🎄", so his words hi, alice and and occur once
        // each, lower-cased.
        assertTrue(data((PieChart) flipper.getChildAt(0)).containsAll(Arrays.asList("hi=1", "alice=1", "and=1")));
        String hours = data(((TitledRatioLineChart) charts.getChildAt(2)).getChart()).toString();
        // His one message at 14:06 falls in the 14:00 hour; no hour reaches 2 and 9:00 is empty
        // because Alice's messages are left out.
        assertTrue(hours, hours.contains("14:00=1") && !hours.contains("=2") && !hours.contains("9:00=1"));
        assertEquals(Arrays.asList("Mon=0", "Tue=0", "Wed=0", "Thu=0", "Fri=0", "Sat=0", "Sun=1"),
                data(((TitledRatioBarChart) charts.getChildAt(3)).getChart()));
    }

    /**
     * Down and up 50 ms apart at one point read as a tap; finishTasks then runs the tasks and
     * posts the tap started.
     */
    private static void tap(PieChart chart, float x, float y) {
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.finishTasks();
    }
}
