/*
 * Shows channels as rows, each an icon and a title, and reports taps through an optional
 * ItemListener with the channel's title and its header beans. The adapter keeps the caller's list
 * by reference and reads it at bind time, so the models must stay in place while they are shown.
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
import com.mimeno.video.model.ChannelPagerHeaderBean;
import com.mimeno.video.model.ChannelPagerChannel;
import com.mimeno.video.utils.PicassoHelper;

import java.util.List;

public class ChannelSquareAdapter extends RecyclerView.Adapter<ChannelSquareAdapter.ViewHolder>{
    private List<ChannelPagerChannel> mlist;
    private Context context;
    private LayoutInflater mInflater;
    private ItemListener itemListener;

    public ChannelSquareAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The previous list is cleared before it is replaced. Lists are kept by reference, so this
     * also empties the caller's old list; the same instance passed again is kept as it is. No
     * change notification is sent here.
     */
    public void setData(List<ChannelPagerChannel> mlist) {
        if (this.mlist != null && this.mlist != mlist){
            this.mlist.clear();
        }
        this.mlist = mlist;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_channel_pager,parent,false);
        ViewHolder holder = new ViewHolder(view);
        // The holder is also stored as the view's tag, so code given only the view can get back to
        // it.
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PicassoHelper.getInstance().setMovieImage(context,mlist.get(position).getIcon(),holder.ivImage);
        holder.tvChannel.setText(mlist.get(position).getTitle());
        holder.linearItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; with none set, a tap does nothing. The position used
                // is the one bound to this holder, and the title goes out in the parameter named
                // typeId.
                if (itemListener != null){
                    itemListener.ItemClickListener(mlist.get(position).getTitle(),mlist.get(position).getHeader());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero before the first setData, so the RecyclerView can be attached early.
        return mlist != null ? mlist.size():0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage;
        private TextView tvChannel;
        private LinearLayout linearItem;
        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            tvChannel = view.findViewById(R.id.tv_channe);
            linearItem = view.findViewById(R.id.linear_item);
        }
    }

    public void setItemListListener(ItemListener itemListListener) {
        this.itemListener = itemListListener;
    }


    /**
     * typeId receives the channel title, and mlist the header beans of that channel.
     */
    public interface ItemListener{
        void ItemClickListener(String typeId,List<ChannelPagerHeaderBean> mlist);
    }
}
