package de.elrotix.whatsappanalyzer.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.TextView;

import de.elrotix.whatsappanalyzer.R;

public class LicensesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licenses);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Make the back-button visible (it's disabled by default)
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Resources res = getResources();

        // Html.fromHtml turns the markup stored in each string resource into styled text. The same
        // TextView variable is reused for all four views.
        TextView license = (TextView) findViewById(R.id.txtVwMpAndroidChart);
        license.setText(Html.fromHtml(res.getString(R.string.mpAndroidChart_license)));

        license = (TextView) findViewById(R.id.txtVwEmojiJava);
        license.setText(Html.fromHtml(res.getString(R.string.emojiJava_license)));

        license = (TextView) findViewById(R.id.txtVwAndroidRate);
        license.setText(Html.fromHtml(res.getString(R.string.androidRate_license)));

        license = (TextView) findViewById(R.id.txtVwWhatsAppAnalyzerCopyright);
        license.setText(Html.fromHtml(res.getString(R.string.whatsAppAnalyzer_copyright)));
    }
}
