/*
 * Builds a sectioned list from a list of strings, with title rows at even positions and rows
 * holding a nested two-column grid at odd positions. A title shows a fixed prefix followed by the
 * string at its position. A grid row only gets a fresh GridLayoutManager; no adapter or data is
 * attached here. Position parity alone decides the type, so each title is followed by one grid
 * row. The list comes in through the constructor, and addHeaderItem prepends to it and redraws.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimeno.video.R;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These type codes are returned by getItemViewType and checked in onCreateViewHolder to choose
     * the layout.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TITLE = 1;

    private Context context;
    private LayoutInflater mInflater;
    private List<String> mlist;
    private ItemListListener mlistener;

    public VideoAdapter(Context context, List<String> mlist) {
        this.context = context;
        this.mlist = mlist;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            View convertView = mInflater.inflate(R.layout.item_group_title, parent, false);
            return new TitleViewHolder(convertView);
        } else {
            View convertView = mInflater.inflate(R.layout.item_recylist_home, parent, false);
            return new ItemViewHolder(convertView);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The switch uses getItemViewType instead of the holder's class; both come from the same
        // position, so each cast matches the holder built for that type.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                ItemViewHolder holders = (ItemViewHolder) holder;
                // A new manager is built on every bind and assigned to the nested list, replacing
                // the one a reused row already had.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);//纵向排列
                holders.itemRecy.setLayoutManager(gridLayoutManager);
                break;
            case TYPE_TITLE:
                TitleViewHolder viewHolder = (TitleViewHolder) holder;
                // At position 0 with the string A, the title is the prefix followed by A.
                viewHolder.tvItemTitle.setText("我是来测试的标题" + mlist.get(position));
                break;

        }

    }

    @Override
    public int getItemCount() {
        return mlist != null ? mlist.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is a title, 1 a grid and 2 a title. With 5 strings the last row is a title,
        // and the strings at odd positions are not shown as text.
        if (position % 2 == 0) {
            return TYPE_TITLE;
        } else {
            return TYPE_ITEM;
        }
    }

    public interface ItemListListener {
        void setItemListener(int pst, String string);
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemTitle;

        public TitleViewHolder(View convertView) {
            super(convertView);
            tvItemTitle = convertView.findViewById(R.id.tv_itemTitle);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        RecyclerView itemRecy;

        public ItemViewHolder(View convertView) {
            super(convertView);
            itemRecy = convertView.findViewById(R.id.item_recy);
        }
    }

    /**
     * Prepending an odd number of strings moves every existing string to the other parity, so
     * former titles become grid rows.
     */
    public void addHeaderItem(List<String> list) {
        mlist.addAll(0, list);
        notifyDataSetChanged();

    }

    public void setItemClickListener(ItemListListener listener) {
        this.mlistener = listener;
    }
}
