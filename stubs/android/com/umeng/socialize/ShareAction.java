/*
 * Stand-in for Umeng share's ShareAction, which no registry serves: no platform keys can be had,
 * so the title, text and link go to Android's share chooser.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {

    private final Activity activity;
    private String text = "";
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /** The system chooser lists every app that takes text, so the platforms are not used. */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** The chooser does not say which app was picked, so the listener gets no platform. */
    public void open(ShareBoardConfig config) {
        listener.onStart(null);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text + web.getTitle() + "\n" + web.getDescription() + "\n" + web.toUrl());
        activity.startActivity(Intent.createChooser(intent, web.getTitle()));
        listener.onResult(null);
    }
}
