/*
 * Opens the login screen from the given Activity with a plain explicit Intent carrying no extras
 * or flags, so it is placed on top of the caller.
 */
package com.market.club.utils;

import android.app.Activity;
import android.content.Intent;

import com.freeds.tool.LogUtils;
import com.market.club.activity.LoginActivity;

/**
 * 界面跳转的工具类
 */
public class StartActivityUtils {

    public static void startLoginActivity(Activity activity){
        LogUtils.e("---StartActivityUtils---");

        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
