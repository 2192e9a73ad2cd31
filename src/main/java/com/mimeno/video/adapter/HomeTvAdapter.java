/*
 * Rows are groups of media. setBannerData supplies banner image URLs, the entries behind them and
 * the groups, while setData replaces only the groups. Each bind configures the banner and builds a
 * fresh TidbitGridAdapter for the group's media list. It then sets the group title and shows the
 * change area only when the group has an api value. Banner taps and change-area taps go to
 * BannerListener, and updateItem writes a group back and rebinds its row.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.HomeDataBeanModel;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * One row per group, like the home pager list, but with a three-column nested grid of
 * TidbitGridAdapter cells. The banner is visible on row 0 only.
 */
public class HomeTvAdapter extends RecyclerView.Adapter<HomeTvAdapter.ViewHolder>{
    private Context context;
    private LayoutInflater mInflater;
    private List<String> data;
    private List<VideoDataBeanModel> banndata;
    private List<HomeDataBeanModel> mlist;
    private BannerListener bannerListener;

    public HomeTvAdapter(Context context) {
        this.context = context;
        mInflater= LayoutInflater.from(context);
    }

    public void setBannerData(List<String> data, List<VideoDataBeanModel> banndata, List<HomeDataBeanModel> mlist) {
        this.data = data;
        this.banndata=banndata;
        this.mlist=mlist;
    }

    /**
     * Leaves the banner images and banner entries as they were.
     */
    public void setData(List<HomeDataBeanModel> mlist1) {
        this.mlist=mlist1;
    }
    @Override
    public HomeTvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_home_top_banner, parent, false);
        ViewHolder holder=new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final HomeTvAdapter.ViewHolder holder, final int position) {
        // Configured on every row that binds while banner images exist, even where the banner is
        // hidden.
        if (data != null && data.size() > 0) {
            holder.banner.isAutoPlay(true);
            holder.banner.setImages(data)
                    .setImageLoader(new GlideImageLoader())
                    .start();
            holder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int i) {
                    if (bannerListener != null) {
                        // i is the banner page index, passed with the whole banndata list.
                        bannerListener.setBannerListener(i, banndata);
                    }
                }
            });
        }

        holder.banner.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        TidbitGridAdapter adapter=new TidbitGridAdapter(context);
        GridLayoutManager gridLayout = new GridLayoutManager(context, 3);
        holder.itemRecy.setNestedScrollingEnabled(false);
        holder.itemRecy.setLayoutManager(gridLayout);
        // Touching the inner grid does not move focus into it.
        holder.itemRecy.setFocusableInTouchMode(false);
        adapter.setData(mlist.get(position).getMedia_list());
        holder.itemRecy.setAdapter(adapter);
        holder.tvGroup.setText(mlist.get(position).getGroup_title());

        // Both branches are needed: this adapter uses a single view type, so a holder bound for
        // one group can be reused for another and must have its change area reset.
        if (!TextUtils.isEmpty(mlist.get(position).getApi())) {
            holder.relaChange.setVisibility(View.VISIBLE);
        } else {
            holder.relaChange.setVisibility(View.GONE);
        }
        holder.relaChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerListener != null) {
                    // Reports the group's api with the row position, matching the index that
                    // updateItem takes.
                    bannerListener.setItemChange(mlist.get(position).getApi(), position);
                    Log.i("111", "-------position--------"+position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires a non-null group list from setBannerData or setData.
        return mlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private Banner banner;
        private RelativeLayout relaChange;
        private TextView tvGroup;
        private RecyclerView itemRecy;

        public ViewHolder(View view) {
            super(view);
            banner= view.findViewById(R.id.banner);
            tvGroup= view.findViewById(R.id.tv_group);
            itemRecy= view.findViewById(R.id.item_recy);
            relaChange= view.findViewById(R.id.rela_change);
        }
    }

    /**
     * The write is skipped only when the list is empty, and then just the notification is sent;
     * otherwise index must lie within the list. onBindViewHolder does not read the payload, so the
     * row is rebound in full.
     */
    public void updateItem(int index, HomeDataBeanModel model) {
        if (mlist.size() > 0) {
            mlist.set(index, model);
        }
        notifyItemChanged(index, 1);
    }

    public interface BannerListener{
        void setBannerListener(int position, List<VideoDataBeanModel> banndata);
        void setItemChange(String api, int position);
    }

    public void setBannerClickListener(BannerListener bannerListener) {
        this.bannerListener=bannerListener;
    }
}
