package com.market.club;

import android.app.Application;
import android.content.Context;

import com.market.club.utils.SpTools;

public class BaseApplication extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // SpTools must know its context and file before any read or write.
        SpTools.setSpContext(mContext);
        SpTools.setFileName("club_config");
    }

    public static Context getAppContext() {
        return mContext;
    }
}
