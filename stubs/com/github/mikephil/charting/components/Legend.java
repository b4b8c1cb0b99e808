/* Stand-in for MPAndroidChart (v2 API), which no registry here serves: only the members that the
 * app calls, keeping the data it is given. Not the library's code; its renderer is not rebuilt. */
package com.github.mikephil.charting.components;

public class Legend {
    private boolean mEnabled = true;

    /**
     * This is only stored, and no legend is drawn, unlike the library.
     */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
