/*
 * Feeds an ExpandableListView from one ChannelPagerTopic. Each entry of its topic list becomes a
 * group, and each entry of that topic's gallery list becomes a child under it. Every count and
 * lookup walks the model from the top on each call, so the adapter reads the model object as it is
 * when the list asks, with no copy kept. Group and child views are recycled through small holder
 * objects stored in each view's tag.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.ChannelPagerTopic;
import com.mimeno.video.utils.PicassoHelper;

public class ExpandTopicAdapter extends BaseExpandableListAdapter {

	private Context mcontext;

	private ChannelPagerTopic channelPagerTopic;

	public ExpandTopicAdapter(Context context, ChannelPagerTopic channelPagerTopic) {
		mcontext = context;
		this.channelPagerTopic=channelPagerTopic;
	}

	@Override
	public int getGroupCount() {
		return channelPagerTopic.getTopic_list().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return channelPagerTopic.getTopic_list().get(groupPosition).getGallery_list().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return channelPagerTopic.getTopic_list().get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return channelPagerTopic.getTopic_list().get(groupPosition).getGallery_list().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder;
		// A null convertView means there is no row to reuse, so the row is inflated and its
		// looked-up views are cached in a holder stored as the tag. Otherwise the tag already
		// holds a GroupViewHolder, and the cast relies on that.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_partent_item, parent, false);
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.ivImage = convertView.findViewById(R.id.iv_group);
			groupViewHolder.tvGroupTitle = convertView.findViewById(R.id.tv_groupTitle);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		// The image comes from the topic at this position, while the title text is read from the
		// ChannelPagerTopic itself, so each group row shows the same title string.
		PicassoHelper.getInstance().setImage(mcontext,channelPagerTopic.getTopic_list().get(groupPosition).getCover_image_uri(),groupViewHolder.ivImage);
		groupViewHolder.tvGroupTitle.setText(channelPagerTopic.getGroup_title());

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_partent_item, parent, false);
			childViewHolder = new ExpandTopicAdapter.ChildViewHolder();
			// Same reuse pattern as the group rows, but with a ChildViewHolder in the tag.
			childViewHolder.tv_right_name = convertView.findViewById(R.id.tv_right_name);
			childViewHolder.iv_left_image = convertView.findViewById(R.id.iv_left_image);
			childViewHolder.iv_right_image = convertView.findViewById(R.id.iv_right_image);
			childViewHolder.tv_left_name = convertView.findViewById(R.id.tv_left_name);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ExpandTopicAdapter.ChildViewHolder) convertView.getTag();
		}
		// Both name views get the title of the same gallery entry, found through group and then
		// child position.
		childViewHolder.tv_right_name.setText(channelPagerTopic.getTopic_list().get(groupPosition).getGallery_list().get(childPosition).getTitle());
		childViewHolder.tv_left_name.setText(channelPagerTopic.getTopic_list().get(groupPosition).getGallery_list().get(childPosition).getTitle());

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class ChildViewHolder {
		ImageView iv_left_image; //左侧图片
		ImageView iv_right_image;//右侧图片
		TextView tv_left_name; //左侧名称
		TextView tv_right_name;//右侧名称

	}

	static class GroupViewHolder {
		TextView tvGroupTitle;
		ImageView ivImage;
	}

}
