/*
 * Binds movie entries to grid cells with a vertical cover image, a title and news text, and
 * reports taps with the index and the list to an ItemListListener. The list is handled in place:
 * setData clears the previous list before adopting a new one, addHeaderItem rewrites the current
 * list's contents, and removeData drops the list so the grid shows nothing.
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
 * Description :  为列表的详情显示数据的适配器
 *
 */

public class MovieListGridAdapter extends RecyclerView.Adapter<MovieListGridAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<VideoDataBeanModel> mList;
    private ItemListListener mlistener;

    public MovieListGridAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * No redraw is requested here, unlike addHeaderItem and removeData.
     */
    public void setData(List<VideoDataBeanModel>mList) {
        if (this.mList != null) {
            this.mList.clear();
        }
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_movie_list_grid, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PicassoHelper.getInstance().setVerticalMovieImage(context, mList.get(position).getCover_image_uri(), holder.ivMovie);
        holder.tvMovieName.setText(mList.get(position).getTitle());
        holder.tvNews.setText(mList.get(position).getNews());
        holder.linearMovielist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap with no registered listener does nothing.
                if (mlistener != null) {
                    mlistener.setItemListener(position, mList);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position, so it changes when entries move.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvMovieName;
        private final ImageView ivMovie;
        private final LinearLayout linearMovielist;
        private final TextView tvNews;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMovieName = itemView.findViewById(R.id.tv_MovieName);
            ivMovie = itemView.findViewById(R.id.iv_Movie);
            linearMovielist =  itemView.findViewById(R.id.linear_movielist);
            tvNews =  itemView.findViewById(R.id.tv_news);
        }
    }

    /**
     * 用新数据替换列表
     * @param header
     */
    public void addHeaderItem(List<VideoDataBeanModel> header) {
        // Needs a list already set by setData; it empties that same list object and refills it
        // from header, so a caller holding that list sees the new contents too, and inserting at
        // index 0 into the emptied list is the same as appending.
        mList.clear();
        mList.addAll(0,header);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void removeData() {
        // Afterwards getItemCount returns 0, and setData must supply a list again before
        // addHeaderItem is used.
        if (mList != null) {
            mList = null;
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(ItemListListener listener) {
        this.mlistener = listener;
    }

    /**
     * 点击
     */
    public interface ItemListListener {
        void setItemListener(int position,List<VideoDataBeanModel>mList);
    }
}
