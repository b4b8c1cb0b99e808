package de.elrotix.whatsappanalyzer.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.elrotix.whatsappanalyzer.R;

/**
 * Holds one participant's charts, which AnalyzationActivity draws into chartLayout.
 */
public class PersonalAnalyzationFragment extends Fragment {

    /**
     * Static, so it is replaced each time a fragment instance runs onActivityCreated.
     */
    public static LinearLayout chartLayout;

    /**
     * attachToRoot must be false: the ViewPager adds the returned view itself, and attaching it
     * twice would throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_analyzation, container, false);
    }

    /**
     * Whichever instance ran this last owns chartLayout. AnalyzationActivity draws into it only
     * after this has run.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is only non-null after the view has been created.
        chartLayout = (LinearLayout) getView().findViewById(R.id.personalChartsLayout);
    }
}
