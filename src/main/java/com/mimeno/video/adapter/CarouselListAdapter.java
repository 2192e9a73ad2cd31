/*
 * Binds a list of video models to image-only rows: each row loads the model's cover image and,
 * when tapped, hands its position and the whole list to IntentUtils.getIntentDetail.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mimeno.video.R;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.utils.IntentUtils;
import com.mimeno.video.utils.PicassoHelper;

import java.util.List;

public class CarouselListAdapter extends RecyclerView.Adapter<CarouselListAdapter.MyViewHolder> {
    private Context context;
    private List<VideoDataBeanModel> dataBeanModels;
    private CarouselItemListListener carouselItemListListener;

    public CarouselListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and sends no change notification. getItemCount has no
     * null check, so this must run before the RecyclerView first asks for the count.
     */
    public void setData(List<VideoDataBeanModel> mlist) {
        this.dataBeanModels = mlist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_carouse_list,parent,false);
        return  new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        PicassoHelper.getInstance().setImage(context,dataBeanModels.get(position).getCover_image_uri(),holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when the row was bound, so it indexes the list
                // correctly only while the list is unchanged since that bind.
                IntentUtils.getInstance().getIntentDetail(context,position, dataBeanModels);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataBeanModels.size();
    }

    class   MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_list);

        }
    }


    public void setCarouselItemClickListener(CarouselItemListListener itemClickListener) {
        this.carouselItemListListener = itemClickListener;
    }



    /**
     * Callback shape for a row tap: the tapped position and the list it indexes into.
     */
    public interface CarouselItemListListener{
        void setCarouselListener(int position, List<VideoDataBeanModel> mlist);
    }

}
