/*
 * Binds a list of gallery posts into item_general_discuss_layout rows, each showing the author's
 * name and avatar, a formatted date, the post text and either one video cover or a grid of photos.
 * The list comes from setData, which keeps the caller's reference, or from addHeaderItem, which
 * refills that same list in place. Each row's media branch depends on url_type: "media" shows the
 * first url_list entry as a cover, and anything else builds a three-column grid backed by a new
 * PhotoImageAdapter. Avatar and discussion-area taps go to the optional ItemClickListener, while
 * comment and share taps from DiscuLayoutView go through IntentUtils and ShareUtils.
 */
package com.mimeno.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.mimeno.video.ui.video.SpaceItemDecoration;
import com.mimeno.video.utils.DateUtils;
import com.mimeno.video.utils.IntentUtils;
import com.mimeno.video.utils.PicassoHelper;
import com.mimeno.video.utils.ShareUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GeneralTopicAdapter extends RecyclerView.Adapter<GeneralTopicAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<GalleryListBean> mList;
    private ItemClickListener clickListener;
    public GeneralTopicAdapter(Context context) {
        this.context=context;
        mInflater = LayoutInflater.from(context);
    }
    /**
     * Stores the reference without notifying, so the caller must call notifyDataSetChanged itself
     * after replacing the list.
     */
    public void setData(List<GalleryListBean> mList){
        this.mList=mList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= mInflater.inflate(R.layout.item_general_discuss_layout,parent,false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each bean must carry a non-null user, because name, avatar and user id are all read from
        // it.
        holder.tvName.setText(mList.get(position).getUser().getNickname());
        PicassoHelper.getInstance().setAvatar(context,mList.get(position).getUser().getAvatar_uri(),holder.ivHeadset);
        holder.tvDate.setText(DateUtils.Mmtimes(mList.get(position).getCreated_time()));
        String TopContentString=mList.get(position).getContent();
            // tvBottomContent always gets the plain text, while tvContent gets the highlighted
            // version built below; content must be non-null for the indexOf check.
            holder.tvBottomContent.setText(TopContentString);
        if(TopContentString.indexOf("#")!=-1){
            SpannableString span = new SpannableString(TopContentString);
            // The color span runs from the first '#' through the last one. In "see #Travel# now",
            // indexOf gives 4 and lastIndexOf+1 gives 12, so "#Travel#" is colored. With a single
            // '#', such as "a#b", the span is [1,2) and colors only that character.
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color5091)),TopContentString.indexOf("#"),TopContentString.lastIndexOf("#")+1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvContent.setText(span);
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0){
                }
            });
        }else{
            holder.tvContent.setText(TopContentString);
        }
        // Captured at bind time so the avatar listener below reports this row's author; "" + an id
        // of 42 gives "42".
        final String userId=""+mList.get(position).getUser().getUser_id();
        holder.linearDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener!=null){
                    // The position captured at bind time is passed along with the whole list, not
                    // a single bean.
                    clickListener.addListener(mList,position);
                }
            }
        });
        // url_type must be non-null, since equals is called on it.
        if(mList.get(position).getUrl_type().equals("media")){
            holder.imageRecycler.setVisibility(View.GONE);
            holder.linearVideo.setVisibility(View.VISIBLE);
            // For media rows the first url_list entry is the cover image, and url_list must
            // have at least one entry.
            String imageUrl=mList.get(position).getUrl_list().get(0);
            PicassoHelper.getInstance().getGlideLoadImage(context,imageUrl,holder.ivVideoImage);
        }else{
            // Vertical scrolling is disabled so the inner grid lays out every photo at full height
            // and the outer list does all the scrolling.
            GridLayoutManager manager=new GridLayoutManager(context,3){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            holder.imageRecycler.setNestedScrollingEnabled(false);
            // A recycled row already has its spacing; it is added only once.
            if (holder.imageRecycler.getItemDecorationCount() == 0) {
                holder.imageRecycler.addItemDecoration(new SpaceItemDecoration(10));
            }
            holder.imageRecycler.setLayoutManager(manager);
            // Each bind gets its own adapter holding only this row's url_list, so recycled rows
            // never show another post's photos.
            PhotoImageAdapter photoImageAdapter=new PhotoImageAdapter(context);
            photoImageAdapter.setData(mList.get(position).getUrl_list());
            holder.imageRecycler.setAdapter(photoImageAdapter);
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
        // The discussion widget is keyed by the literal "gallery_id" and this post's id in string
        // form.
        holder.itemDiscu.initData(mList.get(position),"gallery_id",""+mList.get(position).getGallery_id());
        holder.itemDiscu.setDiscuItemListener(new DiscuLayoutView.setDiscLayoutListener() {
            @Override
            public void clickLike() {
            }
            @Override
            public void clickComment() {
                // Video posts open the video screen with mode 1, and other posts open the
                // discussion detail; both receive the full list and position.
                if(mList.get(position).getUrl_type().equals("media")){
                IntentUtils.getInstance().setDiscussStartVideo(context,mList,position,1);
                }else{
                    IntentUtils.getInstance().setDiscussDetail(context,mList,position);
                }
            }
            @Override
            public void clickShare() {
                GalleryListBean bean=mList.get(position);
                if(mList.get(position).getUrl_type().equals("media")){
                    // The context must be an Activity, because of this cast. Video posts share
                    // their cover_image_uri, and the content is passed as both text arguments.
                    ShareUtils.getInstance((Activity)context).setShareAction(bean.getCover_image_uri(),"gallery/"+bean.getGallery_id(),bean.getContent(),bean.getContent()).initData();
                }else{
                    // Photo posts share their first image and are skipped entirely when url_list
                    // is empty.
                    if(mList.get(position).getUrl_list().size()>0){
                    ShareUtils.getInstance((Activity)context).setShareAction(bean.getUrl_list().get(0),"gallery/"+bean.getGallery_id(),bean.getContent(),bean.getContent()).initData();
                     }
                }
            }
        });
    }
    
    @Override
    public int getItemCount() {
        // Before setData, or after it is given null, the list shows no rows.
        return mList==null?0:mList.size();
    }

    /**
     * Despite its name, this replaces the whole contents rather than prepending. mList must
     * already be set, because clear is called on it.
     */
    public void addHeaderItem(List<GalleryListBean> list){
        mList.clear();
        mList.addAll(0,list);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(ItemClickListener clickListener){
        this.clickListener=clickListener;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvDate;
        private TextView tvContent;
        private RecyclerView imageRecycler;
        private CircleImageView ivHeadset;
        private LinearLayout linearDiscuss;
        private DiscuLayoutView itemDiscu;
        private LinearLayout linearVideo;
        private ImageView ivVideoImage;
        private TextView tvBottomContent;
        public ViewHolder(View view){
            super(view);
            tvName=view.findViewById(R.id.tv_name);
            tvDate=view.findViewById(R.id.tv_date);
            tvContent=view.findViewById(R.id.tv_content);
            imageRecycler=view.findViewById(R.id.image_recycler);
            ivHeadset=view.findViewById(R.id.iv_headset);
            linearDiscuss=view.findViewById(R.id.linear_discuss);
            itemDiscu=view.findViewById(R.id.item_discu);
            linearVideo=view.findViewById(R.id.linear_video);
            ivVideoImage=view.findViewById(R.id.iv_VideoImage);
            tvBottomContent=view.findViewById(R.id.tv_bottom_content);
        }

    }

    /**
     * The host screen implements this: getAloneMainListener receives the author id from an avatar
     * tap, and addListener receives the list and position from a discussion-area tap.
     */
    public interface ItemClickListener{
        public void getAloneMainListener(String userId);
        public void addListener(List<GalleryListBean> mList, int position);
    }
}
