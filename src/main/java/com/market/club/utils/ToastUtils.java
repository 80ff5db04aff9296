/*
 * Shows text messages as toasts through one reused Toast built on the application context.
 */
package com.market.club.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.market.club.BaseApplication;

public class ToastUtils {
    private static Toast toast = null;

    public static void toastMessage(String message) {
        // Null and empty messages are dropped silently. So is any message containing "null"
        // anywhere, even inside a longer word.
        if (!TextUtils.isEmpty(message) && !"null".equals(message) && !message.contains("null")) {
            int length = Toast.LENGTH_SHORT;
            // Messages of 16 or more characters get the long duration.
            if (message.length() > 15) {
                length = Toast.LENGTH_LONG;
            }
            // Reusing the single instance updates the text and duration of that Toast instead of
            // creating a new one for each message.
            if (toast == null) {
                toast = Toast.makeText(BaseApplication.getAppContext(), message, length);
            } else {
                toast.setDuration(length);
                toast.setText(message);
            }
            toast.show();
        }
    }
}
