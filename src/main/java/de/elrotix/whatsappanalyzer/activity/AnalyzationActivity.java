/*
 * Loads a chat export from the path passed in the launching intent and shows its analysis on two
 * tabs: a general tab and a per-participant tab. AnalyzationTask parses the file in the
 * background, stores the result in the static conversation field and draws the general charts, or
 * shows an error if parsing failed. showAnalyzationFor then runs PersonalAnalyzationTask to draw
 * charts for one participant on the second tab. The menu can export a drawn chart as a JPEG and
 * share it. An interstitial ad may be shown when the user leaves the screen.
 */
package de.elrotix.whatsappanalyzer.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import de.elrotix.whatsappanalyzer.R;
import de.elrotix.whatsappanalyzer.activity.fragment.GeneralAnalyzationFragment;
import de.elrotix.whatsappanalyzer.activity.fragment.PersonalAnalyzationFragment;
import de.elrotix.whatsappanalyzer.app.AnalyzationFail;
import de.elrotix.whatsappanalyzer.app.Conversation;
import de.elrotix.whatsappanalyzer.app.Index;
import de.elrotix.whatsappanalyzer.app.MyFile;
import de.elrotix.whatsappanalyzer.app.ViewFlipperController;
import de.elrotix.whatsappanalyzer.app.ViewPagerAdapter;
import de.elrotix.whatsappanalyzer.app.exceptions.InvalidDateFormatException;
import de.elrotix.whatsappanalyzer.app.exceptions.InvalidFileException;
import de.elrotix.whatsappanalyzer.app.globalOperations.CalendarOps;
import de.elrotix.whatsappanalyzer.app.globalOperations.MiscOps;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class AnalyzationActivity extends AppCompatActivity {

    /**
     * Parsed chat shared with the static PersonalAnalyzationTask. It stays null until
     * AnalyzationTask finishes, and it is set to null when parsing fails.
     */
    public static Conversation conversation;

    /**
     * Static so that the static PersonalAnalyzationTask can reach them. onCreate assigns them, so
     * they are only usable after this activity has been created.
     */
    private static Context context;
    private static String filePath;
    private static TabLayout tabLayout;
    private static InterstitialAd backFromAnalyzationInterstitialAd;

    /**
     * Written by AnalyzationTask on its worker thread and read in onPostExecute. It decides
     * between drawing the charts and showing the error text.
     */
    private static AnalyzationFail failReason = AnalyzationFail.NO_FAIL;

    /**
     * Precondition: onCreate has run and conversation is non-null, meaning the general analysis
     * succeeded. PersonalAnalyzationTask dereferences both without checks.
     */
    public static void showAnalyzationFor(String name) {
        new PersonalAnalyzationTask().execute(name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyzation);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Make the back-button visible (it's disabled by default)
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;

        // Without this extra filePath is null and the task fails.
        filePath = getIntent().getStringExtra(MainActivity.EXTRA_FILEPATH);
        new AnalyzationTask().execute(filePath);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        addFragmentsToViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The tabs are created by setupWithViewPager from the adapter pages, so icons can only be
        // set afterwards. Index 0 is the general fragment and index 1 the personal one, following
        // the order in addFragmentsToViewPager.
        tabLayout.getTabAt(0).setIcon(R.drawable.vector_drawable_ic_group_white_24px);
        tabLayout.getTabAt(1).setIcon(R.drawable.vector_drawable_ic_person_white_24px);

        backFromAnalyzationInterstitialAd = new InterstitialAd(this);
        backFromAnalyzationInterstitialAd.setAdUnitId(getString(R.string.analyzation_backtomain_interstitial_ad_unit_id));
        // Loads a fresh ad after each one is closed, so a later back or up navigation has a loaded
        // ad to show.
        backFromAnalyzationInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    /**
     * Titles are null because the tabs use icons instead. The order of these two calls fixes the
     * tab indices used elsewhere in this class.
     */
    private void addFragmentsToViewPager(ViewPager viewPager){
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new GeneralAnalyzationFragment(), null);
        adapter.addFragment(new PersonalAnalyzationFragment(), null);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Math.random() is uniform in [0, 1), so a loaded ad is shown on about 80% of exits.
        if(backFromAnalyzationInterstitialAd.isLoaded()
                && Math.random() > 0.2) {
            backFromAnalyzationInterstitialAd.show();
        }
    }

    @Override
    public boolean onNavigateUp() {
        if(backFromAnalyzationInterstitialAd.isLoaded()
                && Math.random() > 0.2) {
            backFromAnalyzationInterstitialAd.show();
        }
        return super.onNavigateUp();
    }

    /**
     * The parameter shadows the static field. The permission check below only changes the local
     * value, so a missing storage permission takes priority over whatever reason was passed in.
     */
    private void analyzationFailed(AnalyzationFail failReason){
        TextView textViewPath = (TextView) findViewById(R.id.textViewPath);
        textViewPath.setVisibility(View.VISIBLE);
        textViewPath.setTextColor(Color.RED);

        findViewById(R.id.edtTxtNumOfOccurrences).setVisibility(View.GONE);
        findViewById(R.id.txtVwNumOfOccurrences).setVisibility(View.GONE);
        findViewById(R.id.btnFindNumOfOccurrences).setVisibility(View.GONE);

        if (ContextCompat.checkSelfPermission(AnalyzationActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
            failReason = AnalyzationFail.NO_STORAGE_PERMISSION;

        // NO_FAIL has no case, so in that case the text view is made visible and red but its text
        // is not changed.
        switch (failReason) {
            case FILE_NOT_FOUND:
                textViewPath.setText(String.format(getString(R.string.file_not_found), filePath));
                break;
            case NO_STORAGE_PERMISSION:
                textViewPath.setText(R.string.no_storage_permission);
                break;
            case INVALID_FILE:
                textViewPath.setText(R.string.file_is_no_whatsapp_chat);
                break;
            case UNKNOWN:
                textViewPath.setText(String.format(getString(R.string.unknownError), filePath));
                break;
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device_id))
                .build();

        backFromAnalyzationInterstitialAd.loadAd(adRequest);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_analyzation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_share_trivia:
                // These indices rely on the order in which drawConversationAnalyzation adds views:
                // 0 trivia, 1 participants chart, 2 flipper (words at child 0, emojis at child 1),
                // 3 flipper controller, 4 hour chart, 5 weekday chart.
                View trivia = GeneralAnalyzationFragment.chartLayout.getChildAt(0);
                shareView(getString(R.string.trivia_sharing_caption), trivia);
                break;
            case R.id.action_share_paticipants_chart:
                View participantsChart = GeneralAnalyzationFragment.chartLayout.getChildAt(1);
                shareView(getString(R.string.participants_chart_sharing_caption), participantsChart);
                break;
            case R.id.action_share_words_chart:
                View wordsChart = ((ViewFlipper) GeneralAnalyzationFragment.chartLayout.getChildAt(2)).getChildAt(0);
                shareView(getString(R.string.wordss_chart_sharing_caption), wordsChart);
                break;
            case R.id.action_share_emojis_chart:
                // Switch the flipper to the emoji chart before sharing it
                ((ViewFlipper) GeneralAnalyzationFragment.chartLayout.getChildAt(2)).setDisplayedChild(1);
                View emojiChart = ((ViewFlipper) GeneralAnalyzationFragment.chartLayout.getChildAt(2)).getChildAt(1);
                shareView(getString(R.string.emoji_chart_sharing_caption), emojiChart);
                break;
            case R.id.action_share_hour_chart:
                View hourChart = GeneralAnalyzationFragment.chartLayout.getChildAt(4);
                shareView(getString(R.string.hour_chart_sharing_caption), hourChart);
                break;
            case R.id.action_share_weekday_chart:
                View weekdayChart = GeneralAnalyzationFragment.chartLayout.getChildAt(5);
                shareView(getString(R.string.weekday_chart_sharing_caption), weekdayChart);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Renders the view to a bitmap, writes it as a JPEG at quality 100, then opens a share chooser
     * with the caption. Each failure shows a snackbar and returns before any intent is sent.
     */
    private void shareView(String caption, View chartToShare) {
        // initialize byte array
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        try {
            // compress bitmap
            MiscOps.getBitmapFromView(chartToShare)
                    .compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
            Snackbar.make(findViewById(R.id.analyzationActivityCoordinator),
                    R.string.graph_not_drawn_yet, Snackbar.LENGTH_LONG).show();
            return;
        }

        // Initialize a new file instance to save bitmap object
        File imageToShare =
                new File(Environment.getExternalStorageDirectory() + File.separator + "chartToShare.jpg");

        try {
            // createNewFile returns false if the file already exists, which is harmless because
            // FileOutputStream truncates the file anyway.
            imageToShare.createNewFile();

            // Initialize a new file output stream instance, closed even when the write fails
            try (FileOutputStream fo = new FileOutputStream(imageToShare)) {
                // Write the compressed bitmap image data to the file
                // Via file output stream instance
                fo.write(bytes.toByteArray());
            }
        } catch (IOException e) {
            // Any write error is reported to the user as a missing storage permission.
            e.printStackTrace();
            Snackbar.make(findViewById(R.id.analyzationActivityCoordinator),
                    R.string.no_storage_permission_toast, Snackbar.LENGTH_LONG).show();
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The caption string is a format pattern that takes the chat name as its argument.
        shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(caption, getChatName()));
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageToShare));
        shareIntent.setType("image/jpeg");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_graph_chooser_title)));
    }

    /**
     * Splits the path on "/" and "." and takes the second-to-last piece. For example,
     * "/sdcard/WhatsApp/Chat.txt" gives ["", "sdcard", "WhatsApp", "Chat", "txt"], which returns
     * "Chat". A path with no dot returns its parent folder name instead.
     */
    private String getChatName() {
        return filePath.split("(/|\\.)")[filePath.split("(/|\\.)").length - 2];
    }

    /**
     * Inner, non-static task, so it can use findViewById and getString of the activity that
     * started it.
     */
    class AnalyzationTask extends AsyncTask<String, Integer, Conversation> {
        ProgressDialog progressDialog = new ProgressDialog(AnalyzationActivity.this);

        @Override
        protected Conversation doInBackground(String... params) {
            Conversation conversation = null;
            // Reset at the start so that a reason left over from an earlier run cannot block
            // drawing.
            failReason = AnalyzationFail.NO_FAIL;

            try {
                // The date format comes from the user's preference, falling back to the default
                // resource when none is stored.
                conversation = new Conversation(new MyFile(params[0]),
                        CalendarOps.getDateFormat(MainActivity.preferences.getString(getString(R.string.preference_dateformat_key), getString(R.string.preference_dateformat_default))));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                failReason = AnalyzationFail.FILE_NOT_FOUND;
            } catch (InvalidDateFormatException e) {
                e.printStackTrace();
                // Called from the background thread. The snackbar names the date format, so the
                // path is not reported as missing.
                failReason = AnalyzationFail.UNKNOWN;
                Snackbar.make(findViewById(R.id.analyzationActivityCoordinator),
                        R.string.invalid_dateformat, Snackbar.LENGTH_LONG).show();
            } catch (InvalidFileException e) {
                e.printStackTrace();
                failReason = AnalyzationFail.INVALID_FILE;
            }

            return conversation;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage(getString(R.string.analyzing_in_background));
            progressDialog.show();

            // The opening interstitial belongs to MainActivity and is shown only if it has already
            // finished loading.
            if(MainActivity.analyzationOpeningInterstitialAd.isLoaded()) {
                MainActivity.analyzationOpeningInterstitialAd.show();
            }
        }

        @Override
        protected void onPostExecute(Conversation conversation) {
            super.onPostExecute(conversation);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Guarantees that a null conversation never reaches the drawing branch, which only
            // runs when failReason is NO_FAIL.
            if (conversation == null && failReason == AnalyzationFail.NO_FAIL) {
                failReason = AnalyzationFail.FILE_NOT_FOUND;
            }

            AnalyzationActivity.conversation = conversation;
            drawConversationAnalyzation(AnalyzationActivity.conversation, (LinearLayout) findViewById(R.id.generalChartsLayout));
        }

        /**
         * The order of addView calls here determines the child indices that onOptionsItemSelected
         * uses for sharing.
         */
        private void drawConversationAnalyzation(@NonNull Conversation conversation, ViewGroup container) {
            if (failReason == AnalyzationFail.NO_FAIL) {
                conversation.drawTrivia(container);
                conversation.drawParticipantsChart(container);

                ViewFlipper chartFlipper = new ViewFlipper(AnalyzationActivity.this);
                container.addView(chartFlipper);
                container.addView(new ViewFlipperController(AnalyzationActivity.this, chartFlipper));
                // Shows the top 10 words as flipper child 0 and the top 7 emojis as child 1.
                conversation.drawMostUsedWordsChart(10, chartFlipper);
                conversation.drawMostUsedEmojisChart(7, chartFlipper);

                conversation.drawActivityByHourOfDayChart(container);
                conversation.drawActivityByWeekdayChart(container);
            }
            else {
                analyzationFailed(failReason);
            }
        }

    }

    /**
     * Static, so it relies on the static context, tabLayout and conversation fields having been
     * set.
     */
    static class PersonalAnalyzationTask extends AsyncTask<String, Integer, Index> {
        /**
         * Created when the task is constructed, so context must already hold the activity at that
         * point.
         */
        ProgressDialog progressDialog = new ProgressDialog(context);
        String name;

        @Override
        protected Index doInBackground(String... params) {
            name = params[0];
            Index index;
            // Reuses an index already computed for this name. On a miss, the map is replaced, so
            // afterwards it holds only the newly computed name.
            if(conversation.personalIndices.get(name) != null)
                index = conversation.personalIndices.get(name);
            else {
                conversation.personalIndices = new HashMap<>();
                conversation.personalIndices.put(name, new Index(conversation, name));
                index = conversation.personalIndices.get(name);
            }

            return index;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage(context.getString(R.string.analyzing_participant_in_background));
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Index index) {
            super.onPostExecute(index);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            drawAnalyzationFor(name);
        }

        private void drawAnalyzationFor(String name) {
            // Switches to the personal tab and renames it after the participant.
            tabLayout.getTabAt(1).select();
            LinearLayout chartLayout = PersonalAnalyzationFragment.chartLayout;
            // Removes the charts of the previously shown participant before new ones are added.
            chartLayout.removeAllViews();

            tabLayout.getTabAt(1).setText(name);

            ViewFlipper chartFlipper = new ViewFlipper(context);
            chartLayout.addView(chartFlipper);
            chartLayout.addView(new ViewFlipperController(context, chartFlipper));
            conversation.drawMostUsedWordsChartFor(7, chartFlipper, name);
            conversation.drawMostUsedEmojisChartFor(7, chartFlipper, name);

            conversation.drawActivityByHourOfDayChartFor(chartLayout, name);
            conversation.drawActivityByWeekdayChartFor(chartLayout, name);
        }
    }

}
