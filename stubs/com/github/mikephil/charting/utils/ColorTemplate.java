/* Stand-in for MPAndroidChart (v2 API), which no registry here serves: only the members that the
 * app calls, keeping the data it is given. Not the library's code; its renderer is not rebuilt. */
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    /**
     * Colour values differ from the library's.
     */
    public static final int[] COLORFUL_COLORS = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5};
    public static final int[] LIBERTY_COLORS = {0xFF8E24AA, 0xFF00ACC1, 0xFF6D4C41, 0xFFC0CA33, 0xFF3949AB};
    public static final int[] PASTEL_COLORS = {0xFFF48FB1, 0xFF80CBC4, 0xFFFFCC80, 0xFFB39DDB, 0xFFA5D6A7};

    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
