/*
 * Blurs a bitmap by shrinking each side by SCALE and filtering it back up to full size, so lost
 * detail returns smeared.
 */
package com.mimeno.video.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso模糊图片：先缩小再放大
 */
public class BlurTransformation implements Transformation {
    private static final int SCALE = 8;

    public BlurTransformation(Context context) {
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // max(1, ...) keeps sides under 8 px from reaching 0: a 5x5 source shrinks to 1x1, then
        // grows back to 5x5.
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap result = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        // createScaledBitmap can return its input when the sizes already match, as for a 1x1
        // source, so only distinct bitmaps are recycled.
        if (small != result) {
            small.recycle();
        }
        if (source != result) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "blur" + SCALE;
    }
}
