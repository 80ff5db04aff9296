/*
 * Rounds an image's corners for Glide after center-cropping it to the requested size. transform
 * draws the cropped bitmap through a shader into a pooled ARGB bitmap as a rounded rectangle, then
 * redraws any excepted corners square. The radius and the four corner flags form one key that
 * drives equals, hashCode and the disk cache key, so differently set transforms are cached apart.
 */
package com.market.club.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide图片圆角：先按目标大小居中裁剪，再把没有排除的角切成半径radius（像素）的圆角
 */
public class CornerTransform extends BitmapTransformation {

    private static final String ID = "com.market.club.utils.CornerTransform";

    private float radius;
    private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

    public CornerTransform(Context context, float radius) {
        this.radius = radius;
    }

    /**
     * 设置不需要圆角的角，true 表示该角保持直角
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        exceptLeftTop = leftTop;
        exceptRightTop = rightTop;
        exceptLeftBottom = leftBottom;
        exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The result below takes its size from this cropped bitmap.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_8888 with alpha keeps the areas cut off at the corners transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader starts at 0,0 of the canvas, so each pixel drawn takes the same spot of the
        // source; CLAMP only matters outside its bounds.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // The excepted corners are painted over square again.
        if (exceptLeftTop) {
            // Each square is radius by radius, exactly the area the arc removed; with radius 20
            // the top-left square covers 0 to 20 on both axes.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        canvas.setBitmap(null);
        return result;
    }

    private String getKey() {
        // For radius 20 with only the top-right excepted this gives ID followed by
        // "20.0falsetruefalsefalse".
        return ID + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).getKey().equals(getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key string in UTF-8 feeds Glide's disk cache key, so results differ by radius and
        // corners.
        messageDigest.update(getKey().getBytes(StandardCharsets.UTF_8));
    }
}
