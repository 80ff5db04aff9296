/*
 * Stand-in for the com.freeds.tool library, which no registry serves: dp to pixels with the
 * display density.
 */
package com.freeds.tool.util;

import android.content.Context;

public class UnitTurnUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
