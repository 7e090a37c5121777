/*
 * Converts the dp radius to pixels once in the constructor, then draws the whole source into a
 * same-sized pooled bitmap as a rounded rectangle through a bitmap shader. equals, hashCode and
 * the disk key all include the radius, so instances with the same pixel radius share cached
 * results.
 */
package com.velvodor.custom.GlideUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that rounds an image's corners by the given dp.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private final float radius;

    public GlideRoundTransform(Context context, int dp) {
        // At density 3.0, 4 dp becomes a corner radius of 12 pixels.
        radius = dp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // The cast drops the fraction, so 10.5 and 10.0 both add 10. Equal radii still hash alike,
        // which is what equals requires.
        return GlideRoundTransform.class.hashCode() + (int) radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius goes into the key, so each radius is cached on its own; a radius of 12.0
        // gives a key ending in "12.0".
        messageDigest.update(("com.velvodor.custom.GlideUtils.GlideRoundTransform" + radius).getBytes());
    }
}
