// Stand-in for MPAndroidChart 3.1 (not served here): only what ChargeHistory calls.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /**
     * Each palette here has three colours, unlike MPAndroidChart's five-colour palettes, so charts
     * come out in other colours.
     */
    public static final int[] VORDIPLOM_COLORS = {Color.rgb(255, 204, 128), Color.rgb(255, 241, 118), Color.rgb(174, 213, 129)};
    public static final int[] JOYFUL_COLORS = {Color.rgb(255, 112, 67), Color.rgb(255, 202, 40), Color.rgb(102, 187, 106)};
    public static final int[] COLORFUL_COLORS = {Color.rgb(229, 57, 53), Color.rgb(30, 136, 229), Color.rgb(253, 216, 53)};
    public static final int[] LIBERTY_COLORS = {Color.rgb(178, 235, 242), Color.rgb(128, 203, 196), Color.rgb(77, 182, 172)};
    public static final int[] PASTEL_COLORS = {Color.rgb(206, 147, 216), Color.rgb(159, 168, 218), Color.rgb(244, 143, 177)};

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
