/*
 * Shows a grid of image paths where a literal "add" entry becomes the add-picture tile, web
 * addresses and local paths are loaded through separate PicassoHelper calls, and taps go to one
 * registered addClickListener. The caller supplies the list through setData or addAllList, and
 * only addAllList also asks the RecyclerView to redraw. Tapping the image of the last item reports
 * addListener, while the delete icon on any item reports deleteListener with the whole list so the
 * caller can edit it and push it back.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mimeno.video.R;
import com.mimeno.video.utils.PicassoHelper;

import java.util.List;

/**
 * Description ：  为图集显示的适配器
 */

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<String> imageModelList;
    /**
     * Set through ItemListener and null until then; every click handler checks for null before
     * calling it.
     */
    private addClickListener addClickListener;

    public ImageAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list without notifying the view, so it suits setup before the adapter is
     * attached; the list must not be null because getItemCount reads its size directly.
     */
    public void setData(List<String> imageModelList) {
        this.imageModelList = imageModelList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_photo_image_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The literal string "add" marks the placeholder tile, which shows a bundled icon instead
        // of loading an image.
        if (imageModelList.get(position).equals("add")) {
            holder.itemImage.setImageResource(R.mipmap.release_add);
        } else {
            // Any path containing "http" is treated as remote; everything else, such as a file
            // path, goes to the local loader.
            if (imageModelList.get(position).contains("http")) {
                PicassoHelper.getInstance().setImage(context, imageModelList.get(position), holder.itemImage);
            } else {
                PicassoHelper.getInstance().setLocalImage(context, imageModelList.get(position), holder.itemImage);
            }
        }
        // Only the last position gets the add click, e.g. for ["a","b","add"] only position 2
        // reports addListener(2).
        if (imageModelList.size() - 1 == position) {
            holder.itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (addClickListener != null) {
                        addClickListener.addListener(position);
                    }
                }
            });
        } else {
            // 复用的持有者去掉上次留下的添加点击
            holder.itemImage.setOnClickListener(null);
        }
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addClickListener != null) {
                    addClickListener.deleteListener(imageModelList, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageModelList.size();
    }

    public void addAllList(List<String> data) {
        this.imageModelList = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemImage;
        private ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.item_image);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    // 增加监听
    public interface addClickListener {
        void addListener(int position);

        void deleteListener(List<String> mlist, int position);
    }

    public void ItemListener(addClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }
}
