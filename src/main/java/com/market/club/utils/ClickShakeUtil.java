package com.market.club.utils;

import android.os.SystemClock;
import android.view.View;

import com.market.club.R;

/**
 * 防止重复点击
 */
public class ClickShakeUtil {

    private static final long MIN_CLICK_INTERVAL = 1000;

    /**
     * Returns true for a tap on the same view within a second of its last accepted tap; the time
     * of each accepted tap is kept in the view's tag.
     */
    public static boolean isInvalidClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Object lastClickTime = view.getTag(R.id.last_click_time);
        if (lastClickTime != null && now - (Long) lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        view.setTag(R.id.last_click_time, now);
        return false;
    }
}
