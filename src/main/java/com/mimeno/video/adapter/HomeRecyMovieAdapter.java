/*
 * Lists video entries as cover-and-title cells. A tap on a cover goes to an optional
 * ItemListListener with its position and the whole list. setData only stores the list reference,
 * while addHeaderItem prepends entries and refreshes everything.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.utils.PicassoHelper;

import java.util.List;

public class HomeRecyMovieAdapter extends RecyclerView.Adapter<HomeRecyMovieAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<VideoDataBeanModel> mlist;
    private ItemListListener mlistener;
    public HomeRecyMovieAdapter(Context context) {
        this.context = context;
        mInflater= LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference and sends no change notification.
     */
    public void setData(List<VideoDataBeanModel> mlist1) {
        mlist=mlist1;
    }


    @Override
    public HomeRecyMovieAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_home_movie, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeRecyMovieAdapter.ViewHolder holder, final int position) {
        PicassoHelper.getInstance().setImage(context,mlist.get(position).getCover_image_uri(),holder.ivTvImage);
        holder.ivTvName.setText(mlist.get(position).getTitle());

        // position is captured at bind time; a tap does nothing while no listener is set.
        holder.ivTvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistener != null) {
                    mlistener.setItemListener(position,mlist);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero until setData provides a list.
        return mlist != null ? mlist.size() : 0;
    }

    /**
     * Prepends without clearing: holding [A, B], adding [C] gives [C, A, B]. Needs a non-null,
     * modifiable list from setData.
     */
    public void addHeaderItem(List<VideoDataBeanModel> list) {
        mlist.addAll(0, list);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivTvImage;
        private TextView ivTvName;

        public ViewHolder(View view) {
            super(view);
            ivTvImage= view.findViewById(R.id.iv_tvImage);
            ivTvName= view.findViewById(R.id.iv_tvName);
        }
    }

    public interface ItemListListener{
        void setItemListener(int position, List<VideoDataBeanModel> mlist);
    }

    public void setItemClickListener(ItemListListener listener) {
        this.mlistener=listener;
    }
}
