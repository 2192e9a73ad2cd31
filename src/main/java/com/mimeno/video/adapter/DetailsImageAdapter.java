/*
 * Shows a list of image address strings in a RecyclerView, one row per string. The caller supplies
 * the list through setData before the view binds. Each row inflates item_details_image, and
 * PicassoHelper loads the row's string into its image view.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mimeno.video.R;
import com.mimeno.video.utils.PicassoHelper;

import java.util.List;

public class DetailsImageAdapter extends RecyclerView.Adapter<DetailsImageAdapter.ViewHolder> {
	//上下文
	private Context context;
	
	private LayoutInflater mInflater;
	//数据源
	private List<String> imageModelList;
	
	public DetailsImageAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Keeps the caller's list by reference and notifies nothing. Callers set the data before the
	 * adapter is attached, or trigger a refresh themselves.
	 */
	public void setData(List<String> imageModelList) {
		this.imageModelList = imageModelList;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_details_image, parent, false);
		return new ViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		PicassoHelper.getInstance().setImage(context,imageModelList.get(position),holder.itemImage);
	}
	
	@Override
	public int getItemCount() {
		return  imageModelList.size();
	}


	public class ViewHolder extends RecyclerView.ViewHolder {
		//图片
		private ImageView itemImage;
		public ViewHolder(View view) {
			super(view);
			itemImage = view.findViewById(R.id.iv_image);
		}
	}

}
