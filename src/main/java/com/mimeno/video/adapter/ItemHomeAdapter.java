/*
 * Binds home-page video entries to cards showing a shortened title, a shortened subtitle and a
 * cover image, and sends a card tap to IntentUtils with the tapped index and the whole list.
 * setData replaces the list without notifying, so the caller refreshes the view itself. Each
 * card's LinearLayout carries its position as a tag, and the click handler reads the index back
 * from that tag.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.utils.IntentUtils;
import com.mimeno.video.utils.PicassoHelper;

import java.util.List;

/**
 *    为首页显示数据的适配器
 */

public class ItemHomeAdapter extends RecyclerView.Adapter<ItemHomeAdapter.ViewHolder> {
    private List<VideoDataBeanModel> mlist;
    private Context context;
    private LayoutInflater mInflater;

    public ItemHomeAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);

    }

    /**
     * Empties the previously held list in place before adopting the new one, so any other holder
     * of that old list sees it empty.
     */
    public void setData(List<VideoDataBeanModel> mlist) {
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
        // Read back in the click handler below, which casts it to Integer.
        holder.linear.setTag(position);
        // Titles over ten characters are cut to ten plus "..", e.g. a 12-character title shows its
        // first ten characters and two dots; a title of exactly ten is shown whole.
        if (mlist.get(position).getTitle().length() > 10) {
            holder.tvName.setText(mlist.get(position).getTitle().substring(0, 10) + "..");
        } else {
            holder.tvName.setText(mlist.get(position).getTitle());
        }
        if (mlist.get(position).getSubtitle().length() > 10) {
            holder.tvSubmit.setText(mlist.get(position).getSubtitle().substring(0, 10) + "..");
        } else {
            holder.tvSubmit.setText(mlist.get(position).getSubtitle());
        }
        PicassoHelper.getInstance().setMovieImage(context, mlist.get(position).getCover_image_uri_x(), holder.ivImage);
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.getInstance().setIntentType(context, (Integer) holder.linear.getTag(), mlist);

            }
        });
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
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
