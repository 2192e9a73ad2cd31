/*
 * Shows topics from a TopicDataModel list as tappable hashtags and reports the tapped tag's text
 * to a listener. Each row wraps the title in #…# with a space on each side. The news marker shows
 * only for the one topic id tested below. setData stores the list without redrawing, and
 * setTopicClickListener registers the receiver of taps.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.TopicDataModel;

import java.util.List;

/**
 * method :话题Adapter
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<TopicDataModel> mlist;
    private Context context;
    private TopicItemListener topicItemListener;

    public TopicAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<TopicDataModel> mlist) {
        this.mlist = mlist;
    }

    @Override
    public TopicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mInflater.inflate(R.layout.item_topic_layout, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        // The tag lets code holding only the row view get its holder back; binding uses the holder
        // passed in.
        convertView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A title cats becomes " #cats# ", and those spaces and # signs are part of the text the
        // listener later receives.
        holder.tvTopic.setText(" #" + mlist.get(position).getTitle() + "# ");
        // Visibility is set in both branches, so a reused row does not keep the previous topic's
        // marker.
        holder.tvNews.setVisibility(mlist.get(position).getTopic_id() == 9999 ? View.VISIBLE : View.GONE);
        holder.tvTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicItemListener != null) {
                    // The text is read back from the view rather than from the model, so the
                    // listener gets the decorated string, not the raw title.
                    topicItemListener.setItemListener(holder.tvTopic.getText().toString());

                }
            }
        });

    }

    public interface TopicItemListener {
        void setItemListener(String string);
    }

    @Override
    public int getItemCount() {
        return mlist == null ? 0 : mlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTopic;
        private TextView tvNews;
        private LinearLayout linear;

        public ViewHolder(View convertView) {
            super(convertView);
            linear = convertView.findViewById(R.id.linear);
            tvTopic = convertView.findViewById(R.id.item_topic);
            tvNews = convertView.findViewById(R.id.tv_news);

        }
    }

    public void setTopicClickListener(TopicItemListener listener) {
        this.topicItemListener = listener;
    }

}
