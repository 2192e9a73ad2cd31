/*
 * Binds comment records to RecyclerView rows, each showing avatar, nickname, text, creation time
 * and like count. When a row's like control is tapped, the key given to the constructor goes to
 * that row's CommentCheck view together with the comment's id. The list comes from setData, and
 * addHeaderItem can put more comments at its front.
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
 * 功    能: 评论 适配器 <br>
 */

public class EvaleAdapter extends RecyclerView.Adapter<EvaleAdapter.ViewHolder>{
	//上下文
	private Context context;
	
	private LayoutInflater mInflater;
	
	private List<CommentListModel.DataBean> mlist;

	/**
	 * Passed unchanged to CommentCheck.setMediaCheck with the comment id on every like tap.
	 */
	private String mkey;
	
	public EvaleAdapter(Context context,String key) {
		this.context = context;
		this.mkey=key;
		mInflater = LayoutInflater.from(context);
	}
	
	public void setData(List<CommentListModel.DataBean> mlist) {
		this.mlist = mlist;
	}
	
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_recy_comment, parent, false);
		return new ViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		PicassoHelper.getInstance().setAvatar(context,mlist.get(position).getUser().getAvatar_uri(),holder.ivHeadset);
		holder.tvCommName.setText(mlist.get(position).getUser().getNickname());

		holder.tvRelease.setText(mlist.get(position).getContent());

		holder.tvTime.setText(mlist.get(position).getCreated_time());
		holder.mediaCheck.setCommectNumber(mlist.get(position).getLike_num());
		// The listener is set again on each bind, so a recycled row sends the id of the comment it
		// now shows, not the one it was first bound to.
		holder.mediaCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				holder.mediaCheck.setMediaCheck(mkey,""+mlist.get(position).getComment_id());
			}
		});
	}
	
	@Override
	public int getItemCount() {
		return mlist==null?0:mlist.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		//头像
		CircleImageView ivHeadset;
		//评论内容
		TextView tvRelease;
		//点赞
		CommentCheck mediaCheck;
		//评论人
		TextView tvCommName;
		//评论时间
		TextView tvTime;

		public ViewHolder(View view) {
			super(view);
			ivHeadset = view.findViewById(R.id.iv_headset);
			tvRelease = view.findViewById(R.id.tv_resle);
			mediaCheck = view.findViewById(R.id.cmment_check);
			tvCommName = view.findViewById(R.id.tv_commName);
			tvTime = view.findViewById(R.id.tv_time);

		}
	}

	/**
	 * Inserts the given comments before the current ones and redraws the whole list. The list is
	 * changed in place, so setData must come first, and the caller's own list changes too.
	 */
	public void addHeaderItem(List<CommentListModel.DataBean> list) {
		mlist.addAll(0, list);
		notifyDataSetChanged();
	}

}
