/*
 * Loads the list data behind MeListener. Each list method sends one paged or id-based request
 * through RetrofitUtils and parses the reply with APIUtils.gson into the matching list model. On a
 * "00" state code it passes that model's data list to one MeListener callback. Pages are sent as
 * strings, so page 2 goes out as "2". Only getLooksList reports other codes, as a short toast; the
 * bookmark and follow lists produce no callback and no message.
 */
package com.mimeno.video.ui.mediamvp;

import android.content.Context;
import android.widget.Toast;

import com.mimeno.video.model.FollowListModel;
import com.mimeno.video.model.HomeSelectedModel;
import com.mimeno.video.model.StartMediaModel;
import com.mimeno.video.model.VideoModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;

public class MePresenter {
    private Context mcontext;
    private MeListener collectListener;


    public MePresenter(Context context, MeListener collectListener) {
        this.mcontext=context;
        this.collectListener=collectListener;
    }

    public void getCollectBookmark(String id){
        RetrofitUtils.getInstance(mcontext).getCollectBook(id, new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                StartMediaModel collectModel= APIUtils.gson.fromJson(o.toString(),StartMediaModel.class);
                boolean isOk=collectModel.getState().getCode().equals("00");

            }
        },mcontext));
    }

    /**
     * Sends page and id to getBookmarks and delivers the VideoModel data to getCollectList. A
     * non-"00" reply produces no callback, so a caller waiting for the list hears nothing.
     */
    public void getBookmarkList(int page,String id){
        RetrofitUtils.getInstance(mcontext).getBookmarks(page+"", id, new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                VideoModel bookListModel= APIUtils.gson.fromJson(o.toString(),VideoModel.class);
                if(bookListModel.getState().getCode().equals("00")){
                    collectListener.getCollectList(bookListModel.getData());
                }
            }
        },mcontext));
    }

    /**
     * Unlike the other list loads, this one needs only a page number, and a failed reply shows the
     * server message as a toast.
     */
    public void getLooksList(int page){
        RetrofitUtils.getInstance(mcontext).getLooks(page+"", new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                HomeSelectedModel LooksListModel=APIUtils.gson.fromJson(o.toString(),HomeSelectedModel.class);
                if(LooksListModel.getState().getCode().equals("00")){
                    collectListener.getLooksList(LooksListModel.getData());
                }else {
                    Toast.makeText(mcontext,""+LooksListModel.getState().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        },mcontext));
    }

    /**
     * Passes id, name and the page as a string to getFollowusers, in that order. A "00" reply
     * delivers the FollowListModel data to getFollowList.
     */
    public void getFollows(String id,String name,int page){
        RetrofitUtils.getInstance(mcontext).getFollowusers(id, name, page+"", new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                FollowListModel followListModel=APIUtils.gson.fromJson(o.toString(),FollowListModel.class);
                if(followListModel.getState().getCode().equals("00")){
                    collectListener.getFollowList(followListModel.getData());
                }
            }
        },mcontext));
    }
}
