/*
 * Shows channel items as rows with a cover image, a title and a subtitle, each cut to 10
 * characters plus "..", and reports row taps to the registered ItemListListener with the position
 * and the whole list. setData empties the previously held list before storing the new one, and it
 * does not notify the adapter. The tap handler reads the position from the row view's tag, which
 * each bind rewrites.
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
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.utils.PicassoHelper;

import java.util.List;

public class SquareChannelHAdapter extends RecyclerView.Adapter<SquareChannelHAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<VideoDataBeanModel> mlist;
    private ItemListListener mlistener;

    public SquareChannelHAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * This empties the previously held list object, which the caller may still reference, before
     * storing the new one (unless the same list is passed again). The new list is kept without
     * copying.
     */
    public void setData(List<VideoDataBeanModel> mlist) {
        if (this.mlist != null && this.mlist != mlist) {
            this.mlist.clear();
        }
        // The caller must notify the adapter after this call for the new rows to appear.
        this.mlist = mlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.tes_item_home_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Storing the position in the tag lets the tap handler read the position of the latest
        // bind rather than a value captured when the handler was made.
        holder.linear.setTag(position);
        PicassoHelper.getInstance().setMovieImage(context, mlist.get(position).getCover_image_uri_x(), holder.ivImage);
        // Title and subtitle must be non-null. A 12-character title shows its first 10 characters
        // followed by "..", while a 10-character title is shown whole.
        if (mlist.get(position).getTitle().length() > 10) {
            holder.tvName.setText(mlist.get(position).getTitle().substring(0, 10) + "..");
        } else {
            holder.tvName.setText(mlist.get(position).getTitle());
        }
        if (mlist.get(position).getSubtitle().length() > 10) {
            holder.tvSubmit.setText(mlist.get(position).getSubtitle().substring(0, 10) + "..");
        } else {
            holder.tvSubmit.setText(mlist.get(position).getSubtitle());
        }
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistener != null) {
                    mlistener.setItemListener((int) holder.linear.getTag(), mlist);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView never reuses a
        // holder from one position at another and creates a holder for every position.
        return position;
    }

    @Override
    public int getItemCount() {
        return mlist != null ? mlist.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage;
        private TextView tvName, tvSubmit;
        private LinearLayout linear;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSubmit = itemView.findViewById(R.id.tv_submit);
            linear = itemView.findViewById(R.id.linear);
        }
    }

    public void setItemClickListener(ItemListListener listener) {
        this.mlistener = listener;
    }

    public interface ItemListListener {
        void setItemListener(int position, List<VideoDataBeanModel> mlist);
    }
}
