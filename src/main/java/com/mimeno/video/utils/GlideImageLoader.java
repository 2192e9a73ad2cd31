/*
 * Adapts the banner library's image loader by casting each banner path to String and handing it to
 * PicassoHelper's banner loader.
 */
package com.mimeno.video.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * <p>Describe: glid加载图片</p>
 */

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        PicassoHelper.getInstance().setBannerMaxImage(context, (String) path, imageView);
    }
}
