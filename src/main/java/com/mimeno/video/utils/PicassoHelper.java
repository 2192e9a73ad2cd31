/*
 * Loads remote or local images into views with Picasso, and in two methods with Glide, through a
 * lazily created singleton. Most setters first check the path for null or empty and then set a
 * fixed resource directly; otherwise they queue a request that uses the same drawable as
 * placeholder and error image. The ImageView loaders decode as RGB_565 at high priority and fit to
 * the view's size, differing in fallback drawable, an extra transform or the library used. The two
 * background loaders feed a 50×50 center-cropped bitmap to a Target that sets it as the view's
 * background.
 */
package com.mimeno.video.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimeno.video.R;
import com.mimeno.video.widget.BlurTransformation;
import com.ksyun.media.player.KSYTextureView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * <p>图片加载类</p>
 */

public class PicassoHelper {

    private static PicassoHelper picassoHelper;

    public static PicassoHelper getInstance() {
        if (picassoHelper == null) {
            picassoHelper = new PicassoHelper();
        }
        return picassoHelper;
    }

    /**
     * 首页轮播图图片加载
     */
    public void setImage(Context context, String path, ImageView imageView) {
        if (path != null && !("").equals(path)) {
            Picasso.with(context).load(path).placeholder(R.mipmap.mall_mine_portrait_default).error(R.mipmap.mall_mine_portrait_default)
                    .config(Bitmap.Config.RGB_565)
                    .priority(Picasso.Priority.HIGH).fit().into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.mall_mine_portrait_default);
        }
    }

    /**
     * 电影轮播图图片加载
     */
    public void setMovieImage(Context context, String path, ImageView imageView) {
        if (path != null && !("").equals(path)) {
            Picasso.with(context).load(path).placeholder(R.mipmap.ic_default_view).error(R.mipmap.ic_default_view)
                    .config(Bitmap.Config.RGB_565)
                    .priority(Picasso.Priority.HIGH).fit().into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.ic_default_view);
        }
    }

    /**
     * 电影列表竖屏图片加载
     */
    public void setVerticalMovieImage(Context context, String path, ImageView imageView) {
        if (path != null && !("").equals(path)) {
            Picasso.with(context).load(path).placeholder(R.mipmap.ic_default_view_vertical).error(R.mipmap.ic_default_view_vertical)
                    .config(Bitmap.Config.RGB_565)
                    .priority(Picasso.Priority.HIGH).fit().into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.ic_default_view_vertical);
        }
    }


    /**
     * 将缩小后的图片设为播放器背景
     */
    public void setKsyImage(final Context mContext, String path, final KSYTextureView textureView) {
        if (path != null && !("").equals(path)) {
            Picasso.with(mContext).load(path).resize(50, 50).centerCrop().into(new Target() {
                {
                    // Picasso holds a Target only weakly, so the view keeps this one alive.
                    textureView.setTag(this);
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Wrapping with the Context's resources gives the drawable the screen density.
                    Drawable background = new BitmapDrawable(mContext.getResources(), bitmap);
                    textureView.setBackground(background);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });
        }
    }


    /**
     * view图片加载
     */
    public void setViewImage(final Context mContext, String path, final View view) {
        if (path != null && !("").equals(path)) {
            Picasso.with(mContext).load(path).resize(50, 50).centerCrop().placeholder(R.mipmap.ic_default_view).error(R.mipmap.ic_default_view)
                    .config(Bitmap.Config.RGB_565)
                    .priority(Picasso.Priority.HIGH).into(new Target() {
                {
                    // Picasso holds a Target only weakly, so the view keeps this one alive.
                    view.setTag(this);
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    Drawable background = new BitmapDrawable(mContext.getResources(), bitmap);
                    view.setBackground(background);
                    Bitmap bitmap1 = ((BitmapDrawable) background).getBitmap();
                    if (bitmap1 != null && view == null) {
                        bitmap1.recycle();
                        bitmap.recycle();
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    view.setBackgroundResource(R.mipmap.ic_default_view);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });
        } else {
            view.setBackgroundResource(R.mipmap.ic_default_view);
        }
    }

    /**
     * Banner图片加载
     */
    public void setBannerMaxImage(Context context, String path, ImageView imageView) {
        // GlideImageLoader sends every banner image through this method.
        if (path != null && !("").equals(path)) {
            Picasso.with(context).load(path).placeholder(R.mipmap.ic_default_view).error(R.mipmap.ic_default_view)
                    .config(Bitmap.Config.RGB_565)
                    .priority(Picasso.Priority.HIGH).fit().into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.ic_default_view);
        }
    }

    /**
     * 设置视频图片
     */
    public void setVideoaxImage(Context context, String path, ImageView imageView) {
        if (path != null && !("").equals(path)) {
            Picasso.with(context).load(path).placeholder(R.mipmap.ic_default_view_vertical).error(R.mipmap.ic_default_view_vertical)
                    .config(Bitmap.Config.RGB_565)
                    .priority(Picasso.Priority.HIGH).fit().into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.ic_default_view_vertical);
        }
    }

    /**
     * 给个人页面设置背景图片
     */
    public void setLanrImage(Context context, String path, ImageView imageView) {
        if (path != null && !("").equals(path)) {
            Picasso.with(context).load(path).placeholder(R.mipmap.ic_default_view).error(R.mipmap.ic_default_view)
                    .config(Bitmap.Config.RGB_565)
                    .priority(Picasso.Priority.HIGH).fit().into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.ic_default_view);
        }
    }

    /**
     * 加载头像类
     */
    public void setAvatar(Context context, String path, ImageView imageView) {
        // The only loader with its own fallback drawable and a PicassoRoundTransform step ahead of
        // fitting to the view.
        if (path != null && !("").equals(path)) {
            Picasso.with(context).load(path).placeholder(R.mipmap.mall_ic_jingang_load_fail).error(R.mipmap.mall_ic_jingang_load_fail)
                    .config(Bitmap.Config.RGB_565)
                    .priority(Picasso.Priority.HIGH).transform(new PicassoRoundTransform(5)).fit().into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.mall_ic_jingang_load_fail);
        }
    }

    /**
     * 设置自带路径图片
     */
    public void setLocalImage(Context context, String path, ImageView imageView) {
        Picasso.with(context).load("file://" + path).error(R.mipmap.ic_default_view)
                .config(Bitmap.Config.RGB_565)
                .priority(Picasso.Priority.HIGH).into(imageView);
    }

    /**
     * CPU高斯模糊
     */
    public void setBlur1DKernelImage(Context context, String path, ImageView imageView) {
        if (path != null && !("").equals(path)) {
            // Picasso runs the BlurTransformation off the main thread on the decoded bitmap before
            // delivering it to the view.
            Picasso.with(context).load(path).placeholder(R.mipmap.ic_default_view).error(R.mipmap.ic_default_view)
                    .config(Bitmap.Config.RGB_565)
                    .priority(Picasso.Priority.HIGH)
                    .transform(new BlurTransformation(context))
                    .fit().into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.ic_default_view);
        }
    }

    /**
     * 使用Glid 加载图片
     */
    public void getGlideLoadImage(Context context, String url, ImageView img) {
        if (url != null && !("").equals(url)) {
            // Glide sizes the request to the view by default, and centerCrop fills it, cropping
            // whatever overflows.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_default_view)
                    .error(R.mipmap.ic_default_view);
            Glide.with(context).load(url).apply(options).into(img);
        } else {
            img.setImageResource(R.mipmap.ic_default_view);
        }

    }


    /**
     * 使用Glid 加载图片
     */
    public void setViewPagerImage(Context context, String url, ImageView img, int width, int height) {
        if (url != null && !("").equals(url)) {
            // override fixes the target size at width by height, and fitCenter scales the image to
            // fit inside it with its aspect ratio kept, so the whole image shows.
            RequestOptions options = new RequestOptions().override(width, height)
                    .fitCenter()
                    .placeholder(R.mipmap.ic_default_view)
                    .error(R.mipmap.ic_default_view);
            Glide.with(context).load(url).apply(options).into(img);
        } else {
            img.setImageResource(R.mipmap.ic_default_view);
        }
    }
}
