/*
 * Stand-in for Umeng share's ShareAction (the share SDK is not served by any registry). open()
 * shows a share board listing the platforms by name; share() hands the link over to the chosen
 * "platform": there is no platform app here, so it only records what was shared (lastShared,
 * lastPlatform) and reports onStart then onResult.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    // 最近一次分享的内容和平台
    public static UMWeb lastShared;
    public static SHARE_MEDIA lastPlatform;

    private Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardlistener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener boardlistener) {
        this.boardlistener = boardlistener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /**
     * 弹出分享面板，点中的平台交给面板回调；没有回调就直接分享到该平台
     */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].toSnsPlatform().mShowWord;
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SHARE_MEDIA chosen = displayList[which];
                        if (boardlistener != null) {
                            boardlistener.onclick(chosen.toSnsPlatform(), chosen);
                        } else {
                            setPlatform(chosen).share();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * onStart and onResult both run inside this call, one after the other, before share() returns.
     * With the Umeng SDK the result arrives later, after the user comes back from the platform
     * app.
     */
    public void share() {
        if (platform == null) {
            if (callback != null) {
                callback.onError(null, new Throwable("没有选择分享平台"));
            }
            return;
        }
        if (callback != null) {
            callback.onStart(platform);
        }
        lastShared = web;
        lastPlatform = platform;
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
