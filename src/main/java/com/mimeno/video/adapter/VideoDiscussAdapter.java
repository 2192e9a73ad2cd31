/*
 * Renders a feed of GalleryListBean posts. Each post shows the author's nickname and avatar, a
 * formatted creation time, text with a highlighted #topic# span, a cover image and a
 * DiscuLayoutView action bar. Taps are routed by region: the whole post and the video area go to
 * the registered ItemClickListener with the list and position, and the avatar sends the author's
 * user id. The highlighted text opens TopicListActivity, and the action bar's share and comment go
 * to ShareUtils and IntentUtils. setData stores the list without redrawing; addHeaderItem replaces
 * its contents and redraws.
 */
package com.mimeno.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class VideoDiscussAdapter extends RecyclerView.Adapter<VideoDiscussAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<GalleryListBean> mList;
    private Context context;
    private ItemClickListener clickListener;

    public VideoDiscussAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<GalleryListBean> mList) {
        this.mList = mList;
    }

    @Override
    public VideoDiscussAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mInflater.inflate(R.layout.item_video_discuss_layout, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // getUser() is dereferenced here and again for the avatar and the user id, so every post
        // needs a user.
        holder.tvName.setText(mList.get(position).getUser().getNickname());//设置用户昵称
        PicassoHelper.getInstance().setAvatar(context, mList.get(position).getUser().getAvatar_uri(), holder.ivHeadset);//设置用户头像
        holder.tvDate.setText(DateUtils.Mmtimes(mList.get(position).getCreated_time()));//设置用户更新信息时间
        // The text is declared final so the click handler below can read it; it must be non-null,
        // because indexOf is called on it.
        final String content = mList.get(position).getContent();
        // The bottom text gets the plain content in both branches; only tvContent can carry the
        // colored span.
        holder.tvBottomContent.setText(content);


        if (content.indexOf("#") != -1) {
            // For "hi #cats# now" the first # is at 3 and the last at 8, so the span covers [3,
            // 9), the text #cats#. With a single # the span covers just that character.
            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color5091));
            //从第一个位置开始截取，到最后一个位置结束截取
            spannableString.setSpan(colorSpan, content.indexOf("#"), content.lastIndexOf("#") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvContent.setText(spannableString);
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 只有一个#时没有话题可截取
                    if (content.indexOf("#") == content.lastIndexOf("#")) {
                        return;
                    }
                    // Takes the text strictly between the outer # signs: #cats# gives cats, and
                    // "#a# and #b#" gives "a# and #b".
                    String strTopic = content.substring(content.indexOf("#") + 1, content.lastIndexOf("#"));
                    Intent intent = new Intent(context, TopicListActivity.class);
                    // The topic is passed under the extra key strTopic.
                    intent.putExtra("strTopic", strTopic);
                    context.startActivity(intent);

                }
            });
        } else {
            holder.tvContent.setText(content);
            holder.tvBottomContent.setText(content);
            // 复用的条目去掉上一条的话题点击，点正文和新建的条目一样交给所在区域
            holder.tvContent.setOnClickListener(null);
            holder.tvContent.setClickable(false);
        }


        holder.linearDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The listener gets the live list and the position captured at bind time.
                    clickListener.addListener(mList, position);
                }
            }
        });

        //设置封面
        PicassoHelper.getInstance().setMovieImage(context, mList.get(position).getCover_image_uri(), holder.ivVideoImage);
        holder.ivHeadset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The user id is turned into a String before the callback; nothing happens
                    // without a listener.
                    clickListener.getAloneMainListener(mList.get(position).getUser().getUser_id() + "");
                }
            }
        });

        //设置底部监听按钮
        holder.itemDiscu.initData(mList.get(position), "gallery_id", mList.get(position).getGallery_id() + "");
        holder.itemDiscu.setDiscuItemListener(new DiscuLayoutView.setDiscLayoutListener() {
            @Override
            public void clickShare() {
                // Casting the context means the adapter must be built with an Activity, or sharing
                // throws ClassCastException.
                ShareUtils.getInstance((Activity) context).setShareData(mList, position).initData();
            }

            @Override
            public void clickComment() {
                // Unlike the other regions, comment taps do not depend on clickListener being
                // registered.
                IntentUtils.getInstance().setDiscussStartVideo(context, mList, position, 1);
            }

            @Override
            public void clickLike() {

            }
        });


        //点击视频区域调起视频页
        holder.relaDyvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Nothing happens if no listener is registered.
                    clickListener.startVideoListener(mList, position);
                }
            }
        });


    }

    public interface ItemClickListener {
        void addListener(List<GalleryListBean> mlist, int pst);

        void getAloneMainListener(String userId);

        void startVideoListener(List<GalleryListBean> mList, int pst);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvDate;
        private TextView tvContent;
        private CircleImageView ivHeadset;
        private LinearLayout linearDiscuss;
        private DiscuLayoutView itemDiscu;
        private TextView tvBottomContent;
        private ImageView ivVideoImage;
        private RelativeLayout relaDyvideo;

        public ViewHolder(View convertView) {
            super(convertView);
            tvName = convertView.findViewById(R.id.tv_name);
            tvDate = convertView.findViewById(R.id.tv_date);
            tvContent = convertView.findViewById(R.id.tv_content);
            ivHeadset = convertView.findViewById(R.id.iv_headset);
            linearDiscuss = convertView.findViewById(R.id.linear_discuss);
            itemDiscu = convertView.findViewById(R.id.item_discu);
            tvBottomContent = convertView.findViewById(R.id.tv_bottom_content);
            ivVideoImage = convertView.findViewById(R.id.iv_VideoImage);
            relaDyvideo = convertView.findViewById(R.id.rela_dyvideo);

        }
    }

    //清空数据后重新添加
    public void addHeaderItem(List<GalleryListBean> list) {
        // This is a replace, not a prepend: with 10 posts and a 4-item argument, the feed ends
        // with those 4. mList must already be set.
        mList.clear();
        mList.addAll(0, list);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(ItemClickListener listener) {
        this.clickListener = listener;
    }
}
