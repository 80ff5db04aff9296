/*
 * Stand-in for the com.freeds.tool library, which no registry serves: screen and status bar
 * sizes from the display metrics and the framework's status_bar_height dimension.
 */
package com.freeds.tool.util;

import android.app.Activity;
import android.content.Context;

public class WindowScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
