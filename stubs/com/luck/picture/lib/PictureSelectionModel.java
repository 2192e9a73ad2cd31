/*
 * Stand-in for PictureSelector 2.x's PictureSelectionModel (not served by any registry): the
 * builder keeps its settings, and forResult hands the pick to the phone's own gallery or camera.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {

    private final Activity activity;
    private final int mimeType;
    private final boolean camera;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int imageSpanCount = 4;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int videoMaxSecond;
    private int recordVideoSecond;
    private boolean previewVideo;
    private int videoQuality = 1;
    private boolean compress;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        this.videoMaxSecond = videoMaxSecond;
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        this.recordVideoSecond = recordVideoSecond;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean previewVideo) {
        this.previewVideo = previewVideo;
        return this;
    }

    public PictureSelectionModel videoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /**
     * 打开系统相册或相机，结果回到 activity 的 onActivityResult(requestCode, ...)
     */
    public void forResult(int requestCode) {
        // imageSpanCount, videoMaxSecond, previewVideo and compress go unused: the real library
        // applies them in its own album screen, while this stub hands the pick to the system
        // gallery or camera.
        boolean video = mimeType == PictureConfig.TYPE_VIDEO;
        Intent intent;
        if (camera) {
            intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            if (video) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, recordVideoSecond);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(video ? "video/*" : "image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // No count limits reach the system picker, so more than maxSelectNum or fewer than
            // minSelectNum files can come back, unlike in the real picker.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, camera ? "没有可用的相机" : "没有可用的相册", Toast.LENGTH_SHORT).show();
        }
    }
}
