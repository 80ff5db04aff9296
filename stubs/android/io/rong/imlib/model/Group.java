/*
 * Stand-in for the RongCloud IM lib's Group, which no registry serves: a group's id, name,
 * portrait and extra text.
 */
package io.rong.imlib.model;

import android.net.Uri;

public class Group {

    private final String id;
    private final String name;
    private final Uri portraitUri;
    private final String extra;

    public Group(String id, String name, Uri portraitUri, String extra) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
        this.extra = extra;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    public String getExtra() {
        return extra;
    }
}
