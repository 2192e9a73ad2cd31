/*
 * Dialog offering an update package. The submit button opens packageUrl with an ACTION_VIEW
 * intent, which hands the address to whichever app handles it, and the cancel button closes the
 * dialog. onCreate binds the layout and both buttons, and onClick dispatches on the clicked view's
 * id.
 */
package com.mimeno.video.ui.download;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.mimeno.video.R;

/**
 * 版本更新弹框
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String packageUrl;
    private TextView tvCancel;
    private TextView tvSubmit;

    public CommonDialog(Context context, int themeResId, String packageUrl) {
        super(context, themeResId);
        this.mContext = context;
        this.packageUrl = packageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // A tap outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        // 宽度为屏幕的80%
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is 80% of the screen width in pixels, cut down to an int: a screen 1080 pixels
        // wide gives 864.
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setAttributes(lp);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSubmit = findViewById(R.id.tv_submit);
        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit: //下载
                if (TextUtils.isEmpty(packageUrl)) {
                    Toast.makeText(mContext, "下载地址无效", Toast.LENGTH_SHORT).show();
                    // A null or empty URL shows a toast and leaves the dialog open, because break
                    // skips the dismiss below.
                    break;
                }
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageUrl)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "没有可以打开下载地址的应用", Toast.LENGTH_SHORT).show();
                }
                // This is reached after a successful launch and after an ActivityNotFoundException
                // alike, so the dialog closes either way.
                dismiss();
                break;
            case R.id.tv_cancel: //取消
                dismiss();
                break;
        }
    }
}
