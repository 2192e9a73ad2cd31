/*
 * Binds a list of VideoDataBeanModel items into item_recy_school rows showing title, cover,
 * comment count, owner nickname and avatar, plus a like count on an OtherLooksCheck view. The list
 * is set by setData, replaced in place by addHeaderItem, or dropped by removeData. Only
 * addHeaderItem and removeData call notifyDataSetChanged, so after setData the caller must trigger
 * a refresh itself. Taps on the check view are handled by that view, and taps on the row hand the
 * listener the position and the adapter's own list reference.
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
import com.mimeno.video.view.OtherLooksCheck;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoOtherAdapter extends RecyclerView.Adapter<VideoOtherAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private Context context;
    private List<VideoDataBeanModel> mlist;
    private ItemListListener mlistener;
    private List<VideoDataBeanModel> dataBeans;


    public VideoOtherAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }


    public void setData(List<VideoDataBeanModel> mlist) {
        this.mlist=mlist;
    }

    /*
    * 设置头部数据
     */
    public void setTopData(List<VideoDataBeanModel> dataBeans) {
        this.dataBeans=dataBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.item_recy_school,parent,false);
        ViewHolder holder=new ViewHolder(view);
        // The row view also carries its holder as a tag, so code that has only the view can get
        // the holder back.
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The "" + concatenation turns a null title into the text "null" instead of throwing. The
        // int counts below become decimal text the same way.
        holder.tvItemName.setText(""+mlist.get(position).getTitle());
         PicassoHelper.getInstance().setLanrImage(context,mlist.get(position).getCover_image_uri(),holder.ivTest);
        holder.tvCommentNum.setText(""+mlist.get(position).getComment_num());
        // The view named tvLookNum shows the owner's nickname, not a count.
        holder.tvLookNum.setText(""+mlist.get(position).getOwner().getNickname());
        holder.itemCheck.setCommectNumber(mlist.get(position).getLike_num());
        PicassoHelper.getInstance().setAvatar(context,mlist.get(position).getOwner().getAvatar_uri(), holder.circle);
        holder.itemCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the key "media_id" and this item's media id to the check view, which
                // handles the tap itself.
                holder.itemCheck.setMediaCheck("media_id",mlist.get(position).getMedia_id());
            }
        });

        holder.itemSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mlistener!=null){
                    // The listener gets the adapter's live list, not a copy, so edits it makes
                    // change what this adapter shows.
                    mlistener.setItemListener(position,mlist);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
       // A null list, for example after removeData, gives zero rows.
       return mlist!=null?mlist.size():0;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items are inserted before it.
        return  position;
    }


    public class ViewHolder extends  RecyclerView.ViewHolder{
        TextView tvItemName;
        RelativeLayout ksyView;
        RelativeLayout relaItem;
        ImageView ivVideoStart;
        TextView tvCommentNum;
        TextView tvLookNum;
        de.hdodenhof.circleimageview.CircleImageView circle;

        OtherLooksCheck itemCheck;
        LinearLayout itemSchool;
        ImageView ivTest;
        RecyclerView recyclerView;


        public ViewHolder(View view) {
            super(view);
            tvItemName=view.findViewById(R.id.tv_name);
            ksyView=view.findViewById(R.id.ksyview);
            relaItem=view.findViewById(R.id.rela_item);
            ivVideoStart=view.findViewById(R.id.iv_videoStart);
            tvCommentNum=view.findViewById(R.id.tv_comment_num);
            tvLookNum=view.findViewById(R.id.tv_look_num);
            itemCheck=view.findViewById(R.id.item_check);
            itemSchool=view.findViewById(R.id.item_scholl);
            ivTest=view.findViewById(R.id.tv_test);
            recyclerView=view.findViewById(R.id.recycler_view);
            circle=view.findViewById(R.id.iv_headset);

        }
    }

    public void removeData() {
        if(mlist!=null){
            // Only the reference is dropped, so the caller's list keeps its contents. When the
            // list is already null, nothing is notified.
            mlist=null;
           notifyDataSetChanged();
        }
    }

    public void addHeaderItem(List<VideoDataBeanModel> list) {
        // Replaces the contents while keeping the same list object. Old entries are removed first,
        // then the new ones are added. A list set through setData must be mutable.
        if (mlist == null) {
            // 还没有列表（如removeData之后）：从空列表开始
            mlist = new ArrayList<>();
        }
        mlist.clear();
        // clear() runs first, so passing the adapter's own list (the one the listener receives)
        // empties it before anything is copied. Otherwise, adding at index 0 of the emptied list
        // keeps the given order, so [a, b] becomes [a, b].
        mlist.addAll(0, list);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemListListener listener) {
        mlistener = listener;
    }

    public  interface ItemListListener{
        public void setItemListener(int position, List<VideoDataBeanModel> mlist);

    }

}
