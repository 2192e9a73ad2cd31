/*
 * Shows one numbered episode button per VideoDetailsBeanModel in a RecyclerView and sends taps to
 * a single listener. The adapter keeps the caller's list by reference, so addHeaderItem's prepend
 * changes that same list. Each row's label and the URI it reports both come from the position the
 * row was bound at.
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

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<VideoDetailsBeanModel> mList;
    private  Context context;

    private ItemListListener mlistener;

    public VideoListAdapter(Context context,List<VideoDetailsBeanModel> mList) {
        this.context=context;
        this.mList=mList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_sitcom_number,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        // Labels are one-based. Position 0 shows "1集" and position 9 shows "10集".
        holder.tvVideoNumber.setText((position+1)+"集");

        holder.tvVideoNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mlistener!=null){
                    // The listener gets the position captured at bind time and that entry's
                    // content_uri. With no listener set, the tap does nothing.
                    mlistener.setItemListener(position,mList.get(position).getContent_uri());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mList!=null?mList.size():0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvVideoNumber;
        public ViewHolder(View view) {
            super(view);
            tvVideoNumber=view.findViewById(R.id.tv_VideoNumber);
        }
    }

    public void addHeaderItem(List<VideoDetailsBeanModel> list) {
        // mList must be non-null here. The new entries go in at index 0, so existing ones shift
        // down by list.size(), and notifyDataSetChanged rebinds every row so the episode numbers
        // are recomputed.
        mList.addAll(0, list);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemListListener listener) {
        mlistener = listener;
    }

    public  interface ItemListListener{
        public void setItemListener(int position,String mURL);

    }
}
