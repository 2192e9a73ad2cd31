/*
 * Lists collected videos with a cover, title and bookmark time, and supports a multi-select delete
 * mode. Each model carries two UI flags: isBoxShow decides whether its checkbox shows and isDelete
 * whether it is checked. The adapter keeps idlist, the media ids of checked rows, in step with
 * those flags and pushes the whole list to IntentUtils.getListId after every change, so the
 * selection is read from there rather than from the adapter.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.utils.IntentUtils;
import com.mimeno.video.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {
    private List<VideoDataBeanModel> mList;
    private Context context;
    private LayoutInflater mInflater;
    private CollectItemListListener collectItemListListener;
    /**
     * Media ids of checked rows; rebuilt from the models by setDataList and edited one id at a
     * time by the checkbox listener.
     */
    private List<Integer> idlist = new ArrayList<>();
    public CollectionAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stored by reference. removeAll and addHeaderItem later modify this same list object.
     * idlist is set to the media ids of the models whose isDelete is set, so editing, select all
     * and cancel (which set the models, then come through here) also cover rows not on screen.
     */
    public void setDataList(List<VideoDataBeanModel> list) {
        this.mList = list;
        idlist.clear();
        for (VideoDataBeanModel model : list) {
            if (model.isDelete()) {
                idlist.add(model.getMedia_id());
            }
        }
        // The rebuilt selection is pushed right away, so IntentUtils sees a select-all or cancel
        // even before any row is bound.
        IntentUtils.getInstance().getListId(idlist);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_history_layout,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PicassoHelper.getInstance().setMovieImage(context,mList.get(position).getCover_image_uri_x(),holder.ivImage);
        holder.tvTitle.setText(mList.get(position).getTitle());
        // The bookmark time string is shown as given, with no formatting.
        holder.collTimes.setText(mList.get(position).getCurr_bookmarked_time());
        holder.linearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (collectItemListListener != null){
                    // Passes the bound position and the whole list so the listener can pick the
                    // model itself.
                    collectItemListListener.CollectItemListener(position,mList );
                }
            }
        });
        // Visibility and checked state come from the model's isBoxShow and isDelete. Toggling the
        // box updates the model and idlist; the listener of the row this holder showed before is
        // dropped first, so setting the box here changes neither.
        holder.cbItemdelete.setVisibility(mList.get(position).isBoxShow() ? View.VISIBLE : View.GONE);
        holder.cbItemdelete.setOnCheckedChangeListener(null);
        holder.cbItemdelete.setChecked(mList.get(position).isDelete());
        holder.cbItemdelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                compoundButton.setChecked(isChecked);
                mList.get(position).setDelete(isChecked);
                // Example: checking the row with media id 42 adds 42 to idlist and sets that
                // model's isDelete; unchecking it clears the flag and removes 42 from idlist
                // before the list is pushed again.
                if (isChecked) {
                    idlist.add(mList.get(position).getMedia_id());
                } else {
                    if (idlist.size() > 0){
                        for (int i = 0; i < idlist.size(); i++) {
                            // The Integer from idlist is unboxed against the int id, so ids are
                            // compared by value.
                            if (idlist.get(i) == mList.get(position).getMedia_id()){
                                idlist.remove(i);
                            }
                        }
                    }


                }
                IntentUtils.getInstance().getListId(idlist);
            }
        });

    }

    /**
     * Empties both the selection and the data list, then redraws every row.
     */
    public void removeAll(){
        idlist.clear();
        mList.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage;
        private TextView tvTitle;
        private LinearLayout linearHistory;
        private TextView carteTimes;
        private TextView collTimes;
        private CheckBox cbItemdelete;
        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            tvTitle = view.findViewById(R.id.tv_name);
            linearHistory = view.findViewById(R.id.linear_history);
            carteTimes = view.findViewById(R.id.carte_times);
            collTimes = view.findViewById(R.id.coll_times);
            cbItemdelete = view.findViewById(R.id.cb_itemdetele);
        }
    }

    public void setItemListListener(CollectItemListListener collectItemListListener) {
        this.collectItemListListener = collectItemListListener;
    }


    /**
     * Receives the tapped position and the list it indexes into.
     */
    public interface CollectItemListListener{
        void CollectItemListener(int position,List<VideoDataBeanModel> mlist);
    }


    /**
     * Clears the list and then inserts the new items at index 0, so despite the name the contents
     * are replaced rather than prepended, and they stay in the same list object.
     */
    public void addHeaderItem(List<VideoDataBeanModel> list) {
        mList.clear();
        mList.addAll(0, list);
        notifyDataSetChanged();
    }
}
