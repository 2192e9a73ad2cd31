/*
 * Renders discussion posts as RecyclerView rows. Each row holds the author's name and avatar, a
 * formatted date, the post text with its hashtag part coloured, either a video cover or a
 * three-column photo grid, and a like/comment/share bar. Row and avatar taps go to the
 * ItemClickListener. Topic taps and the bar's comment and share actions go straight to IntentUtils
 * and ShareUtils. Data comes from setData and can be replaced in place by addHeaderItem.
 */
package com.mimeno.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.ui.discuss.DiscuLayoutView;
import com.mimeno.video.utils.DateUtils;
import com.mimeno.video.utils.IntentUtils;
import com.mimeno.video.utils.PicassoHelper;
import com.mimeno.video.utils.ShareUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 功    能: 全部讨论帖子 <br>
 */

public class GeneralDiscussAdapter extends RecyclerView.Adapter<GeneralDiscussAdapter.ViewHolder> {
    // 上下文
    private Context context;

    private LayoutInflater mInflater;

    private List<GalleryListBean> mList;

    private ItemClickListener clickListener;

    public GeneralDiscussAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<GalleryListBean> mList) {
        this.mList = mList;
    }

    @Override
    public GeneralDiscussAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_general_discuss_layout, parent, false);
        return new GeneralDiscussAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(GeneralDiscussAdapter.ViewHolder holder, final int position) {
        holder.tvName.setText(mList.get(position).getUser().getNickname());

        PicassoHelper.getInstance().setAvatar(context,mList.get(position).getUser().getAvatar_uri(),holder.ivHeadset);
        holder.tvDate.setText(DateUtils.Mmtimes(mList.get(position).getCreated_time()));
        final String content = mList.get(position).getContent();
        // The full text goes to the bottom text view unchanged; the upper text view gets the
        // coloured version below.
        holder.tvBottomContent.setText(content);
        if (content.indexOf("#")!=-1){
            SpannableString spannableString = new SpannableString(content);
            // The colour runs from the first '#' through the last one. For "see #cats# now",
            // indexOf gives 4 and lastIndexOf gives 9, so the span is 4 to 10, which covers
            // "#cats#".
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color5091)),content.indexOf("#"),content.lastIndexOf("#")+1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvContent.setText(spannableString);
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 只有一个#时没有话题可截取
                    if (content.indexOf("#") == content.lastIndexOf("#")) {
                        return;
                    }
                    // With two or more '#', the whole text, not just the coloured part, goes to
                    // setIntentTopicList.
                    IntentUtils.getInstance().setIntentTopicList(context,content);
                }
            });
        }else {
            holder.tvContent.setText(content);
            // 复用的条目去掉上一条的话题点击，点正文和新建的条目一样交给所在区域
            holder.tvContent.setOnClickListener(null);
            holder.tvContent.setClickable(false);
        }
        // Built once per bind, so the avatar listener below captures this row's author id as text.
        final String userId=""+mList.get(position).getUser().getUser_id();
        holder.linearDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener!=null){
                    // The listener gets the whole list plus the position, not a single post.
                    clickListener.addListener(mList,position);
                }
            }
        });

        // Only the exact type "media" takes the video branch; any other value shows the photo
        // grid. Each branch sets both views' visibility because a recycled row may still carry the
        // other branch's state.
        if (mList.get(position).getUrl_type().equals("media")){

            holder.imageRecycler.setVisibility(View.GONE);
            holder.linearVideo.setVisibility(View.VISIBLE);
            PicassoHelper.getInstance().setMovieImage(context,mList.get(position).getCover_image_uri(),holder.ivVideoImage);

        }else {
            // A new grid manager and PhotoImageAdapter are built on every bind. Vertical scrolling
            // and nested scrolling are turned off in the inner grid, so drags over it move the
            // outer list.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            holder.imageRecycler.setNestedScrollingEnabled(false);
            holder.imageRecycler.setHasFixedSize(true);
            holder.imageRecycler.setLayoutManager(layoutManager);
            PhotoImageAdapter adapter = new PhotoImageAdapter(context);
            adapter.setData(mList.get(position).getUrl_list());
            holder.imageRecycler.setAdapter(adapter);
            holder.imageRecycler.setVisibility(View.VISIBLE);
            holder.linearVideo.setVisibility(View.GONE);

        }

        holder.ivHeadset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener!=null){
                    clickListener.getAloneMainListener(userId);
                }
            }
        });

        // The bar gets the post, the key "gallery_id" and the post's id as text; for example, id
        // 15 becomes "15".
        holder.itemDiscu.initData(mList.get(position),"gallery_id",""+mList.get(position).getGallery_id());
        holder.itemDiscu.setDiscuItemListener(new DiscuLayoutView.setDiscLayoutListener() {
            @Override
            public void clickLike() {

            }

            @Override
            public void clickComment() {
                //跳转讨论帖子
                if (mList.get(position).getUrl_type().equals("media")){
                    IntentUtils.getInstance().setDiscussStartVideo(context,mList,position,1);
                }else {
                    IntentUtils.getInstance().setDiscussDetail(context,mList,position);
                }

            }

            @Override
            public void clickShare() {
                //分享
                ShareUtils.getInstance((Activity) context).setShareData(mList,position).initData();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        //主讨论
        private TextView tvName;
        private TextView tvDate;
        private TextView tvContent;
        private RecyclerView imageRecycler;
        private CircleImageView ivHeadset;
        private LinearLayout linearDiscuss;
        private DiscuLayoutView itemDiscu;


        //视频播放
        private LinearLayout linearVideo; //视频布局
        private ImageView ivVideoImage; //视频图片

        //底部显示的文字
        private TextView tvBottomContent;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvDate = view.findViewById(R.id.tv_date);
            tvContent = view.findViewById(R.id.tv_content);
            imageRecycler = view.findViewById(R.id.image_recycler);
            ivHeadset = view.findViewById(R.id.iv_headset);
            linearDiscuss = view.findViewById(R.id.linear_discuss);
            itemDiscu = view.findViewById(R.id.item_discu);
            linearVideo = view.findViewById(R.id.linear_video);
            ivVideoImage = view.findViewById(R.id.iv_VideoImage);
            tvBottomContent = view.findViewById(R.id.tv_bottom_content);
        }
    }

    /**
     * Clears the held list and refills it with the given posts, so it replaces the posts rather
     * than prepending them. It changes the list passed to setData, which must have been called
     * first.
     */
    public void addHeaderItem(List<GalleryListBean> list) {
        mList.clear();
        mList.addAll(0, list);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(ItemClickListener clickListener){
        this.clickListener=clickListener;
    }
    public interface ItemClickListener{

        void addListener(List<GalleryListBean> list, int position);

        void getAloneMainListener(String userId);
    }
}
