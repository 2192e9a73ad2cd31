/*
 * Binds a ranked list of videos, with each row showing a cover, title, news text and rank number.
 * Row 0 also reveals a header block with the first three entries of topmlist as covers, each
 * opening detail at its own index. The main list is set by setData, refilled in place by
 * addHeaderItem, or dropped by removeData. A row tap sends the bound position and the whole list
 * to the optional ItemListListener.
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

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private ItemListListener mlistener;
    private List<VideoDataBeanModel> mlist;
    private int page=0;
    private List<VideoDataBeanModel> topmlist;
    public HomeListAdapter(Context context) {
        this.context=context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the reference and the page number without notifying; the caller refreshes the view.
     */
    public void setData(List<VideoDataBeanModel> mlist,int page){
        this.mlist=mlist;
        this.page=page;
    }
    /**
     * Only the first three entries of this list are read, and only when it has at least three.
     */
    public void setTopData(List<VideoDataBeanModel> topmlist){
        this.topmlist=topmlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= mInflater.inflate(R.layout.item_home_list,parent,false);
        ViewHolder holder=new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PicassoHelper.getInstance().setVerticalMovieImage(context,mlist.get(position).getCover_image_uri(),holder.ivList);
        holder.tvTitle.setText(mlist.get(position).getTitle());
        holder.tvNews.setText(mlist.get(position).getNews());
        // The header block belongs to the first row only; in every other row it is gone.
        holder.itemLinear.setVisibility(position==0?View.VISIBLE:View.GONE);
        holder.tvPosition.setText(mlist.get(position).getNo());
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mlistener!=null){
                    // The position captured at bind time goes out together with the full list, so
                    // the listener indexes into it itself.
                    mlistener.setItemListener(position,mlist);
                }
            }
        });
        // Indices 0, 1 and 2 are read, so the covers are set only when topmlist has three entries.
        if(topmlist!=null&&topmlist.size()>2){
            // These covers are bound on every row, even though only row 0 shows the header that
            // holds them.
            PicassoHelper.getInstance().setVerticalMovieImage(context,topmlist.get(0).getCover_image_uri(),holder.tvTop1);
            PicassoHelper.getInstance().setVerticalMovieImage(context,topmlist.get(1).getCover_image_uri(),holder.tvTop2);
            PicassoHelper.getInstance().setVerticalMovieImage(context,topmlist.get(2).getCover_image_uri(),holder.tvTop3);
            holder.tvTop1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each cover passes its own fixed index, 0, 1 or 2, with topmlist, so it
                    // matches the image loaded above.
                    IntentUtils.getInstance().getIntentDetail(context,0,topmlist);
                }
            });
            holder. tvTop2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtils.getInstance().getIntentDetail(context,1,topmlist);
                }
            });
            holder. tvTop3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtils.getInstance().getIntentDetail(context,2,topmlist);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mlist!=null?mlist.size():0;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivList;
        TextView tvTitle;
        TextView tvNews;
        LinearLayout linear;
        TextView tvPosition;
        LinearLayout itemLinear;
        ImageView tvTop1;
        ImageView tvTop2;
        ImageView tvTop3;
        public ViewHolder(View view){
            super(view);
            ivList=view.findViewById(R.id.iv_list);
            tvTitle=view.findViewById(R.id.tv_title);
            tvNews=view.findViewById(R.id.tv_news);
            linear=view.findViewById(R.id.linear);
            tvPosition=view.findViewById(R.id.tv_postiton);
            itemLinear=view.findViewById(R.id.item_linear);
            tvTop1=view.findViewById(R.id.tv_top1);
            tvTop2=view.findViewById(R.id.tv_top2);
            tvTop3=view.findViewById(R.id.tv_top3);
        }

    }
    /**
     * After this, getItemCount returns 0; setData must be called again before addHeaderItem, which
     * calls clear on mlist.
     */
    public void removeData(){
        if(mlist!=null){
            mlist=null;
            notifyDataSetChanged();
        }
    }
    /**
     * Replaces every entry in place rather than prepending, records the new page and refreshes all
     * rows. mlist must be non-null.
     */
    public void addHeaderItem(List<VideoDataBeanModel> list,int page){
        mlist.clear();
        mlist.addAll(0,list);
        this.page=page;
        notifyDataSetChanged();
    }
    public void setItemClickListener(ItemListListener mlistener){
        this.mlistener=mlistener;
    }

    /**
     * The host implements this to receive the tapped row's position and the list it indexes into.
     */
    public interface ItemListListener {
        public void setItemListener(int position, List<VideoDataBeanModel> mlist);
    }
}
