/*
 * Shows a ranked list of video entries, each row with a cover, title, news text and rank number,
 * while row 0 also reveals a header of three covers taken from a separate list. setData or
 * addHeaderItem supply the rows and the page that decides numbering, and setTopData supplies the
 * header entries. Taps on a row cover go to the ItemListListener set through setItemClickListener.
 * Taps on a header cover go straight to IntentUtils with the index and the header list.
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

public class HomeMangaAdapter extends RecyclerView.Adapter<HomeMangaAdapter.ViewHolder>{
    private Context context;
    private LayoutInflater mInflater;
    private List<VideoDataBeanModel> mlist;
    /**
     * Header entries shown above row 0; only the first three are read, and only when there are at
     * least three.
     */
    private List<VideoDataBeanModel> databean;
    private ItemListListener mlistener;
    /**
     * Zero selects position-based numbering in onBindViewHolder; any positive value uses each
     * entry's own number.
     */
    private int page=0;

    public HomeMangaAdapter(Context context) {
        this.context = context;
        mInflater= LayoutInflater.from(context);
    }

    /**
     * Empties the old list in place before adopting the new one, so the argument must be a
     * different instance from the list held now, or it is emptied too. No change notification is
     * sent here.
     */
    public void setData(List<VideoDataBeanModel> mlist,int page) {
        if (this.mlist != null) {
            this.mlist.clear();
        }
        this.page=page;
        this.mlist=mlist;
    }

    public void setTopData(List<VideoDataBeanModel> databean) {
        this.databean = databean;
    }

    @Override
    public HomeMangaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_home_quaele, parent, false);
        ViewHolder holder=new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,  final int position) {
        PicassoHelper.getInstance().setVerticalMovieImage(context,mlist.get(position).getCover_image_uri(),holder.ivTvImage);
        holder.ivTvName.setText(mlist.get(position).getTitle());
        holder.tvNews.setText(mlist.get(position).getNews());
        // Set on every bind because holders are recycled: a holder that showed the header at row 0
        // must hide it when it is rebound at another position.
        holder.itemLinear.setVisibility(position==0?View.VISIBLE:View.GONE);
        // With page 0 the rank counts from 4, so position 0 shows "4" and position 2 shows "6".
        // Other pages show the entry's own number.
        if (page > 0) {
            holder.tvPosition.setText(mlist.get(position).getNo());
        } else {
            holder.tvPosition.setText((position+4) + "");
        }

        // The three covers are bound only when databean holds at least three entries.
        if (databean != null && databean.size() > 2) {
            PicassoHelper.getInstance().setVerticalMovieImage(context,databean.get(0).getCover_image_uri(),holder.tvTop1);
            PicassoHelper.getInstance().setVerticalMovieImage(context,databean.get(1).getCover_image_uri(),holder.tvTop2);
            PicassoHelper.getInstance().setVerticalMovieImage(context,databean.get(2).getCover_image_uri(),holder.tvTop3);
            // Each header cover opens the detail screen with its fixed index 0, 1 or 2 and the
            // whole header list.
            holder.tvTop1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.getInstance().getIntentDetail(context,0,databean);
                }
            });
            holder.tvTop2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.getInstance().getIntentDetail(context,1,databean);
                }
            });
            holder.tvTop3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.getInstance().getIntentDetail(context,2,databean);
                }
            });
        }

        // position is the value captured at bind time; the listener gets it together with the
        // current row list.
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
        // Zero until a list has been set.
        return mlist != null ? mlist.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivTvImage;
        TextView ivTvName;
        TextView tvNews;
        TextView tvPosition;
        LinearLayout itemLinear;
        ImageView tvTop1;
        ImageView tvTop2;
        ImageView tvTop3;

        public ViewHolder(View view) {
            super(view);
            ivTvImage= view.findViewById(R.id.iv_list);
            ivTvName= view.findViewById(R.id.tv_title);
            tvNews= view.findViewById(R.id.tv_news);
            tvPosition= view.findViewById(R.id.tv_postiton);
            itemLinear= view.findViewById(R.id.item_linear);
            tvTop1= view.findViewById(R.id.tv_top1);
            tvTop2= view.findViewById(R.id.tv_top2);
            tvTop3= view.findViewById(R.id.tv_top3);
        }
    }

    /**
     * Despite the name this replaces rather than prepends: the held list is cleared and refilled
     * with list, so setData must first have supplied a non-null, modifiable list. page is updated
     * before the full refresh so the rebinding uses the new numbering.
     */
    public void addHeaderItem(List<VideoDataBeanModel> list,int page) {
        mlist.clear();
        mlist.addAll(0, list);
        this.page=page;
        notifyDataSetChanged();
    }

    public interface ItemListListener{
        void setItemListener(int position, List<VideoDataBeanModel> mlist);
    }

    public void setItemClickListener(ItemListListener listener) {
        this.mlistener=listener;
    }
}
