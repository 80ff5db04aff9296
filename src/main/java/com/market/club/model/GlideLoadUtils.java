/*
 * Static helpers that load an image URL into an ImageView with Glide, shaped either by a
 * CornerTransform with a dp radius or by a circle crop. Each method follows one pattern: with a
 * null URL, or when Glide reports a failure, a default avatar drawable is set as the view's
 * background. Every listener returns false, so Glide still updates the target itself. The methods
 * differ in the fallback drawable, the shape, the disk cache setting and what they log; setPic and
 * setDynamicPic have identical bodies.
 */
package com.market.club.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.freeds.tool.LogUtils;
import com.freeds.tool.util.UnitTurnUtil;
import com.market.club.R;
import com.market.club.utils.CornerTransform;

public class GlideLoadUtils {
    /**
     * dipValue is passed through UnitTurnUtil.dip2px before it reaches CornerTransform, so callers
     * give the radius in dp.
     */
    public static void setPic(Context mContext, ImageView ivAvatar, String url, float dipValue) {
        if (url != null) {
            CornerTransform cornerTransform = new CornerTransform(mContext, UnitTurnUtil.dip2px(mContext, dipValue));
            // Every rounded variant in this class passes the same four false flags.
            cornerTransform.setExceptCorner(false, false, false, false);
            Glide.with(mContext).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    LogUtils.e("---setDynamicPic---onLoadFailed---");
                    // The fallback goes into the background rather than the image; returning false
                    // leaves the rest of the failure handling to Glide and the target.
                    ivAvatar.setBackgroundResource(R.drawable.avatar_group_default_square);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    LogUtils.e("---setDynamicPic---onResourceReady---");
                    // Returning false lets Glide place the drawable into ivAvatar; returning true
                    // would tell Glide the listener had handled it, and the view would not be
                    // updated.
                    return false;
                }
            }).apply(new RequestOptions().transform(cornerTransform)).into(ivAvatar);
        } else {
            // Only null is caught here; any other string goes to Glide and ends in onLoadFailed if
            // it cannot be loaded.
            ivAvatar.setBackgroundResource(R.drawable.avatar_group_default_square);
        }
    }

    /**
     * Same steps, fallback and log text as setPic.
     */
    public static void setDynamicPic(Context mContext, ImageView ivAvatar, String url, float dipValue) {
        if (url != null) {
            CornerTransform cornerTransform = new CornerTransform(mContext, UnitTurnUtil.dip2px(mContext, dipValue));
            cornerTransform.setExceptCorner(false, false, false, false);
            Glide.with(mContext).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    LogUtils.e("---setDynamicPic---onLoadFailed---");
                    ivAvatar.setBackgroundResource(R.drawable.avatar_group_default_square);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    LogUtils.e("---setDynamicPic---onResourceReady---");
                    return false;
                }
            }).apply(new RequestOptions().transform(cornerTransform)).into(ivAvatar);
        } else {
            ivAvatar.setBackgroundResource(R.drawable.avatar_group_default_square);
        }
    }


    public static void setAvatarGroupSquare(Context mContext, ImageView ivAvatar, String url, float dipValue) {
        if (url != null) {
            CornerTransform cornerTransform = new CornerTransform(mContext, UnitTurnUtil.dip2px(mContext, dipValue));
            cornerTransform.setExceptCorner(false, false, false, false);
            // DiskCacheStrategy.ALL keeps both the downloaded original and the transformed result
            // on disk; the other methods use Glide's default strategy.
            Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    LogUtils.e("---GlideLoadUtils---onLoadFailed---"+e.getMessage());
                    ivAvatar.setBackgroundResource(R.drawable.avatar_group_default_square);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).apply(new RequestOptions().transform(cornerTransform)).into(ivAvatar);
        } else {
            ivAvatar.setBackgroundResource(R.drawable.avatar_group_default_square);
        }
    }

    /**
     * Same flow as setAvatarGroupSquare, but it falls back to the user square drawable, uses the
     * default cache strategy and logs nothing.
     */
    public static void setAvatarUserSquare(Context mContext, ImageView ivAvatar, String url, float dipValue) {
        if (url != null) {
            CornerTransform cornerTransform = new CornerTransform(mContext, UnitTurnUtil.dip2px(mContext, dipValue));
            cornerTransform.setExceptCorner(false, false, false, false);
            Glide.with(mContext).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    ivAvatar.setBackgroundResource(R.drawable.avatar_user_default_square);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).apply(new RequestOptions().transform(cornerTransform)).into(ivAvatar);
        } else {
            ivAvatar.setBackgroundResource(R.drawable.avatar_user_default_square);
        }
    }

    /**
     * Takes no radius, because the shape comes from Glide's circle crop instead of a
     * CornerTransform; it logs on every call, before the null check.
     */
    public static void setAvatarUserCircle(Context mContext, ImageView ivAvatar, String url) {
        LogUtils.e("---setAvatarUserCircle---");
        if (url != null) {
            RequestOptions cornerTransform = RequestOptions.circleCropTransform();
            Glide.with(mContext).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    ivAvatar.setBackgroundResource(R.drawable.avatar_user_default_circle);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).apply(cornerTransform).into(ivAvatar);
        } else {
            ivAvatar.setBackgroundResource(R.drawable.avatar_user_default_circle);
        }

    }
}
