/*
 * Builds the home screen as a vertical list of groups, where each row shows a group title and a
 * two-column grid of that group's media supplied by its own ItemHomeAdapter. All rows inflate the
 * same layout, which also contains a banner, but the banner is visible only on row 0. The banner
 * images come from setBannerData, and a banner tap reports the page index plus banndata to the
 * optional BannerListener. setData keeps the group list by reference and does not notify.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.HomeDataBeanModel;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Each bind gives its row a new ItemHomeAdapter with that row's media list (setData clears the
     * previous list, so one adapter shared by every row would empty the other rows).
     */
    private ItemHomeAdapter itemHomeAdapter;
    private List<String> data;
    private List<VideoDataBeanModel> banndata;
    private List<HomeDataBeanModel> mlist;
    private BannerListener bannerListener;
    public HomeAdapter(Context context) {
        this.context=context;
        mInflater = LayoutInflater.from(context);
        // This instance is overwritten on every bind before it is ever attached to a view.
        itemHomeAdapter=new ItemHomeAdapter(this.context);
    }
    public void setData(List<HomeDataBeanModel> mlist){
        this.mlist=mlist;
    }
    public void setBannerData(List<String> data,List<VideoDataBeanModel> banndata){
        this.data=data;
        this.banndata=banndata;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= mInflater.inflate(R.layout.item_home_top_banner,parent,false);
            ViewHolder holder=new ViewHolder(view);
            view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The banner is configured whenever images exist, even on rows where it is hidden
        // afterwards.
        if(data!=null&&data.size()>0){
        holder.banner.isAutoPlay(true);
        holder.banner.setImages(data).setImageLoader(new GlideImageLoader())
                .start();
        holder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if(bannerListener!=null){
                    bannerListener.setBannerListener(position,banndata);
                }
            }
        });
       }
        // Every row carries a banner view, but only the first row shows it.
        holder.banner.setVisibility(position==0?View.VISIBLE: View.GONE);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,2);
        holder.itemRecy.setNestedScrollingEnabled(false);
        holder.itemRecy.setLayoutManager(gridLayoutManager);
        itemHomeAdapter=new ItemHomeAdapter(context);
        // mlist must be set before binding, and each group's media_list is handed to the inner
        // adapter.
        itemHomeAdapter.setData(mlist.get(position).getMedia_list());
        holder.itemRecy.setAdapter(itemHomeAdapter);
        holder.tvGroup.setText(mlist.get(position).getGroup_title());

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never runs before setData.
        return mlist!=null?mlist.size():0;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private Banner banner;
        private TextView tvGroup;
        private RecyclerView itemRecy;
        public ViewHolder(View view){
            super(view);
            banner=view.findViewById(R.id.banner);
            tvGroup=view.findViewById(R.id.tv_group);
            itemRecy=view.findViewById(R.id.item_recy);
        }

    }
    public void setBannerClickListener(BannerListener bannerListener){
        this.bannerListener=bannerListener;
    }

    public interface BannerListener{
        public void setBannerListener(int position,List<VideoDataBeanModel> mlists);
    }

}
