/*
 * Checks the tutorial, settings and licenses screens. The tutorial test pages with buttons and
 * with swipes sent straight to the activity's onTouchEvent; the settings test enters values
 * through the preference dialog's callbacks and then analyses a chat in the accepted format; the
 * licenses test reads the rendered texts.
 */
package de.elrotix.whatsappanalyzer;

import static de.elrotix.whatsappanalyzer.AnalyzationTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.preference.EditTextPreference;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.github.mikephil.charting.charts.PieChart;

import de.elrotix.whatsappanalyzer.activity.LicensesActivity;
import de.elrotix.whatsappanalyzer.activity.SettingsActivity;
import de.elrotix.whatsappanalyzer.activity.TutorialActivity;
import de.elrotix.whatsappanalyzer.activity.fragment.GeneralAnalyzationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void tutorialFlipsWithButtonsAndSwipesAndEndsInTheSettings() {
        TutorialActivity tutorial = Robolectric.setupActivity(TutorialActivity.class);
        ViewFlipper pages = (ViewFlipper) tutorial.findViewById(R.id.viewFlipperTutorial);
        ImageButton next = (ImageButton) tutorial.findViewById(R.id.imageBtnNext);
        ImageButton back = (ImageButton) tutorial.findViewById(R.id.imageBtnBack);

        // Back on the first page does nothing, so paging does not wrap.
        back.performClick();
        assertEquals(0, pages.getDisplayedChild());
        next.performClick();
        assertEquals(1, pages.getDisplayedChild());
        // A swipe from x 300 to 100 moves left and goes forward, like next.
        swipe(tutorial, 300, 100);
        assertEquals(2, pages.getDisplayedChild());
        // On the last page next shows the settings icon, and tapping it opens SettingsActivity
        // instead of paging.
        assertEquals(R.drawable.vector_drawable_ic_settings_black_24px, shadowOf(next.getDrawable()).getCreatedFromResId());
        next.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());

        // A rightward swipe goes back, and next returns to the chevron.
        swipe(tutorial, 100, 300);
        assertEquals(1, pages.getDisplayedChild());
        assertEquals(R.drawable.vector_drawable_ic_chevron_right_black_24px, shadowOf(next.getDrawable()).getCreatedFromResId());
        back.performClick();
        assertEquals(0, pages.getDisplayedChild());
        // On the first page back is greyed out with a grey SRC_ATOP filter, and a further
        // rightward swipe stays at 0.
        assertEquals(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP), back.getColorFilter());
        swipe(tutorial, 100, 300);
        assertEquals(0, pages.getDisplayedChild());
    }

    /**
     * Down and up 100 ms apart at y 200; only x changes, so the direction alone decides the page.
     */
    private static void swipe(TutorialActivity tutorial, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        tutorial.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        tutorial.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void settingsKeepOnlyValidDateFormatsAndTheAnalysisReadsThem() throws Exception {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        EditTextPreference dateFormat = (EditTextPreference) settings.findPreference(string(R.string.preference_dateformat_key));
        assertEquals("dd.mm.yy", dateFormat.getText());

        // The listener refuses a format with no separators: it returns false, shows the toast, and
        // the stored text stays dd.mm.yy.
        assertFalse(enter(dateFormat, "ddmmyy"));
        assertEquals(string(R.string.invalid_dateformat), ShadowToast.getTextOfLatestToast());
        assertEquals("dd.mm.yy", dateFormat.getText());
        // mm/dd/yy is kept, so the chat below is parsed month first.
        assertTrue(enter(dateFormat, "mm/dd/yy"));

        AppDriver.grantStorage();
        // Month-first dates with 12-hour times; the first message is expected to show as 12/24/17.
        AppDriver.analyze(AppDriver.chat("US chat.txt", "12/24/17, 2:05 PM - Alice: Hello",
                "12/25/17, 9:30 AM - Bob: Hi").getPath());
        String trivia = ((TextView) GeneralAnalyzationFragment.chartLayout.getChildAt(0)).getText().toString();
        assertTrue(trivia, trivia.contains("First message by Alice on 12/24/17"));
        // This chat has no emojis.
        ViewFlipper flipper = (ViewFlipper) GeneralAnalyzationFragment.chartLayout.getChildAt(2);
        // The emoji page stays with no data, and its center text begins with the no-emojis
        // message.
        assertTrue(((PieChart) flipper.getChildAt(1)).getCenterText().toString().startsWith("No emojis in this chat"));
    }

    /** Types the value into the preference's dialog and taps OK; true when it was kept. */
    private static boolean enter(EditTextPreference preference, String value) {
        // onClick records the positive button and onDismiss then applies the text, as closing the
        // dialog with OK would, so the change listener can still refuse it.
        preference.getEditText().setText(value);
        preference.onClick(null, DialogInterface.BUTTON_POSITIVE);
        preference.onDismiss(null);
        // Compares with the stored text, so a refused value returns false.
        return value.equals(preference.getText());
    }

    @Test
    public void licensesShowTheirHtmlUnderTheToolbar() {
        LicensesActivity licenses = Robolectric.setupActivity(LicensesActivity.class);
        // ids and names are parallel; each text must begin with its name and contain no "<", so
        // the HTML was rendered rather than shown as tags.
        int[] ids = {R.id.txtVwMpAndroidChart, R.id.txtVwEmojiJava, R.id.txtVwAndroidRate, R.id.txtVwWhatsAppAnalyzerCopyright};
        String[] names = {"MPAndroidChart", "emoji-java", "Android-Rate", "Chat Analyzer"};
        for (int i = 0; i < ids.length; i++) {
            String text = ((TextView) licenses.findViewById(ids[i])).getText().toString();
            assertTrue(text, text.startsWith(names[i]) && !text.contains("<"));
        }
        // The toolbar shows the up arrow.
        assertNotEquals(0, licenses.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }
}
