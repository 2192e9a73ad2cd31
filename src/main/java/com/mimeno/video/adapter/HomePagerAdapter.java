/*
 * Builds the home screen as one row per content group. Each row shows the group title, a
 * two-column grid of that group's media through ItemHomeAdapter, and a change area when the group
 * carries an api value; a banner carousel is revealed on row 0. setBannerData must run before
 * layout, since the item count reads the group list directly. Banner page taps and change-area
 * taps are reported through BannerListener, and updateItem swaps one group in place and rebinds
 * its row.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class HomePagerAdapter extends RecyclerView.Adapter<HomePagerAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<String> data;
    private List<VideoDataBeanModel> banndata;
    private List<HomeDataBeanModel> mlist;
    private BannerListener bannerListener;


    public HomePagerAdapter(Context context) {
        this.context = context;
        mInflater= LayoutInflater.from(context);
    }

    public void setBannerData(List<String> data, List<VideoDataBeanModel> banndata, List<HomeDataBeanModel> mlist) {
        this.data = data;
        this.banndata=banndata;
        this.mlist=mlist;
    }
    @Override
    public HomePagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_home_top_banner, parent, false);
        ViewHolder holder=new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final HomePagerAdapter.ViewHolder holder, final int position) {
        // Runs on every row while banner images exist, though the banner is only visible on row 0.
        if (data != null && data.size() > 0) {
            holder.banner.isAutoPlay(true);
            holder.banner.setImages(data)
                    .setImageLoader(new GlideImageLoader())
                    .start();
            holder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int i) {
                    if (bannerListener != null) {
                        // i is the banner page index; it is passed with the full banndata list for
                        // the listener to look up.
                        bannerListener.setBannerListener(i,banndata);
                    }
                }
            });
        }
        holder.banner.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Two columns, and scrolling is disabled both ways so only the outer list scrolls the
        // page.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.itemRecy.setNestedScrollingEnabled(false);
        holder.itemRecy.setLayoutManager(layoutManager);
        // A fresh inner adapter is created on each bind.
        ItemHomeAdapter adapter=new ItemHomeAdapter(context);
        adapter.setData(mlist.get(position).getMedia_list());
        holder.itemRecy.setAdapter(adapter);
        holder.tvGroup.setText(mlist.get(position).getGroup_title());

        // No branch hides relaChange again; the per-position view types below keep a holder from
        // being reused on another row.
        if (!TextUtils.isEmpty(mlist.get(position).getApi())) {
            holder.relaChange.setVisibility(View.VISIBLE);
        }
        holder.relaChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerListener != null) {
                    // Reports the group's api with the row position, the same index that
                    // updateItem takes.
                    bannerListener.setItemChange(mlist.get(position).getApi(),position);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // Requires setBannerData to have supplied a non-null group list.
        return mlist.size();
    }

    /**
     * Each position gets its own view type, so RecyclerView only recycles a holder for that same
     * position, and state set in onBindViewHolder without a reset stays with its row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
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
     * A null model leaves the entry unchanged, but the row is still notified. index must lie
     * within the list. onBindViewHolder does not read the payload, so the row is bound in full.
     */
    public void updateItem(int index, HomeDataBeanModel model) {
        if (model != null) {
            mlist.set(index, model);
        }
        //刷新单条数据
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
