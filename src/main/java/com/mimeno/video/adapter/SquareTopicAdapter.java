/*
 * Shows topic groups, each row with an icon, a title, a creation time, a description and a nested
 * two-column grid of the topic's gallery items built through ItemSquareTopicAdapter. setData takes
 * a ChannelPagerTopic, keeps both it and its topic list, and does not notify the adapter. A "more"
 * area appears on the last row only and reports the api of the whole ChannelPagerTopic, while the
 * header area and the add button both report the row's title and icon through ItemTopicListener.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimeno.video.ChannelPagerTopicListBean;
import com.mimeno.video.R;
import com.mimeno.video.model.ChannelPagerTopic;
import com.mimeno.video.utils.DateUtils;
import com.mimeno.video.utils.PicassoHelper;

import java.util.List;

//广场上面的TopicAdapter
public class SquareTopicAdapter extends RecyclerView.Adapter<SquareTopicAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<ChannelPagerTopicListBean> listBeans;
    private ItemMoreListener itemListener;
    private ChannelPagerTopic channelPagerTopic;

    public SquareTopicAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(ChannelPagerTopic channelPagerTopics) {
        channelPagerTopic = channelPagerTopics;
        // channelPagerTopics must be non-null; the rows come from the object getTopic_list
        // returns, kept by reference.
        listBeans = channelPagerTopic.getTopic_list();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.group_partent_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PicassoHelper.getInstance().setImage(context, listBeans.get(position).getIcon(), holder.ivGroup);
        holder.tvGroupTitle.setText(listBeans.get(position).getTitle());
        // The created time is turned into a string by concatenation before DateUtils.Mmtimes
        // formats it.
        holder.tvTime.setText(DateUtils.Mmtimes("" + listBeans.get(position).getCreated_time()));
        holder.tvSubmit.setText(listBeans.get(position).getTopic_description());
        // Both scroll directions are disabled, so the nested grid never scrolls by itself and
        // gestures go to the outer list; setNestedScrollingEnabled(false) below also keeps it out
        // of nested scrolling.
        GridLayoutManager manager = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.rectTopic.setLayoutManager(manager);
        // A new layout manager and grid adapter are created on every bind, replacing the ones set
        // on the reused holder.
        ItemSquareTopicAdapter adapter = new ItemSquareTopicAdapter(context);
        holder.rectTopic.setNestedScrollingEnabled(false);
        adapter.setData(listBeans.get(position).getGallery_list());
        holder.rectTopic.setAdapter(adapter);
        // With 3 topics, only position 2 shows the "more" area.
        holder.relaMore.setVisibility(listBeans.size() - 1 == position ? View.VISIBLE : View.GONE);
        holder.relaMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // The api comes from the whole ChannelPagerTopic, not from the row's topic.
                    itemListener.ItemMoreClickListener(channelPagerTopic.getApi());
                }
            }
        });

        holder.linearHorize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.ItemTopicListener(listBeans.get(position).getTitle(), listBeans.get(position).getIcon());
                }
            }
        });

        holder.tvAddTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // The add button sends the same title and icon as a tap on the header area, so
                    // the listener cannot tell the two apart.
                    itemListener.ItemTopicListener(listBeans.get(position).getTitle(), listBeans.get(position).getIcon());
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never reused across positions and
        // each row gets its own holder.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null topic list yields no rows.
        return listBeans != null ? listBeans.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivGroup;
        private TextView tvGroupTitle, tvTime, tvSubmit, tvAddTopic;
        private RecyclerView rectTopic;
        private RelativeLayout relaMore;
        private LinearLayout linearHorize;

        public ViewHolder(View itemView) {
            super(itemView);
            rectTopic = itemView.findViewById(R.id.rect_topic);
            ivGroup = itemView.findViewById(R.id.iv_group);
            tvGroupTitle = itemView.findViewById(R.id.tv_groupTitle);
            tvSubmit = itemView.findViewById(R.id.tv_submit);
            tvTime = itemView.findViewById(R.id.tv_time);
            relaMore = itemView.findViewById(R.id.rela_more);
            linearHorize = itemView.findViewById(R.id.linear_horize);
            tvAddTopic = itemView.findViewById(R.id.tv_addTopic);
        }
    }

    public void setItemMoreListListener(ItemMoreListener listener) {
        this.itemListener = listener;
    }

    public interface ItemMoreListener {
        void ItemMoreClickListener(String api);

        void ItemTopicListener(String title, String icon);
    }


}
