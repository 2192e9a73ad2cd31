/*
 * Shares gallery items as web links on QQ, Qzone, WeChat and WeChat Moments through the Umeng
 * share SDK. Callers get an instance from getInstance, fill the image, id, title and description
 * with setShareAction or setShareData, and then call initData to open the share board. When a
 * platform is tapped, the board listener reads those fields, builds a link from a fixed page
 * address plus the share id, and shares it with the image as thumbnail. The result listener
 * reports success, failure or cancel with a Toast.
 */
package com.mimeno.video.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.mimeno.video.R;
import com.mimeno.video.model.GalleryListBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.List;

/**
 * <p>Describe: 分享工具类</p>
 */

public class ShareUtils {

    /**
     * Stay null until setShareAction runs; a null shareId becomes the text "null" at the end of
     * the link.
     */
    private String imagePath, shareId, title, desc;
    private static ShareUtils shareUtils;
    private Activity mactivity;

    public ShareUtils(Activity activity) {
        mactivity = activity;
    }

    /**
     * Builds a new instance on every call and overwrites the static field, so each caller starts
     * with empty share data bound to the Activity it passes.
     */
    public static ShareUtils getInstance(Activity activity) {
        shareUtils = new ShareUtils(activity);
        return shareUtils;
    }


    public ShareUtils setShareAction(String imagepath, String shareid, String title, String desc) {
        this.imagePath = imagepath;
        this.shareId = shareid;
        this.title = title;
        this.desc = desc;
        return this;
    }

    /**
     * position must be valid and getUrl_type non-null. "media" items share the cover image, and
     * others share the first url_list entry. Only sets the share data: the caller opens the board
     * with initData.
     */
    public ShareUtils setShareData(List<GalleryListBean> listBeans, int position) {
        GalleryListBean galleryListBean = listBeans.get(position);
        Log.i("111", "--------galleryListBean--" + galleryListBean.getUrl_type());
        // When neither branch runs, the fields keep their earlier values; on an instance fresh
        // from getInstance they are null, so the board later uses the app icon and a link ending
        // in "null".
        if (galleryListBean.getUrl_type().equals("media")) {
            setShareAction(
                            galleryListBean.getCover_image_uri(),
                            "gallery/" + galleryListBean.getGallery_id(),
                            galleryListBean.getContent(),
                            galleryListBean.getContent());
        } else if (galleryListBean.getUrl_list().size() > 0) {
            setShareAction(galleryListBean.getUrl_list().get(0),
                            "gallery/" + galleryListBean.getGallery_id(),
                            galleryListBean.getContent(),
                            galleryListBean.getContent());
        }
        return this;
    }

    /**
     * The share fields are read when a platform is tapped, not here, so they only need to be set
     * before the user makes a choice.
     */
    public void initData() {
        new ShareAction(mactivity)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(shareBoardlistener)
                .open();

    }

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null platform means a custom board button; only the one keyed
            // umeng_sharebutton_custom shows a Toast.
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")) {
                    Toast.makeText(mactivity, "add button   success", Toast.LENGTH_LONG).show();
                }
            } else {
                String content = "http://h5.share.example/#/" + shareId;
                UMWeb umWeb = new UMWeb(content);
                UMImage image;
                // Only a null imagePath falls back to the bundled icon; an empty string is still
                // passed on as an image path.
                if (imagePath != null) {
                    image = new UMImage(mactivity, imagePath);
                } else {
                    image = new UMImage(mactivity, R.mipmap.icon);
                }
                umWeb.setTitle(title);
                umWeb.setThumb(image);
                umWeb.setDescription(desc);
                new ShareAction(mactivity).setPlatform(share_media)
                        .setCallback(shareListener)
                        .withMedia(umWeb)
                        .share();
            }
        }
    };

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(mactivity, "成功  ", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Appends the exception's message to the failure text.
            Toast.makeText(mactivity, "失  败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(mactivity, "取消", Toast.LENGTH_LONG).show();
        }
    };

}
