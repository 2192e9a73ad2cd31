/*
 * Sends the like, bookmark and relation requests for one video through RetrofitUtils, with a
 * ProgressSubscriber built on the same context. Each method parses the reply's toString() with the
 * shared Gson into its model. It calls the LayoutListener only when the state code equals "00", so
 * any other code produces no callback. This means the view changes only after a successful reply.
 */
package com.mimeno.video.ui.play.layout;

import android.content.Context;

import com.mimeno.video.model.RelationModel;
import com.mimeno.video.model.ResModel;
import com.mimeno.video.model.StartMediaModel;
import com.mimeno.video.model.requestmodel.ReLooksModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;

public class LayoutPresenter {
    private Context mcontext;
    private LayoutListener layoutListener;

    public LayoutPresenter(Context mcontext, LayoutListener layoutListener) {
        this.mcontext = mcontext;
        this.layoutListener = layoutListener;
    }

    /**
     * The whole StartMediaModel is passed on, not just its data, because the view shows both the
     * like count and the state message.
     */
    public void setVideoCheck(String id){
        RetrofitUtils.getInstance(mcontext).getMediaCheck(id, new ProgressSubscriber<Object>(
                new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        StartMediaModel model = APIUtils.gson.fromJson(o.toString(),
                                StartMediaModel.class);
                        // getState() and its code must be present in every reply; the comparison
                        // is called on them directly.
                        if(model.getState().getCode().equals("00")){
                            layoutListener.getVideoCheck(model);
                        }
                    }
                },mcontext));
    }

    public void addVideoColl(int id){
        int[] idJson = {id};
        ReLooksModel jsonData = new ReLooksModel();
        // The bookmark request takes an array of media ids, so the single id is wrapped in a
        // one-element array.
        jsonData.setMedia_ids(idJson);
        RetrofitUtils.getInstance(mcontext).addBookmarks(jsonData, new ProgressSubscriber<Object>(
                new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        ResModel model = APIUtils.gson.fromJson(o.toString(),
                                ResModel.class);
                        if(model.getState().getCode().equals("00")){
                            layoutListener.addBookMark(model.getData());
                        }
                    }
                },mcontext));
    }

    public void getRelationData(int id){
        // The numeric id is sent as text, e.g. 42 becomes "42".
        RetrofitUtils.getInstance(mcontext).getRelation(id+"", new ProgressSubscriber<Object>(
                new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        RelationModel model = APIUtils.gson.fromJson(o.toString(),
                                RelationModel.class);
                        if(model.getState().getCode().equals("00")){
                            layoutListener.getRelation(model.getData());
                        }
                    }
                },mcontext));
    }
}
