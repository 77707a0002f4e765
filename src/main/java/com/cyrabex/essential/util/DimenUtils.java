/*
 * Reads the screen width and converts density-independent pixels to pixels using the display
 * metrics.
 */
package com.cyrabex.essential.util;

import android.content.Context;

public class DimenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive results, e.g. 3 dp at density 1.5 gives 4.5
        // + 0.5, so 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
