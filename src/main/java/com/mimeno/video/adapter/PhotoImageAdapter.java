/*
 * Shows a list of image addresses as thumbnails and, on a tap, hands the whole list and the tapped
 * index to IntentUtils.setLargeImage. setData stores the list without redrawing. The list must be
 * set before the adapter is asked for its item count, because getItemCount reads it without a null
 * check.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mimeno.video.R;
import com.mimeno.video.utils.IntentUtils;
import com.mimeno.video.utils.PicassoHelper;

import java.util.List;

/**
 *    为图集显示的适配器
 */

public class PhotoImageAdapter extends RecyclerView.Adapter<PhotoImageAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<String> imageModelList;

    public PhotoImageAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<String> imageModelList) {
        this.imageModelList = imageModelList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_photo_image_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every thumbnail is loaded through setViewPagerImage with the same fixed arguments 150
        // and 180.
        PicassoHelper.getInstance().setViewPagerImage(context, imageModelList.get(position), holder.itemImage, 150, 180);

        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is what gets sent on tap, together with the
                // same list object the adapter holds.
                IntentUtils.getInstance().setLargeImage(context, imageModelList, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemImage;

        public ViewHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.item_image);
        }
    }

}
