/*
 * Hides the soft keyboard using the token of the activity window's decor view, so it works
 * whatever view holds focus. HIDE_NOT_ALWAYS leaves a keyboard that was shown forced.
 */
package com.market.club.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public class InputMethodWindowsUtil {

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
