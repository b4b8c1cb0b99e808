/*
 * Checks that the main screen starts the analysis screen with the typed chat path as an extra, and
 * that its menu items start the tutorial, settings and licenses screens. Each click is followed by
 * reading the intent that the click started.
 */
package de.elrotix.whatsappanalyzer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import de.elrotix.whatsappanalyzer.activity.AnalyzationActivity;
import de.elrotix.whatsappanalyzer.activity.LicensesActivity;
import de.elrotix.whatsappanalyzer.activity.MainActivity;
import de.elrotix.whatsappanalyzer.activity.SettingsActivity;
import de.elrotix.whatsappanalyzer.activity.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void analyzeAndMenuStartTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.edtTxtPath)).setText("/sdcard/Chat with Bob.txt");
        // The path is read from the text field at click time and is passed on unchanged, as the
        // extra check below shows.
        main.findViewById(R.id.btnAnalyze).performClick();
        Intent analysis = shadowOf(main).getNextStartedActivity();
        assertEquals(AnalyzationActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("/sdcard/Chat with Bob.txt", analysis.getStringExtra(MainActivity.EXTRA_FILEPATH));

        // items and screens pair up by position, so the two arrays must keep the same order and
        // length.
        int[] items = {R.id.action_tutorial, R.id.action_settings, R.id.action_licenses};
        Class<?>[] screens = {TutorialActivity.class, SettingsActivity.class, LicensesActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
