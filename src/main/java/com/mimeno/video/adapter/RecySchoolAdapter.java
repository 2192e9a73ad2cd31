/*
 * Shows a list of video items, one row each with title, cover, comment count, owner nickname,
 * owner avatar and a like control, and places a second list in a horizontal carousel that only the
 * first row shows. setData and setTopData only store the lists they are given, so the caller must
 * notify the adapter afterwards, while removeData and addHeaderItem notify by themselves. Taps on
 * the like control go to OtherLooksCheck with the item's media id, and taps on the row go to the
 * registered ItemListListener together with the whole list.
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

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.mimeno.video.R;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.utils.PicassoHelper;
import com.mimeno.video.view.OtherLooksCheck;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RecySchoolAdapter extends RecyclerView.Adapter<RecySchoolAdapter.ViewHolder> {
    private Context context;
    private List<VideoDataBeanModel> mlist;
    private LayoutInflater mInflater;
    private ItemListListener mlistener;
    private List<VideoDataBeanModel> dataBeans;

    public RecySchoolAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<VideoDataBeanModel> list) {
        mlist = list;
    }

    public void setTopData(List<VideoDataBeanModel> dataBeans) {
        this.dataBeans = dataBeans;
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recy_school, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvItemName.setText(mlist.get(position).getTitle() + "");
        PicassoHelper.getInstance().setLanrImage(context, mlist.get(position).getCover_image_uri(), holder.ivTest);
        // Appending an empty string turns the integer count into text; setText(int) would instead
        // read the number as a string resource id.
        holder.tvCommentNum.setText(mlist.get(position).getComment_num() + "");
        // The look-count view shows the owner's nickname; getOwner() must be non-null here and
        // again below for the avatar.
        holder.tvLookNum.setText(mlist.get(position).getOwner().getNickname() + "");
        holder.itemCheck.setCommectNumber(mlist.get(position).getLike_num());
        // Every row holds a nested RecyclerView, but only position 0 makes it visible.
        holder.recyclerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        PicassoHelper.getInstance().setAvatar(context, mlist.get(position).getOwner().getAvatar_uri(), holder.circle);

        // When top data is set, each bind builds a new layout manager and carousel adapter for the
        // nested list, even in rows where that list is hidden.
        if (dataBeans != null) {
            CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, true);
            layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setHasFixedSize(true);
            CarouselListAdapter carouselListAdapter = new CarouselListAdapter(context);
            // 每次绑定都会再加一个：先去掉上次加的
            holder.recyclerView.clearOnScrollListeners();
            holder.recyclerView.addOnScrollListener(new CenterScrollListener());
            carouselListAdapter.setData(dataBeans);
            holder.recyclerView.setAdapter(carouselListAdapter);
        }


        holder.itemCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemCheck.setMediaCheck("media_id", mlist.get(position).getMedia_id());
            }
        });

        holder.itemSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistener != null) {
                    // The listener gets the bind-time position and the live list, so it can read
                    // the tapped item from the same list the adapter shows.
                    mlistener.setItemListener(position, mlist);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list, as after removeData, shows no rows.
        return mlist != null ? mlist.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relaItem;
        ImageView ivVideoStart;
        TextView tvItemName, tvCommentNum, tvLookNum;
        ImageView ivTest;
        RecyclerView recyclerView;
        RelativeLayout ksyView;
        OtherLooksCheck itemCheck;
        LinearLayout itemSchool;
        CircleImageView circle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tv_name);
            ksyView = itemView.findViewById(R.id.ksyview);
            relaItem = itemView.findViewById(R.id.rela_item);
            ivVideoStart = itemView.findViewById(R.id.iv_videoStart);
            tvCommentNum = itemView.findViewById(R.id.tv_comment_num);
            tvLookNum = itemView.findViewById(R.id.tv_look_num);
            itemCheck = itemView.findViewById(R.id.item_check);
            itemSchool = itemView.findViewById(R.id.item_scholl);
            ivTest = itemView.findViewById(R.id.tv_test);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            circle = itemView.findViewById(R.id.iv_headset);
        }
    }

    /**
     * Drops the reference instead of clearing the list, so the list the caller passed to setData
     * keeps its items; nothing happens if no list is held.
     */
    public void removeData() {
        if (mlist != null) {
            mlist = null;
            notifyDataSetChanged();
        }
    }

    //添加头条更新数据
    public void addHeaderItem(List<VideoDataBeanModel> list) {
        // New items go to the front in their given order. The list changed here is the same object
        // passed to setData.
        if (mlist == null) {
            // 还没有列表（如removeData之后）：从空列表开始
            mlist = new ArrayList<>();
        }
        // For example, a held list [A, B] and a new list [X, Y] become [X, Y, A, B].
        mlist.addAll(0, list);
        notifyDataSetChanged();
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns row taps off.
     */
    public void setItemClickListener(ItemListListener listener) {
        this.mlistener = listener;
    }

    public interface ItemListListener {
        void setItemListener(int position, List<VideoDataBeanModel> mlist);
    }


}
