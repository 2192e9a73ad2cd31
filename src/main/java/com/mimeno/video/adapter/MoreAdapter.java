/*
 * Binds video entries to rows showing title, owner nickname, like count and cover, with the cover
 * loaded through PicassoHelper's getGlideLoadImage. setData stores the list without redrawing, and
 * a row tap hands the whole list and the row index to the listener set by setAdapterItemListener.
 * With no list, getItemCount reports zero rows.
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
import com.mimeno.video.utils.PicassoHelper;

import java.util.List;

/**
 * Description ：为视频更多选项的适配器
 */

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<VideoDataBeanModel> data;
    /**
     * Null until setAdapterItemListener is called.
     */
    private ItemListener itemListener;

    public MoreAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<VideoDataBeanModel> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_more_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvTitle.setText(data.get(position).getTitle());
        // getOwner must return non-null for every entry, since the nickname is read without a
        // check.
        holder.tvName.setText(data.get(position).getOwner().getNickname());
        // Appending "" turns the count into a String; passing the number alone would select
        // TextView.setText(int), which treats it as a string resource id.
        holder.tvNumber.setText(data.get(position).getLike_num() + "");
        PicassoHelper.getInstance().getGlideLoadImage(context, data.get(position).getCover_image_uri_x(), holder.itemDyvideo);
        holder.linearItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a listener is registered are ignored.
                if (itemListener != null) {
                    itemListener.itemListListener(data, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;
        private final TextView tvName;
        private final TextView tvNumber;
        private final ImageView itemDyvideo;
        private final LinearLayout linearItem;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNumber = itemView.findViewById(R.id.tv_number);
            itemDyvideo = itemView.findViewById(R.id.item_dyvideo);
            linearItem = itemView.findViewById(R.id.linear_item);
        }
    }

    /**
     * 设置Item点击事件
     */
    public void setAdapterItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * 设置点击事件
     */
    public interface ItemListener {
        void itemListListener(List<VideoDataBeanModel> model, int position);
    }
}
