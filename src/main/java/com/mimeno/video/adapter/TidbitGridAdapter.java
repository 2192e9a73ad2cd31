/*
 * Fills a grid of behind-the-scenes videos from a VideoDataBeanModel list. Each cell shows a
 * vertical cover loaded through PicassoHelper, the title and the news text. Taps go to the
 * registered listener or, when none is set, to IntentUtils with the position and the whole list.
 * Three methods share the mList field: setData swaps it and clears the previous list, and
 * addHeaderItem replaces its contents in place or adopts the argument when no list is held.
 * removeData drops the reference so the grid shows nothing.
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
 * 花絮Grid适配器
 */
public class TidbitGridAdapter extends RecyclerView.Adapter<TidbitGridAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<VideoDataBeanModel> mList;
    private Context context;
    private ItemListListener mlistener;

    public TidbitGridAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<VideoDataBeanModel> mList) {
        // Clearing the old list also empties the caller's object. The same list passed again is
        // kept as it is.
        if (this.mList != null && this.mList != mList) {
            this.mList.clear();
        }
        // No redraw happens here; addHeaderItem calls notifyDataSetChanged right after it.
        this.mList = mList;

    }

    @Override
    public TidbitGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mInflater.inflate(R.layout.item_tidbit_list_grid, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        // The tag lets code that holds only the cell view get its holder back; binding uses the
        // holder RecyclerView passes in.
        convertView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each bind reads mList.get(position), so mList must be non-null and long enough whenever
        // cells are bound.
        PicassoHelper.getInstance().setVerticalMovieImage(context, mList.get(position).getCover_image_uri(), holder.ivMovie);
        holder.tvMovieName.setText(mList.get(position).getTitle());
        // The news text comes straight from getNews.
        holder.tvNews.setText(mList.get(position).getNews());
        holder.linearMovielist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks go to the registered listener with the full list and the position captured
                // at bind time; without one (the home tv grid) straight to IntentUtils.
                if (mlistener != null) {
                    mlistener.setItemListener(position, mList);
                } else {
                    IntentUtils.getInstance().setIntentType(context, position, mList);
                }
            }
        });

    }

    public interface ItemListListener {
        void setItemListener(int position, List<VideoDataBeanModel> mList);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMovieName;
        private ImageView ivMovie;
        private LinearLayout linearMovielist;
        private TextView tvNews;

        public ViewHolder(View convertView) {
            super(convertView);
            tvMovieName = convertView.findViewById(R.id.tv_MovieName);
            ivMovie = convertView.findViewById(R.id.iv_Movie);
            linearMovielist = convertView.findViewById(R.id.linear_movielist);
            tvNews = convertView.findViewById(R.id.tv_news);

        }
    }

    //清空数据后重新添加
    public void addHeaderItem(List<VideoDataBeanModel> list) {
        // An empty list is refilled too; after removeData (null) the new list is taken as it is.
        if (mList != null) {
            mList.clear();
            // With 4 cells and a 2-item argument, the grid ends with 2 cells; the argument's items
            // are copied into mList, and the argument list itself is not kept.
            mList.addAll(0, list);
            notifyDataSetChanged();
        } else {
            // setData sees this.mList as null here, so nothing is cleared and the argument becomes
            // the backing list.
            setData(list);
            notifyDataSetChanged();
        }
    }

    //清空数据
    public void removeData() {
        if (mList != null) {
            // Setting null instead of clearing leaves the caller's list untouched and makes
            // getItemCount return 0.
            mList = null;
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(ItemListListener listener) {
        this.mlistener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an item's id changes whenever the list contents
        // shift.
        return position;
    }
}
