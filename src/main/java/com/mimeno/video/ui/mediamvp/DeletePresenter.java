/*
 * Removes a batch of bookmarked media on the server. setDelete packs the ids into a ReLooksModel
 * and sends it through deleteBookmarks. On a "00" reply it passes the server message to
 * DeleteListener.deleteSuccess; any other code ends quietly, with no toast.
 */
package com.mimeno.video.ui.mediamvp;

import android.content.Context;

import com.mimeno.video.model.StartMediaModel;
import com.mimeno.video.model.requestmodel.ReLooksModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;

import java.util.List;

public class DeletePresenter {
    private Context mcontext;
    private DeleteListener deleteListener;



    public DeletePresenter(Context context, DeleteListener deleteListener) {
        this.mcontext=context;
        this.deleteListener=deleteListener;
    }

    public void setDelete(List<Integer> list){
        ReLooksModel lookModel=new ReLooksModel();
        // Each Integer is unboxed into the int array, so [4, 9] becomes {4, 9}. A null element
        // throws NullPointerException before any request is made, and an empty list sends an empty
        // array.
        int[] ids=new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ids[i] = list.get(i);
        }
        lookModel.setMedia_ids(ids);
        RetrofitUtils.getInstance(mcontext).deleteBookmarks(lookModel, new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                StartMediaModel mediaModel= APIUtils.gson.fromJson(""+o.toString(),StartMediaModel.class);
                if(mediaModel.getState().getCode().equals("00")){
                    deleteListener.deleteSuccess(mediaModel.getState().getMsg());
                }
            }
        },mcontext));
    }
}
