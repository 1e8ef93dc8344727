/*
 * Converts dp to pixels and reports the screen size from the system display metrics, which
 * describe the whole screen rather than the app's configuration.
 */
package com.garvavo.alternativehistory20tgcentury.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and the pixel sizes derived from it.
 */
public class DisplayMetricsHelper {

    /** Size of the gold coin animation of the reward dialog. */
    public static int goldWidth = dpToPx(120);
    /**
     * Computed once when the class loads; a later density change does not update these fields.
     */
    public static int goldHeight = dpToPx(120);
    /** Top margin of the news line under the toolbar. */
    public static int newsTopMargin = dpToPx(4);

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(int dp) {
        // Example: 120 dp at density 2.75 gives 330 px; Math.round rounds halves up.
        return Math.round(dp * metrics().density);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
