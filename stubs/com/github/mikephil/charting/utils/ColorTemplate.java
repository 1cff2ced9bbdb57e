// Stand-in for MPAndroidChart's ColorTemplate (com.github.mikephil.charting.utils.ColorTemplate,
// not served): ready-made chart colours.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Colour sets for data sets.
 */
public class ColorTemplate {

    /** Four distinct material-style colours: red, blue, green, amber. */
    public static final int[] MATERIAL_COLORS = {
            Color.rgb(244, 67, 54), Color.rgb(33, 150, 243), Color.rgb(76, 175, 80), Color.rgb(255, 193, 7)
    };

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
