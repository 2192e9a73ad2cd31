/*
 * Stand-in for Banner 1.4.x's ImageLoader (the library is not served by any registry).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 由使用者决定怎么把 path 显示到 imageView 上
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
