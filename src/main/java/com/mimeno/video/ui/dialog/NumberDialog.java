/*
 * Bottom-anchored episode picker: a five-column grid of episodes, a "共N集" count and a close icon.
 * Callers must construct it, call builder() to inflate the views and create the Dialog, then call
 * setData and setItemListener, then dialogshow(). Calling any of these before builder() meets null
 * fields. The builder-style methods return this so they can be chained.
 */
package com.mimeno.video.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.StartNumberAdapter;
import com.mimeno.video.model.VideoDetailsBeanModel;

import java.util.List;

/**
 *选集弹框
 */

public class NumberDialog {

    private Context context;
    private Dialog dialog;
    private RecyclerView recycler;
    private ImageView ivClean;
    /**
     * Read once in the constructor and used only to size the dialog's content view.
     */
    private Display display;
    private TextView tvNumber;
    private StartNumberAdapter startVideoAdapter;
    private OnSheetItemClickListener itemClickListener;


    /**
     * Only looks up the default display here; no views exist until builder() runs.
     */
    public NumberDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public NumberDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_number_list, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());
        // The minimum height is half the screen height, so a 1920-pixel-tall display gives 960.
        view.setMinimumHeight((int)(display.getHeight()*0.5));

        // 获取自定义Dialog布局中的控件

        recycler = view.findViewById(R.id.recycler);
        tvNumber = view.findViewById(R.id.tv_number);
        ivClean=view.findViewById(R.id.iv_clean);
        // Five columns, so 12 episodes fill rows of 5, 5 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        recycler.setLayoutManager(gridLayoutManager);
        startVideoAdapter = new StartNumberAdapter(context);



        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with x and y set to 0 pins the window to the bottom-left corner with
        // no offset.
        dialogWindow.setGravity(Gravity.BOTTOM|Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;

        dialogWindow.setAttributes(lp);
        // Wires the close icon while building, so dismissing works without any setup by the
        // caller.
        setListener();
        return this;
    }

    /**
     * Hands the list to the adapter and attaches the adapter; the count comes from the same list,
     * so 24 items show "共24集".
     */
    public NumberDialog setData(List<VideoDetailsBeanModel> videoDetailsBeanModelList){
        startVideoAdapter.setData(videoDetailsBeanModelList);
        recycler.setAdapter(startVideoAdapter);
        tvNumber.setText("共"+videoDetailsBeanModelList.size()+"集");
        return this;
    }

    public void dialogshow(){
        // 显示Dialog
        dialog.show();
    }

    /**
     * 设置监听事件
     */
    public void setListener() {
        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View b) {
                dialog.dismiss();
            }
        });

    }
    /**
     * 选集点击：交给监听，并关闭弹框
     */
    public NumberDialog setItemListener(final StartNumberAdapter.ItemListListener listener) {
        // The caller's listener runs before dismiss, so if it throws, the dialog stays open.
        startVideoAdapter.setItemClickListener(new StartNumberAdapter.ItemListListener() {
            @Override
            public void setItemListener(int position, String content) {
                listener.setItemListener(position, content);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Only stores the listener and returns this for chaining.
     */
    public NumberDialog onClickSheetItem(OnSheetItemClickListener itemClickListener) {
        this.itemClickListener= itemClickListener;
        return this;
    }

    /**
     * Four sheet actions a caller can implement and pass to onClickSheetItem.
     */
    public interface OnSheetItemClickListener {
        void onAlbumClick();

        void onVideoClick();

        void onPicturesClick();

        void onCameraVideoClick();
    }
}
