/*
 * Reads the current theme's value of the custom background colour attribute, so the returned
 * colour follows whichever light or night theme is active.
 */
package com.market.club.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.market.club.R;

public class ColorUtils {
    /**
     * 明亮模式和夜间模式 获取主题的自定义颜色
     */
    public static int getColorAccent(Context context) {
        int color;
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // With resolveRefs true, a reference to a colour resource is followed to its value; if the
        // attribute cannot be resolved, data stays at its initial 0.
        theme.resolveAttribute(R.attr.custom_bg_color, typedValue, true);
        color = typedValue.data;
        return color;
    }
}
