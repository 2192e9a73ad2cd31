/*
 * Shows search results as rows with a cover image, a title and a remark, reading from the list
 * given to the constructor, which is kept by reference and never replaced. Tapping a row's collect
 * area passes the bind-time position and the whole list to the registered SearchItemListListener,
 * and the last row also shows a bottom text view. No setter exists, so the caller changes the
 * results by editing that list and then notifying the adapter.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.utils.PicassoHelper;

import java.util.List;

//搜索adapter
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private Context context;
    private List<VideoDataBeanModel> mList;
    private LayoutInflater mInflater;
    private SearchItemListListener searchItemListListener;

    public SearchAdapter(Context context, List<VideoDataBeanModel> mList) {
        this.context = context;
        this.mList = mList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_search_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The cover comes from getCover_image_uri_x, not from getCover_image_uri.
        PicassoHelper.getInstance().setMovieImage(context, mList.get(position).getCover_image_uri_x(), holder.ivImage);
        holder.tvSearchTitle.setText(mList.get(position).getTitle());
        holder.tvRemark.setText(mList.get(position).getRemark());
        holder.linearCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchItemListListener != null) {
                    // The position is fixed when the row is bound, so the list must not change
                    // without a notify call, or the index can point at a different item.
                    searchItemListListener.SearchItemListener(position, mList);
                }
            }
        });
        // Only the last row shows the bottom text: with 5 results, position 4 shows it and
        // positions 0 to 3 hide it.
        holder.tvBottom.setVisibility(mList.size() - 1 == position ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return mList != null ? mList.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage;
        private TextView tvSearchTitle, tvRemark;
        private Button btStartColl;
        private LinearLayout linearCollect;
        private TextView tvBottom;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvSearchTitle = itemView.findViewById(R.id.tv_searchTitle);
            tvRemark = itemView.findViewById(R.id.tv_remark);
            tvBottom = itemView.findViewById(R.id.tv_bottom);
            btStartColl = itemView.findViewById(R.id.bt_startColl);
            linearCollect = itemView.findViewById(R.id.linar_collect);
        }

    }

    public void setItemListListener(SearchItemListListener listeners) {
        this.searchItemListListener = listeners;
    }

    public interface SearchItemListListener {
        void SearchItemListener(int position, List<VideoDataBeanModel> mlist);
    }
}
