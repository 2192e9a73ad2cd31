/*
 * Binds topic entries to cards with a cover image and a title cut to ten characters, and opens
 * TopicListActivity for the tapped topic. The activity receives the entry's topic title under the
 * extra key "strTopic". The layout and holder match the home list's, though only the image, the
 * title and the clickable row are filled here.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.ui.alone.TopicListActivity;
import com.mimeno.video.utils.PicassoHelper;

import java.util.List;

/**
 *    为话题显示数据的适配器
 */

public class ItemSquareTopicAdapter extends RecyclerView.Adapter<ItemSquareTopicAdapter.ViewHolder> {
    private List<GalleryListBean> mlist;
    private Context context;
    private LayoutInflater mInflater;

    public ItemSquareTopicAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);

    }

    /**
     * Clears the old list in place before taking the new one; no redraw is requested, so the
     * caller notifies the adapter.
     */
    public void setData(List<GalleryListBean> mlist) {
        if (this.mlist != null) {
            this.mlist.clear();
        }
        this.mlist = mlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.tes_item_home_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PicassoHelper.getInstance().setMovieImage(context, mlist.get(position).getCover_image_uri(), holder.ivImage);
        holder.tvName.setText(mlist.get(position).getTitle());
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is read from the list at tap time, using the position captured when
                // the row was bound.
                Intent intent = new Intent(context, TopicListActivity.class);
                intent.putExtra("strTopic", mlist.get(position).getTopic_title());
                context.startActivity(intent);
            }
        });
        // Replaces the title set above with the shortened form: more than ten characters become
        // the first ten plus "..", e.g. a 15-character title shows as 12 characters.
        if (mlist.get(position).getTitle().length() > 10) {
            holder.tvName.setText(mlist.get(position).getTitle().substring(0, 10) + "..");
        } else {
            holder.tvName.setText(mlist.get(position).getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return mlist != null ? mlist.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivImage;
        private final TextView tvName;
        private final TextView tvSubmit;
        private final LinearLayout linear;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSubmit = itemView.findViewById(R.id.tv_submit);
            linear = itemView.findViewById(R.id.linear);

        }
    }

    /**
     * One view type per position, so holders are never recycled across different positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
