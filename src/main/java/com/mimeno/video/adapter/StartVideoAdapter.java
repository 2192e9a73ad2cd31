/*
 * Shows episode buttons labeled 第N集 from a VideoDetailsBeanModel list and keeps exactly one tapped
 * episode highlighted. A tap stores its position in selection and redraws every row, so the
 * previous choice loses its style. It then passes the position and that episode's content URI to
 * the registered listener. setData replaces the list without redrawing, and addHeaderItem prepends
 * episodes and redraws.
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
 * function:集数Adapter
 */
public class StartVideoAdapter extends RecyclerView.Adapter<StartVideoAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<VideoDetailsBeanModel> mList;
    private Context context;
    private ItemListListener mlistener;
    //选中的集数，-1为还没有选
    private int selection = -1;

    public StartVideoAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<VideoDetailsBeanModel> mList) {
        this.mList = mList;
    }

    @Override
    public StartVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mInflater.inflate(R.layout.item_video_number, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Position 0 shows 第1集 and position 9 shows 第10集.
        holder.tvVideoNumber.setText("第" + (position + 1) + "集");
        // 只有选中的那一集高亮，其余（含复用的条目）恢复布局里的字色和底色
        if (position == selection) {
            holder.tvVideoNumber.setTextColor(context.getResources().getColor(R.color.maincolor));
            holder.tvVideoNumber.setBackgroundResource(R.drawable.topic_follow);
        } else {
            // Literal opaque ARGB colors (dark grey text on light grey) are used here rather than
            // resources.
            holder.tvVideoNumber.setTextColor(0xFF333333);
            holder.tvVideoNumber.setBackgroundColor(0xFFF2F2F2);
        }
        holder.tvVideoNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistener != null) {
                    // Restyling now gives instant feedback; the rebind requested below paints this
                    // row the same way, because it matches selection.
                    holder.tvVideoNumber.setTextColor(context.getResources().getColor(R.color.maincolor));
                    holder.tvVideoNumber.setBackgroundResource(R.drawable.topic_follow);
                    // 记下选中的集，重新绑定时上次选中的那一集恢复原样
                    selection = position;
                    // A full redraw is needed because the previously selected row is not tracked
                    // apart from selection; notifying only this position would leave the old
                    // highlight in place.
                    notifyDataSetChanged();
                    // Binding runs later, during layout, so selection is already updated when the
                    // listener runs.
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
     * Prepends and redraws, but does not shift selection.
     */
    public void addHeaderItem(List<VideoDetailsBeanModel> list) {
        mList.addAll(0, list);
        notifyDataSetChanged();

    }

    public void setItemClickListener(ItemListListener listener) {
        this.mlistener = listener;
    }
}
