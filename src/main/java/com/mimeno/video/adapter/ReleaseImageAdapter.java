/*
 * Shows a row of image tiles from a list of strings, where an entry equal to "add" stands for an
 * add tile and every other entry is an image location. The add tile reports its position through
 * addListener, while each other tile loads its picture through PicassoHelper and shows a delete
 * icon that reports the whole list and the position through deleteListener. setData stores the
 * list without notifying the adapter, so the caller must notify it.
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

public class ReleaseImageAdapter extends RecyclerView.Adapter<ReleaseImageAdapter.ViewHolder> {
    private Context context;
    private List<String> imageModelList;
    private LayoutInflater mInflater;
    private addClickListener addClickListener;

    public ReleaseImageAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<String> imageModelList) {
        this.imageModelList = imageModelList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_release_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The add tile is drawn only while the list holds at most 6 entries, the "add" entry
        // included.
        if (imageModelList.get(position).equals("add")&&imageModelList.size()<=6) {
            holder.itemImage.setImageResource(R.mipmap.release_add);
            holder.itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addClickListener != null) {
                        addClickListener.addListener(position);
                    }
                }
            });
        } else {
            // Holders are reused, so a holder that last showed the add tile must lose that click
            // handler here.
            holder.itemImage.setOnClickListener(null);
            // Any string containing "http", https addresses included, goes to the network loader;
            // every other string is read as a local file.
            if (imageModelList.get(position).contains("http")) {
                PicassoHelper.getInstance().setImage(context, imageModelList.get(position), holder.itemImage);
            } else {
                PicassoHelper.getInstance().setLocalImage(context, imageModelList.get(position), holder.itemImage);
            }
        }

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addClickListener != null) {
                    addClickListener.deleteListener(imageModelList, position);
                }
            }
        });

        // The delete icon is hidden for the "add" entry whatever the list size, so that entry
        // cannot be removed through this adapter.
        holder.ivDelete.setVisibility(imageModelList.get(position).equals("add")?View.GONE:View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return imageModelList != null ? imageModelList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemImage, ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.item_image);
            ivDelete = itemView.findViewById(R.id.iv_delete);

        }
    }

    public void ItemListener(addClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public interface addClickListener {
        void addListener(int position);

        void deleteListener(List<String> list, int position);
    }

}
