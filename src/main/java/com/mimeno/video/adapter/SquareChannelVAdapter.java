/*
 * Shows channel items in a grid of cells with a vertical cover, a title and a news line, each cut
 * to 6 characters plus "..", and reports cell taps to the registered ItemListListener with the
 * bind-time position and the whole list. setData keeps the given list by reference and does not
 * notify the adapter, while updateItem, addHeaderItem and removeData change the held list and
 * notify by themselves. addHeaderItem and updateItem need a list to have been set first, since
 * they call methods on it.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.utils.PicassoHelper;

import java.util.List;

public class SquareChannelVAdapter extends RecyclerView.Adapter<SquareChannelVAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<VideoDataBeanModel> mList;
    private ItemListListener mlistener;

    public SquareChannelVAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<VideoDataBeanModel> mList) {
        // Nulling the field first has the same result as the plain assignment below; the previous
        // list object is not cleared.
        if (this.mList != null) {
            this.mList = null;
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
        // Title and news must be non-null; a 10-character title shows its first 6 characters
        // followed by "..".
        if (mList.get(position).getTitle().length() > 6) {
            holder.tvMovieName.setText(mList.get(position).getTitle().substring(0, 6) + "..");
        } else {
            holder.tvMovieName.setText(mList.get(position).getTitle());
        }

        if (mList.get(position).getNews().length() > 6) {
            holder.tvNews.setText(mList.get(position).getNews().substring(0, 6) + "..");
        } else {
            holder.tvNews.setText(mList.get(position).getNews());
        }
        holder.linearMovielist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistener != null) {
                    mlistener.setItemListener(position, mList);
                }
            }
        });
    }

    /**
     * The replacement is skipped on an empty list, but the notify call runs either way, and the
     * position must lie within the list. The payload 1 is passed on, but only the two-argument
     * onBindViewHolder is overridden, so the row is fully rebound.
     */
    public void updateItem(int position, VideoDataBeanModel beanModel) {
        if (mList.size() > 0) {
            mList.set(position, beanModel);
        }
        notifyItemChanged(position, 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMovieName, tvNews;
        private ImageView ivMovie;
        private LinearLayout linearMovielist;
        private RelativeLayout relaChange;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMovieName = itemView.findViewById(R.id.tv_MovieName);
            ivMovie = itemView.findViewById(R.id.iv_Movie);
            linearMovielist = itemView.findViewById(R.id.linear_movielist);
            tvNews = itemView.findViewById(R.id.tv_news);
            relaChange = itemView.findViewById(R.id.rela_change);
        }
    }

    public void addHeaderItem(List<VideoDataBeanModel> list) {
        // The held list is emptied and refilled in place, so the new items replace the old ones
        // rather than being placed ahead of them, and the caller's list object sees the change.
        mList.clear();
        mList.addAll(0, list);
        notifyDataSetChanged();
    }

    public void removeData() {
        if (mList != null) {
            mList = null;
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(ItemListListener listener) {
        this.mlistener = listener;
    }

    public interface ItemListListener {
        void setItemListener(int position, List<VideoDataBeanModel> mList);
    }

}
