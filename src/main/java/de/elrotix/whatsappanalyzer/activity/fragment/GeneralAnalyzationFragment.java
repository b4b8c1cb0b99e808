/*
 * Shows the general analysis screen. It inflates its layout, publishes the chart container through
 * the static chartLayout so other code can add chart views to it, and wires a button that counts
 * how often one word occurs in the loaded chat. The count is read from
 * AnalyzationActivity.conversation, which must be set before the button is pressed.
 */
package de.elrotix.whatsappanalyzer.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elrotix.whatsappanalyzer.R;
import de.elrotix.whatsappanalyzer.activity.AnalyzationActivity;

public class GeneralAnalyzationFragment extends Fragment {

    /**
     * Static, so it is replaced each time a fragment instance runs onActivityCreated, and cleared
     * when that instance's view is destroyed.
     */
    public static LinearLayout chartLayout;

    public GeneralAnalyzationFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_general_analyzation, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This lookup happens here rather than in onCreateView because getView() returns the
        // inflated view only after onCreateView has returned.
        chartLayout = (LinearLayout) getView().findViewById(R.id.generalChartsLayout);

        Button findNumOfOccurrences = (Button) getView().findViewById(R.id.btnFindNumOfOccurrences);
        findNumOfOccurrences.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Views are looked up again through getView() on each click rather than being
                // captured once.
                EditText edtTxtNumOfOccurrences = (EditText) getView().findViewById(R.id.edtTxtNumOfOccurrences);
                TextView resultView = (TextView) getView().findViewById(R.id.txtVwNumOfOccurrences);
                String word = edtTxtNumOfOccurrences.getText().toString();
                // The input is rejected when it is empty, or when splitting it with the
                // word_splitter resource as a regex gives more than one part. Only a single word
                // is ever counted.
                if (word.length() == 0 || word.split(getString(R.string.word_splitter)).length > 1) {
                    resultView.setTextColor(Color.RED);
                    resultView.setText(getString(R.string.invalid_word));
                } else {
                    resultView.setTextColor(Color.GRAY);
                    // The format string receives the word and its count, which Conversation looks
                    // up lower-cased.
                    resultView.setText(String.format(getString(R.string.numOfOccurrencesResult), word, AnalyzationActivity.conversation.getNumOfOccurrences(word)));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static field would otherwise keep this view and its activity after they are gone;
        // a newer fragment may already have put its own layout there.
        if (chartLayout == getView().findViewById(R.id.generalChartsLayout))
            chartLayout = null;
    }
}
