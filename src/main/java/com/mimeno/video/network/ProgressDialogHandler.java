/*
 * Shows and hides one ProgressDialog through Handler messages, so callers on any thread can post
 * SHOW_PROGRESS_DIALOG or DISMISS_PROGRESS_DIALOG while the dialog is touched only on the
 * handler's own thread. The dialog is created on the first show and reused afterwards, and when
 * cancelable a user cancel is passed on to the ProgressCancelListener.
 */
package com.mimeno.video.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;//显示进度条
    public static final int DISMISS_PROGRESS_DIALOG = 2;//关闭进度条

    private ProgressDialog dyProgressBar;

    private Context context;
    private boolean cancelable;
    private ProgressCancelListener mProgressCancelListener;

    /**
     * The implicit no-arg Handler constructor binds this handler to the Looper of the thread that
     * creates it, so that thread must have a Looper and is where handleMessage runs.
     */
    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable) {
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
    }

    /**
     * 初始化进度条对话框
     */
    private void initProgressDialog() {
        if (dyProgressBar == null) {
            dyProgressBar = new ProgressDialog(context);
            dyProgressBar.setCancelable(cancelable);

            // The listener is called without a null check, so a cancelable handler needs a
            // non-null listener.
            if (cancelable) {//若点击返回是关闭
                dyProgressBar.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }
        }
        if (!dyProgressBar.isShowing()) {
            dyProgressBar.show();
        }
    }

    /**
     * 关闭进度条
     */
    private void dismissProgressDialog() {
        if (dyProgressBar != null && dyProgressBar.isShowing()) {
            try {
                // Pauses the handler's thread for 300 ms before dismissing; an interrupt is only
                // logged and the dismiss still happens.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            dyProgressBar.dismiss();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            //不能在子线程更改Progress状态
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }
}
