/*
 * Lists topics, each with an icon, a name and an add control, and reports taps through an optional
 * ItemTopicListener. Both the whole row and the add text report the same thing, the topic's title,
 * so the listener cannot tell which of the two was tapped.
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

import com.mimeno.video.ChannelPagerTopicListBean;
import com.mimeno.video.R;
import com.mimeno.video.utils.PicassoHelper;

import java.util.List;

public class ChannelTopicAdapter extends RecyclerView.Adapter<ChannelTopicAdapter.ViewHolder>{
    private List<ChannelPagerTopicListBean> mlist;
    private ItemTopicListener itemListener;
    private Context context;
    private LayoutInflater mInflater;

    public ChannelTopicAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * The list held before is cleared first; since lists are kept by reference, this empties the
     * caller's old list too. No change notification is sent, so the caller must refresh the view.
     */
    public void setData(List<ChannelPagerTopicListBean> mlist) {
        if (this.mlist != null){
            this.mlist.clear();
        }
        this.mlist = mlist;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_channel_topic,parent,false);
        ViewHolder holder = new ViewHolder(view);
        // Stores the holder as the view's tag so it can be recovered from the view alone.
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PicassoHelper.getInstance().setImage(context,mlist.get(position).getIcon(),holder.ivImage);
        holder.tvName.setText(mlist.get(position).getTitle());
        holder.linearAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Optional listener: without one the tap is ignored. position is fixed when the
                // row is bound.
                if (itemListener != null){
                    itemListener.ItemTopicClickListener(mlist.get(position).getTitle());
                }
            }
        });
        holder.tvAddTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null){
                    itemListener.ItemTopicClickListener(mlist.get(position).getTitle());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setData.
        return mlist != null ? mlist.size():0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage;
        private TextView tvName;
        private TextView tvAddTopic;
        private LinearLayout linearAdd;
        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            tvName = view.findViewById(R.id.tv_name);
            tvAddTopic = view.findViewById(R.id.tv_addTopic);
            linearAdd = view.findViewById(R.id.linear_add);
        }
    }

    public void setItemTopicListListener(ItemTopicListener itemListListener) {
        this.itemListener = itemListListener;
    }


    public interface ItemTopicListener{
        /**
         * typeId carries the topic title, not a numeric id.
         */
        void ItemTopicClickListener(String typeId);
    }
}
