/*
 * Shows comments, each with the author's round avatar, nickname, text, time and like count, where
 * the like count and its tap handling live in a CommentCheck view. The key given to the
 * constructor is passed, with the comment id, to that view on every tap. Data is kept by
 * reference; setData sends no notification, while addHeaderItem inserts and redraws.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.CommentListModel;
import com.mimeno.video.utils.PicassoHelper;
import com.mimeno.video.view.CommentCheck;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 评论
 * */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {
    private List<CommentListModel.DataBean> mlist;
    private Context context;
    private LayoutInflater mInflater;
    private ItemListListener mlistener;
    private TextView tvRelease;
    /**
     * Key from the constructor; within this adapter it is only passed on to
     * CommentCheck.setMediaCheck.
     */
    private String mkey;

    public CommentListAdapter(Context context,String key) {
        this.context = context;
        this.mkey  = key;
        mInflater = LayoutInflater.from(context);
    }


    public void setData(List<CommentListModel.DataBean> mlist) {
        this.mlist = mlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recy_comment,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PicassoHelper.getInstance().setAvatar(context,mlist.get(position).getUser().getAvatar_uri(),holder.ivHeadset);
        holder.tvCommName.setText(mlist.get(position).getUser().getNickname());
        holder.tvRelease.setText(mlist.get(position).getContent());
        holder.tvTime.setText(mlist.get(position).getCreated_time());
        holder.mediaCheck.setCommectNumber(mlist.get(position).getLike_num());
        holder.mediaCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The numeric comment id is converted to a String by concatenation before it goes
                // out with the key.
                holder.mediaCheck.setMediaCheck(mkey,mlist.get(position).getComment_id()+"");
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter may be attached before setData.
        return mlist != null ? mlist.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView ivHeadset ;
        TextView tvRelease;
        CommentCheck mediaCheck;
        TextView tvCommName;
        TextView tvTime;
        public ViewHolder(View view){
            super(view);
            ivHeadset = view.findViewById(R.id.iv_headset);
            tvRelease = view.findViewById(R.id.tv_resle);
            mediaCheck = view.findViewById(R.id.cmment_check);
            tvCommName = view.findViewById(R.id.tv_commName);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }

    public interface ItemListListener{
        void  setItemListener(int position ,String mKey);
    }

    /**
     * Inserts the new comments ahead of the current ones: two new comments before three old gives
     * five, with the new ones at positions 0 and 1. setData must have run first, since the list is
     * not null-checked here.
     */
    public void addHeaderItem(List<CommentListModel.DataBean> list) {
        mlist.addAll(0,list);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemListListener itemListener){
        this.mlistener = itemListener;
    }
}
