/*
 * Lists videos from a VideoDataBeanModel list. Each row shows a cover loaded through
 * PicassoHelper, the title, the status value in the play-number view and a like count. Tapping a
 * row passes its position and the whole backing list to the registered listener, which picks the
 * video from them. setData stores the list by reference without redrawing; addHeaderItem empties
 * that same list, refills it from the argument and redraws.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.utils.PicassoHelper;

import java.util.List;

/**
 * function:视频列表Adapter
 */
public class TestVideoAdapter extends RecyclerView.Adapter<TestVideoAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<VideoDataBeanModel> mlist;
    private Context context;
    private ItemListListener mlistener;

    public TestVideoAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<VideoDataBeanModel> mlist) {
        this.mlist = mlist;
    }

    @Override
    public TestVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mInflater.inflate(R.layout.item_video, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each field is read with mlist.get(position), so the list must still hold getItemCount()
        // items when rows are bound.
        PicassoHelper.getInstance().setVideoaxImage(context, mlist.get(position).getCover_image_uri(), holder.ksyView);
        // Concatenating with "" turns a null title into the text "null" instead of passing null to
        // setText.
        holder.tvTitle.setText("" + mlist.get(position).getTitle());
        // The play-number view shows the status field, converted to text the same way.
        holder.tvPlayNumber.setText("" + mlist.get(position).getStatus());
        // A like count of 12 shows as 12赞.
        holder.tvlooks.setText(mlist.get(position).getLike_num() + "赞");
        holder.realItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistener != null) {
                    // The listener receives the live list, so a later addHeaderItem changes what
                    // it holds.
                    mlistener.setItemListener(position, mlist);
                }
            }
        });
    }

    public interface ItemListListener {
        void setItemListener(int position, List<VideoDataBeanModel> mList);
    }

    @Override
    public int getItemCount() {
        return mlist != null ? mlist.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ksyView;
        TextView tvPlayNumber;
        RelativeLayout realItem;
        TextView tvTitle;
        TextView tvlooks;

        public ViewHolder(View convertView) {
            super(convertView);
            ksyView = convertView.findViewById(R.id.item_ksy);
            tvPlayNumber = convertView.findViewById(R.id.tv_PlayNumber);
            realItem = convertView.findViewById(R.id.rela_videoItem);
            tvTitle = convertView.findViewById(R.id.tvTitle);
            tvlooks = convertView.findViewById(R.id.tv_looks);
        }
    }

    //清空数据后重新添加
    public void addHeaderItem(List<VideoDataBeanModel> list) {
        // Clearing first makes this a replace rather than a prepend: with 5 rows and a 3-item
        // argument, the adapter ends with those 3. mlist must already be set through setData.
        mlist.clear();
        mlist.addAll(0, list);
        notifyDataSetChanged();

    }

    public void setItemClickListener(ItemListListener listener) {
        this.mlistener = listener;
    }
}
