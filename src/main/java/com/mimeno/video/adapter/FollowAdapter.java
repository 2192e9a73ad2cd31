/*
 * Lists followed users in a RecyclerView, one row each with avatar, nickname, description and
 * follow count. A tap on a row's follow area goes to an optional listener as the user's id in text
 * form. The list is given by setDataList and replaced in place by addHeaderItem.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.VideoOwnerBeanModel;
import com.mimeno.video.utils.PicassoHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 功    能: 关注列表 <br>
 */

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.ViewHolder> {

	// 上下文
	private Context context;

	private LayoutInflater mInflater;

	private List<VideoOwnerBeanModel> mList;

	/**
	 * Optional; set through setItemClickListener and read at tap time, so it can be set after rows
	 * are bound.
	 */
	private FollowAdapter.itemClickListener listener;

	public FollowAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);

	}

	public void setDataList(List<VideoOwnerBeanModel> mList) {
		this.mList = mList;
	}

	@Override
	public FollowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_follow_list, parent, false);
		return new FollowAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(FollowAdapter.ViewHolder holder, final int position) {
		PicassoHelper.getInstance().setAvatar(context,mList.get(position).getAvatar_uri(),holder.ivHeadset);
		holder.itemName.setText(mList.get(position).getNickname());
		holder.itemDesc.setText(mList.get(position).getDescrip());
		holder.itemTime.setText(mList.get(position).getFollow_num());

		holder.relaFollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without a listener a tap does nothing. The id becomes a string by concatenation;
				// for example, user id 42 becomes "42".
				if (listener != null) {
					listener.setItemListener(""+mList.get(position).getUser_id());
				}
			}
		});

	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		// 头像
		CircleImageView ivHeadset;
		// 名字
		TextView itemName;
		//详细描述
		TextView itemDesc;
		//关注数
		TextView itemTime;

		private RelativeLayout relaFollow;
		public ViewHolder(View view) {
			super(view);
			ivHeadset=view.findViewById(R.id.iv_foll_headset);
			itemName=view.findViewById(R.id.item_name);
			itemDesc=view.findViewById(R.id.item_desc);
			itemTime=view.findViewById(R.id.item_time);
			relaFollow=view.findViewById(R.id.rela_follow);
		}
	}

	/**
	 * The list is cleared before the add at index 0, so the result is only the new users. The list
	 * emptied and refilled is the one passed to setDataList, which must have been called first.
	 */
	public void addHeaderItem(List<VideoOwnerBeanModel> list) {
		mList.clear();
		mList.addAll(0, list);
		notifyDataSetChanged();
	}

	public void setItemClickListener(itemClickListener listener) {
		this.listener = listener;
	}

	public interface itemClickListener{

		void setItemListener(String userId);
	}
}
