/* Stand-in for MPAndroidChart (v2 API), which no registry here serves: only the members that the
 * app calls, keeping the data it is given. Not the library's code; its renderer is not rebuilt. */
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class PercentFormatter implements ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        // There is no thousands grouping here, unlike the library's format.
        return String.format(Locale.US, "%.1f %%", value);
    }
}
