/*
 * Shows one RecyclerView row per gallery entry, with its title, author nickname, like count and
 * the first image of its url list. A tap on a row passes the whole list and the tapped position to
 * the listener, so the receiver gets the entry together with its neighbours. Data comes from
 * setData, and a null list shows no rows.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.utils.PicassoHelper;

import java.util.List;

public class GalleryMoreAdapter extends RecyclerView.Adapter<GalleryMoreAdapter.ViewHolder> {
	// 上下文
	private Context context;

	private LayoutInflater mInflater;

	private List<GalleryListBean> data;

	private ItemListener itemListener;

	public GalleryMoreAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<GalleryListBean> data) {
		this.data = data;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_more_layout, parent, false);
		ViewHolder holder = new ViewHolder(view);
		// The holder is also stored in the view's tag, so code holding only the view can get back
		// to it.
		view.setTag(holder);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		holder.tvTitle.setText(data.get(position).getTitle());
		holder.tvName.setText(data.get(position).getUser().getNickname());
		// Appending an empty string turns the like number into text; for example, 7 becomes "7".
		holder.tvNumber.setText(data.get(position).getLike_num()+"");
		// Only the first url is loaded, so each entry's url list needs at least one item, or
		// get(0) throws.
		PicassoHelper.getInstance().getGlideLoadImage(context,data.get(position).getUrl_list().get(0),holder.itemDyvideo);
		holder.linearItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(itemListener!=null){
					// Position is captured at bind time and handed over with the full list, not a
					// single entry.
					itemListener.itemListListener(data,position);
				}

			}
		});
	}

	@Override
	public int getItemCount() {
		return data == null ? 0 : data.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView tvTitle;
		private TextView tvName,tvNumber;
		//图片
		private ImageView itemDyvideo;

		private LinearLayout linearItem;
		public ViewHolder(View view) {
			super(view);
			tvTitle = view.findViewById(R.id.tv_title);
			tvName = view.findViewById(R.id.tv_name);
			tvNumber = view.findViewById(R.id.tv_number);
			itemDyvideo=view.findViewById(R.id.item_dyvideo);
			linearItem=view.findViewById(R.id.linear_item);
		}
	}

	public void setAdapterItemListener(ItemListener itemListener){
		this.itemListener=itemListener;
	}
	public interface ItemListener{

		void itemListListener(List<GalleryListBean> data,int position);

	}
}
