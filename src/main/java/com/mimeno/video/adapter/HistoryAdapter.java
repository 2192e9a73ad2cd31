/*
 * Shows viewing history as an expandable list: each group is a HomeDataBeanModel whose title fills
 * the group row, and its media_list entries become child rows with cover, title and two time
 * strings. The list comes from setDataList by reference, or is refilled in place by addHeaderItem.
 * Tapping a child row sends that child's position and its group's media list to the optional
 * HistoryItemListener.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.HomeDataBeanModel;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.utils.PicassoHelper;

import java.util.List;

public class HistoryAdapter extends BaseExpandableListAdapter {
    private List<HomeDataBeanModel> mlist;
    private LayoutInflater minflater;
    private Context mcontext;
    private HistoryItemListener historyItemListener;
    private boolean isItemCheck=false;

    public HistoryAdapter(Context mcontext){
        this.mcontext=mcontext;
        minflater=LayoutInflater.from(mcontext);
    }

    public void setDataList(List<HomeDataBeanModel> mlist){
        this.mlist=mlist;

    }
    /**
     * Unlike the other counts in these adapters there is no null check, so setDataList must run
     * before the list view asks for groups.
     */
    @Override
    public int getGroupCount() {
        return mlist.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group's media_list must be non-null; an empty list just gives a group with no
        // children.
        return mlist.get(groupPosition).getMedia_list().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mlist.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mlist.get(groupPosition).getMedia_list().get(childPosition);
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return super.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return super.getCombinedGroupId(groupId);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a child id is unique only within its group; hasStableIds
        // returns false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // 组和条目的id就是位置，数据一变就不同
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows reuse convertView but keep no holder, so the title view is looked up on every
        // call.
        if (convertView == null) {
            convertView = minflater.inflate(R.layout.item_history_group, parent, false);
        }
        TextView tvGroupName=convertView.findViewById(R.id.tv_groupName);
        tvGroupName.setText(mlist.get(groupPosition).getGroup_title());
        //item组条目中的内容填充
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A new child row caches its views in a ChildViewHolder stored as the view's tag; recycled
        // rows read it back instead of searching again.
        if (convertView == null) {
            holder=new ChildViewHolder();
            convertView = minflater.inflate(R.layout.item_history_layout, parent, false);
            holder.ivImage=convertView.findViewById(R.id.iv_image);
            holder.tvName=convertView.findViewById(R.id.tv_name);
            holder.carte_times=convertView.findViewById(R.id.carte_times);
            holder.coll_times=convertView.findViewById(R.id.coll_times);
            holder.linearHistory=convertView.findViewById(R.id.linear_history);
            convertView.setTag(holder);
        }else{
            holder = (ChildViewHolder) convertView.getTag();
        }
           VideoDataBeanModel beanModel=mlist.get(groupPosition).getMedia_list().get(childPosition);
            holder.tvName.setText(beanModel.getTitle());
            // carte_times shows the bookmarked time and coll_times shows the looked time, both set
            // as the model's values.
            holder.carte_times.setText(beanModel.getCurr_bookmarked_time());
            holder.coll_times.setText(beanModel.getCurr_looked_time());
        PicassoHelper.getInstance().setMovieImage(mcontext,beanModel.getCover_image_uri_x(), holder.ivImage);

        // The listener is replaced on every bind, so a recycled row always reports the group and
        // child it currently shows.
        holder.linearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(historyItemListener!=null){
                    // Only the child index goes out with its group's media list; the group index
                    // itself is not passed.
                    historyItemListener.setHomeItemListener(childPosition,mlist.get(groupPosition).getMedia_list());
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets every child row be selected and clicked.
        return true;
    }
    public void setHistoryItemClickListener(HistoryItemListener historyItemListener){
        this.historyItemListener=historyItemListener;
    }
    /**
     * Replaces the stored list's contents in place. setDataList must have been called first.
     */
    public void addHeaderItem(List<HomeDataBeanModel> list){
        mlist.clear();
        mlist.addAll(0,list);
        notifyDataSetChanged();
    }

    /**
     * Holds the child row's views so recycled rows skip the findViewById calls.
     */
    static class ChildViewHolder {
        ImageView ivImage;
        TextView tvName;
        TextView carte_times;
        TextView coll_times;
        LinearLayout linearHistory;
    }

    public interface HistoryItemListener {
        public void setHomeItemListener(int position, List<VideoDataBeanModel> list);
    }
}
