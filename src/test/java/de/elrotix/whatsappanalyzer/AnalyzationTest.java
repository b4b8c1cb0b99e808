/*
 * Robolectric tests that run the whole analysis through AppDriver on a small exported chat and
 * read the results back from the views the analysis fills. Tests that need a readable chat grant
 * storage first; analyze types the path, taps Analyze and runs the background work to completion
 * before any assertion. CHAT is shared with ParticipantTest.
 */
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
import com.google.android.gms.ads.AdListener;

import de.elrotix.whatsappanalyzer.activity.AnalyzationActivity;
import de.elrotix.whatsappanalyzer.activity.MainActivity;
import de.elrotix.whatsappanalyzer.activity.fragment.GeneralAnalyzationFragment;
import de.elrotix.whatsappanalyzer.app.myCharts.ratioCharts.titledRatioCharts.TitledRatioBarChart;
import de.elrotix.whatsappanalyzer.app.myCharts.ratioCharts.titledRatioCharts.TitledRatioLineChart;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyzationTest {
    /**
     * A sender-less notice, four lines by Alice (one of them media) and one by Bob whose text
     * continues on the next line. The expected totals leave the notice and the media line out of
     * the message count, giving 4 messages.
     */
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
        // Messages per sender without the media line: Alice 3 (14:05, 09:31, 21:00), Bob 1.
        assertEquals(Arrays.asList("Alice=3", "Bob=1"), data((PieChart) charts.getChildAt(1)));

        ViewFlipper flipper = (ViewFlipper) charts.getChildAt(2);
        // Only the two charts that hold data: a retry with fewer emojis leaves no empty chart behind.
        assertEquals(2, flipper.getChildCount());
        // Words first, emojis second: "hello" counts 3 from "Hello", "hello" and "hello", so case
        // is folded; the grin counts 1 + 2 = 3 and the tree 1, from Bob's continued line.
        assertEquals("hello=3", data((PieChart) flipper.getChildAt(0)).get(0));
        assertEquals(Arrays.asList("😀=3", "🎄=1"), data((PieChart) flipper.getChildAt(1)));
        // Child 0 steps back and child 2 forward: back on the first page stays at 0, and one
        // forward click per page ends on the last page instead of wrapping.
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
        // One point per hour, 24 in all; 14:00 holds Alice's 14:05 and Bob's 14:06, 9:00 only
        // 09:31.
        assertEquals(24, data(((TitledRatioLineChart) charts.getChildAt(4)).getChart()).size());
        // 24.12.17 is a Sunday and 25.12.17 a Monday, so each of those days has two counted
        // messages.
        assertEquals(Arrays.asList("Mon=2", "Tue=0", "Wed=0", "Thu=0", "Fri=0", "Sat=0", "Sun=2"),
                data(((TitledRatioBarChart) charts.getChildAt(5)).getChart()));
    }

    @Test
    public void errorsShowTheirMessageAndHideTheWordCount() throws Exception {
        String missing = "/sdcard/No chat.txt";
        // Storage is not yet granted, so the permission message comes before any file check; after
        // granting, the same path is reported as not found.
        assertFailed(analyze(missing), string(R.string.no_storage_permission));
        AppDriver.grantStorage();
        assertFailed(analyze(missing), "File not found: " + missing);
        String notes = chat("notes.txt", "a note", "24.12.17, 14:05 - Alice: Hello").getPath();
        // A file whose first line is not a chat message is expected to be refused as not a chat.
        assertFailed(analyze(notes), string(R.string.file_is_no_whatsapp_chat));

        // Writes the preference directly, past SettingsActivity's check; commit makes it readable
        // before the activity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(string(R.string.preference_dateformat_key), "xx.mm.dd").commit();
        String chat = chat("Chat with Bob.txt", CHAT).getPath();
        AnalyzationActivity activity = analyze(chat);
        assertEquals(string(R.string.invalid_dateformat), AppDriver.snackbarText(activity));
        // The date format is to blame, not the file, so the path is not reported as missing.
        assertFailed(activity, "Unknown error while reading " + chat);
    }

    /**
     * A failed analysis shows its message in red, hides all three word-count views and draws no
     * general charts.
     */
    private static void assertFailed(AnalyzationActivity activity, String message) {
        TextView error = (TextView) activity.findViewById(R.id.textViewPath);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(message, error.getText().toString());
        assertEquals(Color.RED, error.getCurrentTextColor());
        for (int id : new int[]{R.id.edtTxtNumOfOccurrences, R.id.btnFindNumOfOccurrences, R.id.txtVwNumOfOccurrences})
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        assertEquals(0, GeneralAnalyzationFragment.chartLayout.getChildCount());
    }

    @Test
    public void wordCountTakesOneWordInAnyCase() throws Exception {
        AppDriver.grantStorage();
        AnalyzationActivity activity = analyze(chat("Chat with Bob.txt", CHAT).getPath());
        EditText word = (EditText) activity.findViewById(R.id.edtTxtNumOfOccurrences);
        TextView result = (TextView) activity.findViewById(R.id.txtVwNumOfOccurrences);

        // The count of 3 matches the "hello" word chart, so the lookup ignores case; an empty
        // entry and two words both give the red invalid-word message.
        word.setText("HELLO");
        activity.findViewById(R.id.btnFindNumOfOccurrences).performClick();
        assertEquals("\"HELLO\" occurs 3 times", result.getText().toString());
        for (String invalid : new String[]{"", "hello world"}) {
            word.setText(invalid);
            activity.findViewById(R.id.btnFindNumOfOccurrences).performClick();
            assertEquals(string(R.string.invalid_word), result.getText().toString());
            assertEquals(Color.RED, result.getCurrentTextColor());
        }
    }

    @Test
    public void openingAdIsShownAndBackRunsThroughTheOther() throws Exception {
        AppDriver.grantStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The app's own listener loads the next ad once one is closed.
        MainActivity.analyzationOpeningInterstitialAd.show();
        assertTrue(MainActivity.analyzationOpeningInterstitialAd.isLoaded());

        final int[] closed = {0};
        // Replaces the app's listener with a counter, so a close no longer reloads: opening the
        // analysis closes exactly one ad and none is loaded afterwards.
        MainActivity.analyzationOpeningInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                closed[0]++;
            }
        });
        AnalyzationActivity activity = analyze(main, chat("Chat with Bob.txt", CHAT).getPath());
        assertEquals(1, closed[0]);
        assertFalse(MainActivity.analyzationOpeningInterstitialAd.isLoaded());

        // After navigating up, a back press still finishes the analysis.
        activity.onNavigateUp();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Resource text from the test application, shared with ScreensTest.
     */
    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
