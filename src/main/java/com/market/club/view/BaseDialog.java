package com.market.club.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.market.club.R;

/**
 * 自定义dialog的基类，无标题、透明背景
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
    }

    /**
     * Places the window at the offset x, y from its centred position and gives it the size width
     * by height in pixels.
     */
    public void setProperty(int x, int y, int width, int height) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = x;
        params.y = y;
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }
}
