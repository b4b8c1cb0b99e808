package de.elrotix.whatsappanalyzer.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import de.elrotix.whatsappanalyzer.R;

import java.util.Locale;

/**
 * The start screen: takes the path of an exported chat file and opens its analysis. It also holds
 * the state that the other screens read statically.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The extra that carries the chat file's path to AnalyzationActivity.
     */
    public static final String EXTRA_FILEPATH = "de.sampleauthor.sampleauthor.whatsappanalyzer.FILEPATH";

    /**
     * The default SharedPreferences, which SettingsActivity writes and the analysis reads.
     */
    public static SharedPreferences preferences;

    /**
     * Shown by AnalyzationActivity when an analysis opens, if it has finished loading.
     */
    public static InterstitialAd analyzationOpeningInterstitialAd;

    /**
     * Set before any activity starts, since CalendarOps names weekdays with it.
     */
    public static Locale DEVICE_LOCALE = Locale.getDefault();

    /**
     * Runs on every creation of this screen, so each recreation also replaces the static
     * preferences, locale and ad that the other screens read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Replaces the class-load default with this activity's configured locale, before the
        // Analyze button can open an analysis.
        DEVICE_LOCALE = getResources().getConfiguration().locale;

        // The analysis reads the chat by path and sharing writes to external storage; both check
        // these permissions, so they are asked for up front.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 0 is not read in this class. A refusal shows up only when the analysis
            // checks the permission itself and reports it.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }

        final EditText edtTxtPath = (EditText) findViewById(R.id.edtTxtPath);
        Button btnAnalyze = (Button) findViewById(R.id.btnAnalyze);
        btnAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AnalyzationActivity.class);
                // The path is passed exactly as typed, even when it is empty. Checking that the
                // file exists is left to AnalyzationActivity.
                intent.putExtra(EXTRA_FILEPATH, edtTxtPath.getText().toString());
                startActivity(intent);
            }
        });

        // Each creation replaces the static ad with a new, unloaded one, so AnalyzationActivity
        // always shows the latest instance.
        analyzationOpeningInterstitialAd = new InterstitialAd(this);
        analyzationOpeningInterstitialAd.setAdUnitId(getString(R.string.analyzation_opening_interstitial_ad_unit_id));
        analyzationOpeningInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next ad as soon as one is closed, so one is usually ready for the next
                // analysis.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    /**
     * Loads into the static ad. It is called once from onCreate and again each time an ad is
     * closed.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device_id))
                .build();

        analyzationOpeningInterstitialAd.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Handled items return true. Any other id goes to the superclass, which handles the up button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_tutorial:
                startActivity(new Intent(this, TutorialActivity.class));
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.action_licenses:
                startActivity(new Intent(this, LicensesActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
