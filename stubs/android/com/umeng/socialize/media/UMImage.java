/*
 * Stand-in for Umeng share's image, which no registry serves. The share chooser gets text only,
 * so the image is not kept.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
