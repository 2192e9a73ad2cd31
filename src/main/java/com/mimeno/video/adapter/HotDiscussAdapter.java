/*
 * Renders a feed of posts, each with the author's nickname and avatar, a formatted creation time,
 * the text, a three-column picture grid through PhotoImageAdapter and a DiscuLayoutView action
 * bar. Text containing '#' is coloured from the first '#' to the last, and tapping it opens
 * TopicListActivity with the text between them. Avatar and discussion-area taps go to
 * ItemClickListener. Share and comment taps are handled directly through ShareUtils and
 * IntentUtils. Sharing casts the context to Activity, so the adapter must be built with an
 * Activity.
 */
package com.mimeno.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.ui.alone.TopicListActivity;
import com.mimeno.video.ui.discuss.DiscuLayoutView;
import com.mimeno.video.utils.DateUtils;
import com.mimeno.video.utils.IntentUtils;
import com.mimeno.video.utils.PicassoHelper;
import com.mimeno.video.utils.ShareUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HotDiscussAdapter extends RecyclerView.Adapter<HotDiscussAdapter.ViewHolder>{
    private Context context;
    private LayoutInflater mInflater;
    private List<GalleryListBean> mList;
    private ItemClickListener clickListener;
    public HotDiscussAdapter(Context context) {
        this.context=context;
        mInflater=LayoutInflater.from(context);
    }

    /**
     * Keeps the list reference; no refresh is sent.
     */
    public void setData(List<GalleryListBean> mList) {
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_hot_discuss_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(mList.get(position).getUser().getNickname());
        PicassoHelper.getInstance().setAvatar(context,mList.get(position).getUser().getAvatar_uri(),holder.ivHeadset);
        holder.tvDate.setText(DateUtils.Mmtimes(mList.get(position).getCreated_time()));

        final String content=mList.get(position).getContent();
        // For "see #Cats# now" the first '#' is at 4 and the last is at 9, so characters 4 to 9,
        // "#Cats#", are coloured.
        if (content.indexOf("#")!=-1){
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color5091)),
                    content.indexOf("#"), content.lastIndexOf("#") + 1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvContent.setText(spannableString);
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the same example start is 5 and end is 9, giving the topic "Cats"; a lone
                    // '#' at 4 gives start 5 and end 4.
                    int start = content.indexOf("#") + 1;
                    int end = content.lastIndexOf("#");
                    // a single '#' encloses no topic
                    if (start > end) {
                        return;
                    }
                    String strTopic = content.substring(start, end);
                    Intent intent=new Intent(context, TopicListActivity.class);
                    intent.putExtra("strTopic", strTopic);
                    context.startActivity(intent);
                }
            });
        }else {
            holder.tvContent.setText(content);
            // 复用的条目去掉上一条的话题点击，点正文和新建的条目一样交给所在区域
            holder.tvContent.setOnClickListener(null);
            // Must follow setOnClickListener(null), because setting any listener, even null, marks
            // the view clickable, and the text would then keep taking taps.
            holder.tvContent.setClickable(false);
        }
        // Three columns with vertical scrolling disabled, so the picture grid never scrolls inside
        // a post.
        GridLayoutManager layout = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.imageRecycler.setNestedScrollingEnabled(false);
        holder.imageRecycler.setLayoutManager(layout);
        holder.imageRecycler.setHasFixedSize(true);
        // A new image adapter is built on each bind, fed the post's URL list.
        PhotoImageAdapter imageAdapter=new PhotoImageAdapter(context);
        imageAdapter.setData(mList.get(position).getUrl_list());
        holder.imageRecycler.setAdapter(imageAdapter);

        holder.ivHeadset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The numeric user id is turned into a string by concatenation.
                    clickListener.getAloneMainListener(mList.get(position).getUser().getUser_id()+"");
                }
            }
        });

        holder.linearDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The whole list goes with the position, so the listener picks out the post
                    // itself.
                    clickListener.addListener(mList,position);
                }
            }
        });

        // Binds the action bar to this post, with "gallery_id" as the key name and the post's id
        // as text.
        holder.itemDiscu.initData(mList.get(position), "gallery_id", mList.get(position).getGallery_id() + "");
        holder.itemDiscu.setDiscuItemListener(new DiscuLayoutView.setDiscLayoutListener() {
            @Override
            public void clickShare() {
                // Throws ClassCastException unless the adapter's context is an Activity.
                ShareUtils.getInstance((Activity) context).setShareData(mList, position).initData();
            }

            @Override
            public void clickComment() {
                IntentUtils.getInstance().setDiscussDetail(context,mList,position);
            }

            @Override
            public void clickLike() {

            }
        });
    }
    @Override
    public int getItemCount() {
        // Zero while no list is set.
        return mList==null?0:mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvDate;
        private Button btnFollow;
        private TextView tvContent;
        private RecyclerView imageRecycler;
        private DiscuLayoutView itemDiscu;
        private CircleImageView ivHeadset;
        private LinearLayout linearDiscuss;

        public ViewHolder(View view) {
            super(view);
            tvName= view.findViewById(R.id.tv_name);
            tvDate= view.findViewById(R.id.tv_date);
            tvContent= view.findViewById(R.id.tv_content);
            imageRecycler= view.findViewById(R.id.image_recycler);
            ivHeadset= view.findViewById(R.id.iv_headset);
            linearDiscuss= view.findViewById(R.id.linear_discuss);
            itemDiscu= view.findViewById(R.id.item_discu);
        }
    }

    /**
     * Replaces the held list's contents in place rather than prepending; setData must have
     * supplied a non-null, modifiable list.
     */
    public void addHeaderItem(List<GalleryListBean> list) {
        mList.clear();
        mList.addAll(0, list);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(ItemClickListener clickListener) {
        this.clickListener=clickListener;
    }

    public interface ItemClickListener{
        void addListener(List<GalleryListBean> mList, int position);
        void getAloneMainListener(String mID);
    }
}
