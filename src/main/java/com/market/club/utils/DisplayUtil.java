/*
 * Overrides the font scale of a Context or its Resources, so text size follows a chosen factor
 * instead of the system setting. recreate restarts an Activity so that a new scale takes effect.
 */
package com.market.club.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * 说明：字体工具类
 */
public class DisplayUtil {

    public static Context attachBaseContext(Context context, float fontSize) {
        Configuration config = context.getResources().getConfiguration();
        // The returned context, not the argument, carries the new scale, so callers must use the
        // return value.
        config.fontScale = fontSize;
        context = context.createConfigurationContext(config);
        return context;
    }

    public static Resources getResources(Context context, Resources res, float fontSize) {
        Configuration config = res.getConfiguration();
        //没有改变就不重新设置
        if (config.fontScale != fontSize) {
            config.fontScale = fontSize;
            context = context.createConfigurationContext(config);
            res = context.getResources();
        }
        return res;
    }

    public static void recreate(Activity activity) {
        activity.recreate();
    }
}
