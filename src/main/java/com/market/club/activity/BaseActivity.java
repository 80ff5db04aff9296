/*
 * Base for the app's screens: it sets mActivity, styles the status and navigation bars white with
 * dark icons, and routes resources and the base context through DisplayUtil using a shared font
 * scale.
 */
package com.market.club.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.market.club.R;
import com.market.club.utils.DisplayUtil;

public class BaseActivity extends AppCompatActivity {

    protected Activity mActivity;
    /**
     * Static, so one scale applies to every screen extending this class; setFontScale changes it
     * and recreates the calling activity, and it starts again at 1.0 in a new process.
     */
    static float fontScale = 1.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .statusBarColor(R.color.color_white)
                .fitsSystemWindows(true)
                .init();


    }

    @Override
    public Resources getResources() {
        return DisplayUtil.getResources(this, super.getResources(), fontScale);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(DisplayUtil.attachBaseContext(newBase, fontScale));
    }

    public void setFontScale(float scale) {
        fontScale = scale;
        DisplayUtil.recreate(this);
    }

}
