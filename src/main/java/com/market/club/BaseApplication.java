package com.market.club;

import android.app.Application;
import android.content.Context;

import com.freeds.tool.LogUtils;
import com.market.club.activity.MyConversationActivity;
import com.market.club.model.LoginUserModel;
import com.market.club.utils.SpTools;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class BaseApplication extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // SpTools must know its context and file before any read or write.
        SpTools.setSpContext(mContext);
        SpTools.setFileName("club_config");
        // The IM kit opens conversations in the app's own screen.
        RongIM.setConversationActivity(MyConversationActivity.class);
        // A user still logged in from an earlier run gets the IM back with the stored token.
        if (LoginUserModel.isLogin()) {
            RongIM.connect(SpTools.getString("message_user_token", ""), 60, new RongIMClient.ConnectCallback() {
                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                    LogUtils.e("---RongIMClient---onDatabaseOpened---" + databaseOpenStatus);
                }

                @Override
                public void onSuccess(String s) {
                    LogUtils.e("---RongIMClient---onSuccess---userId=" + s);
                }

                @Override
                public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                    LogUtils.e("---RongIMClient---onError---errorCode=" + errorCode);
                }
            });
        }
    }

    public static Context getAppContext() {
        return mContext;
    }
}
