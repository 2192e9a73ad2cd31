/*
 * Shows one button per episode in a VideoDetailsBeanModel list and hands the tapped episode's
 * content URI to a listener. Each button is labeled from its position as 第N集. The host supplies
 * the list with setData and registers the receiver of taps with setItemClickListener.
 * addHeaderItem prepends episodes and redraws every row. A tapped button is restyled in place;
 * binding sets only the label and the click handler.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.VideoDetailsBeanModel;

import java.util.List;

/**
 * 集数Adapter
 */
public class StartNumberAdapter extends RecyclerView.Adapter<StartNumberAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<VideoDetailsBeanModel> mList;
    private Context context;
    private ItemListListener mlistener;

    public StartNumberAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference and does not call notifyDataSetChanged, so rows already
     * on screen change only after a later notify. A null list gives zero items.
     */
    public void setData(List<VideoDetailsBeanModel> mList) {
        this.mList = mList;
    }

    @Override
    public StartNumberAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mInflater.inflate(R.layout.item_video_number, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The label comes from the position, not the model: position 0 shows 第1集 and position 4
        // shows 第5集.
        holder.tvVideoNumber.setText("第" + (position + 1) + "集");
        holder.tvVideoNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, a tap does nothing, not even the highlight.
                if (mlistener != null) {
                    holder.tvVideoNumber.setTextColor(context.getResources().getColor(R.color.maincolor));
                    holder.tvVideoNumber.setBackgroundResource(R.drawable.topic_follow);
                    // position is the value captured when this row was bound; the full redraw in
                    // addHeaderItem rebinds the rows and so captures the shifted positions.
                    mlistener.setItemListener(position, mList.get(position).getContent_uri());
                }
            }
        });

    }

    public interface ItemListListener {
        void setItemListener(int position, String content);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvVideoNumber;

        public ViewHolder(View convertView) {
            super(convertView);
            tvVideoNumber = convertView.findViewById(R.id.tv_VideoNumber);

        }
    }

    /**
     * Inserts the new episodes before the old ones: with 3 old and 2 new items, the old first
     * episode moves to position 2 and is labeled 第3集. mList must be set first.
     */
    public void addHeaderItem(List<VideoDetailsBeanModel> list) {
        mList.addAll(0, list);
        notifyDataSetChanged();

    }

    public void setItemClickListener(ItemListListener listener) {
        this.mlistener = listener;
    }
}
