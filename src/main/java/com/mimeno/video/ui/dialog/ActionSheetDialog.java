/*
 * Bottom sheet dialog that offers photo, album, video recording, video file and cancel options.
 * Callers construct it, call builder() to inflate the layout and create the Dialog, then call
 * dialogshow(). onClickSheetItem stores the listener, which is read at click time, so it may be
 * set before or after builder(). setItemGone hides the two video options, and setItemVisibility
 * applies that flag once the views exist.
 */
package com.mimeno.video.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mimeno.video.R;

/**
 *选择图片/视频弹框
 */

public class ActionSheetDialog {

    private Context context;
    private Dialog dialog;
    private Display display;
    private TextView tvPictures;
    private TextView tvAlbum;
    private TextView tvCameraVideo;
    private TextView tvVideo;
    private TextView tvCancel;
    //为true时隐藏视频选项
    private boolean itemGone;
    private OnSheetItemClickListener itemClickListener;


    /**
     * Only the default display is cached here; no views or dialog exist until builder() runs.
     */
    public ActionSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * 可在builder()之前或之后调用
     */
    public ActionSheetDialog setItemGone(boolean itemGone) {
        this.itemGone = itemGone;
        setItemVisibility();
        return this;
    }

    public ActionSheetDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_action_sheet, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog布局中的控件
        tvPictures = view.findViewById(R.id.tv_pictures);
        tvAlbum = view.findViewById(R.id.tv_album);
        tvCameraVideo = view.findViewById(R.id.tv_camera_video);
        tvVideo = view.findViewById(R.id.tv_video);
        tvCancel = view.findViewById(R.id.tv_cancel);
        // Applies an itemGone value that was set before builder(), now that the views exist.
        setItemVisibility();

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Anchored to the bottom-left with zero offsets. Together with the screen-width minimum,
        // the sheet spans the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM|Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;

        dialogWindow.setAttributes(lp);
        // Click listeners need the text views assigned above, so this call must come after them.
        setListener();
        return this;
    }

    private void setItemVisibility() {
        // tvVideo stays null until builder() runs, so in that case the flag is only stored and
        // applied later.
        if (tvVideo == null) {
            return;
        }
        tvCameraVideo.setVisibility(itemGone ? View.GONE : View.VISIBLE);
        tvVideo.setVisibility(itemGone ? View.GONE : View.VISIBLE);
    }

    /**
     * builder() must have run first, because the dialog is created there.
     */
    public void dialogshow(){
        // 显示Dialog
        dialog.show();
    }

    /**
     * 设置监听事件
     */
    public void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click dismisses the dialog first, cancel included. With no listener set,
                // the dialog just closes.
                dialog.dismiss();
                if (itemClickListener == null) {
                    return;
                }
                // Cancel has no case, so it only dismisses.
                switch (v.getId()) {
                    case R.id.tv_pictures: //拍照
                        itemClickListener.onPicturesClick();
                        break;
                    case R.id.tv_album: //相册
                        itemClickListener.onAlbumClick();
                        break;
                    case R.id.tv_camera_video: //录像
                        itemClickListener.onCameraVideoClick();
                        break;
                    case R.id.tv_video: //视频
                        itemClickListener.onVideoClick();
                        break;
                }
            }
        };
        tvPictures.setOnClickListener(listener);
        tvAlbum.setOnClickListener(listener);
        tvCameraVideo.setOnClickListener(listener);
        tvVideo.setOnClickListener(listener);
        tvCancel.setOnClickListener(listener);
    }

    /**
     * Returns this so it can be chained with builder() and setItemGone.
     */
    public ActionSheetDialog onClickSheetItem(OnSheetItemClickListener itemClickListener) {
        this.itemClickListener= itemClickListener;
        return this;
    }

    public interface OnSheetItemClickListener {
        void onAlbumClick();

        void onVideoClick();

        void onPicturesClick();

        void onCameraVideoClick();
    }
}
