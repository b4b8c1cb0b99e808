/*
 * Checks that each share item in the analysis screen's menu offers its chart or trivia view as a
 * JPEG through a system chooser, with a caption built from the chat name. The analysis is started
 * from a generated chat file, after storage access has been granted. It also covers two failing
 * cases: a chart that has not been laid out yet gives a snackbar and starts nothing, and an
 * unusable storage directory gives the storage-permission snackbar.
 */
package de.elrotix.whatsappanalyzer;

import static de.elrotix.whatsappanalyzer.AppDriver.analyze;
import static de.elrotix.whatsappanalyzer.AppDriver.chat;
import static de.elrotix.whatsappanalyzer.AnalyzationTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import de.elrotix.whatsappanalyzer.activity.AnalyzationActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    @Test
    public void menuItemsShareTheirViewAsJpeg() throws Exception {
        AppDriver.grantStorage();
        // The caption's chat name comes from this file name without its ".txt" ending, as the
        // expected captions below show.
        AnalyzationActivity activity = analyze(chat("Chat with Bob.txt", AnalyzationTest.CHAT).getPath());

        assertShared(activity, R.id.action_share_trivia, "Trivia of the chat Chat with Bob");
        assertShared(activity, R.id.action_share_paticipants_chart, "Participants of the chat Chat with Bob");

        // The flipper shows the words chart, so the emojis chart has not been laid out yet.
        shadowOf(activity).clickMenuItem(R.id.action_share_emojis_chart);
        assertEquals(string(R.string.graph_not_drawn_yet), AppDriver.snackbarText(activity));
        // Nothing may have been started by the failed click, or the next assertShared would read
        // this intent instead of its own.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertShared(activity, R.id.action_share_emojis_chart, "Most used emojis in the chat Chat with Bob");

        // The storage root now points at a path that cannot hold the image, so saving the chart
        // fails and the permission message is shown instead of a chooser.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/proc/no-such-storage"));
        shadowOf(activity).clickMenuItem(R.id.action_share_hour_chart);
        assertEquals(string(R.string.no_storage_permission_toast), AppDriver.snackbarText(activity));
    }

    private static void assertShared(AnalyzationActivity activity, int item, String caption) throws Exception {
        shadowOf(activity).clickMenuItem(item);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(string(R.string.share_graph_chooser_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(caption, send.getStringExtra(Intent.EXTRA_TEXT));
        // Every share writes to the same file in the storage root, so the checks read the file
        // that the latest click wrote.
        File image = new File(Environment.getExternalStorageDirectory(), "chartToShare.jpg");
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] jpeg = Files.readAllBytes(image.toPath());
        // 0xFF followed by 0xD8 is the JPEG start-of-image marker, so this shows the file really
        // holds JPEG data.
        assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));
        // Removing the file keeps the next share from passing on an image left over from this one.
        image.delete();
    }
}
