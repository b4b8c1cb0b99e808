package de.elrotix.whatsappanalyzer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;

import de.elrotix.whatsappanalyzer.activity.AnalyzationActivity;
import de.elrotix.whatsappanalyzer.activity.MainActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Drives the app the way a user does, for the tests and AppRun. */
public class AppDriver {
    /**
     * Replaced by every analyze call. finishTasks runs the latest one.
     */
    private static PausedExecutorService executor;

    /** Writes an exported chat named name (e.g. "Chat with Bob.txt") into a new folder. */
    public static File chat(String name, String... lines) throws IOException {
        // A new temporary folder lets each file keep its exact name without clashing with other
        // tests.
        File file = Files.createTempDirectory("chats").resolve(name).toFile();
        // Written as UTF-8 so emojis stay intact. Each line is followed by a line separator.
        Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        return file;
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** MainActivity, the path typed in, Analyze, the started AnalyzationActivity, its analysis finished. */
    public static AnalyzationActivity analyze(String path) {
        return analyze(Robolectric.buildActivity(MainActivity.class).setup().get(), path);
    }

    public static AnalyzationActivity analyze(MainActivity main, String path) {
        // Set before the click so the AsyncTasks started by the analysis wait until finishTasks
        // runs them.
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        ((EditText) main.findViewById(R.id.edtTxtPath)).setText(path);
        main.findViewById(R.id.btnAnalyze).performClick();
        // Robolectric only records the started intent, so the activity is built from it by hand.
        Intent started = shadowOf(main).getNextStartedActivity();
        AnalyzationActivity activity = Robolectric.buildActivity(AnalyzationActivity.class, started).setup().get();
        finishTasks();
        return activity;
    }

    /** Runs the pending AsyncTasks and then what they posted to the main thread. */
    public static void finishTasks() {
        // The tasks run first; the looper then runs what they posted, such as onPostExecute.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A chart's labels, each followed by its value, e.g. [Alice=3, Bob=1]. */
    public static List<String> data(Chart<?> chart) {
        List<String> result = new ArrayList<>();
        // Label i is paired with entry i. Values are cast to int, so any fraction is dropped.
        for (int i = 0; i < chart.getData().getDataSet().getEntryCount(); i++)
            result.add(chart.getData().getXVals().get(i) + "=" + (int) chart.getData().getDataSet().getEntryForIndex(i).getVal());
        return result;
    }

    /**
     * The text of the snackbar shown in the activity, or null; then waits, as a user does, until it
     * has timed out. The design library's SnackbarManager is one per process and queues a new
     * snackbar behind the shown one, holding it only weakly, so a garbage collection in between
     * drops it. Robolectric also drops the timeout of a snackbar still shown when a test ends,
     * which would leave it current, with the next test's snackbar queued behind it.
     */
    public static String snackbarText(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = (TextView) find(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text);
        // Snackbar.LENGTH_LONG is 2.75 s, its animations in and out a quarter of a second each.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return text == null ? null : text.getText().toString();
    }

    private static View find(View view, int id) {
        if (view.getId() == id)
            return view;
        if (view instanceof ViewGroup)
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null)
                    return found;
            }
        return null;
    }
}
