/*
 * Sends the user's actions on a video or profile and reports them through ResListener. These cover
 * looks, follows, comments, bookmarks, and relation and check lookups. Most replies are parsed by
 * APIUtils.gson as ResModel or RelationModel and reach the listener only on a "00" state code.
 * addLooks alone also shows other codes as a toast, and addMediaComment calls back without
 * parsing. Single ids are wrapped in one-element int arrays so they fit request models that take
 * arrays.
 */
package com.mimeno.video.ui.mediamvp;

import android.content.Context;
import android.widget.Toast;

import com.mimeno.video.model.RelationModel;
import com.mimeno.video.model.ResModel;
import com.mimeno.video.model.requestmodel.CommentModel;
import com.mimeno.video.model.requestmodel.FollowsModel;
import com.mimeno.video.model.requestmodel.ReLooksModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;
import com.google.gson.Gson;

import java.util.HashMap;

public class ResPresenter {
    private Context mcontext;
    private ResListener resListener;


    public ResPresenter(Context context, ResListener resListener) {
        this.mcontext=context;
        this.resListener=resListener;
    }
    public void addLooks(int id){
        // ReLooksModel takes an array, so one id becomes a one-element array: addLooks(12) gives
        // setMedia_ids the array {12}.
        int[] ids={id};
        ReLooksModel lookModel=new ReLooksModel();
        lookModel.setMedia_ids(ids);
        RetrofitUtils.getInstance(mcontext).addLooks(lookModel, new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                ResModel resModel= APIUtils.gson.fromJson(o.toString(),ResModel.class);
                if(resModel.getState().getCode().equals("00")){
                    // addLooks carries no data, unlike the other success callbacks here; a failure
                    // shows up only as the toast below.
                    resListener.addLooks();
                }else {
                    Toast.makeText(mcontext,""+resModel.getState().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        },mcontext));
    }

    public void addFollows(int id){
        Gson gson=new Gson();
        int[] ids={id};
        HashMap<String, int[]> map=new HashMap<>();
        map.put("followed_user_ids",ids);
        FollowsModel follows=new FollowsModel();
        // The request body is the FollowsModel. setFollowed_user_ids gets the single id wrapped in
        // an array, so addFollows(5) sends {5}.
        follows.setFollowed_user_ids(ids);
        RetrofitUtils.getInstance(mcontext).addFollows(follows, new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                ResModel follow=APIUtils.gson.fromJson(o.toString(),ResModel.class);
                if(follow.getState().getCode().equals("00")){
                    resListener.addFollows(follow.getData());
                }
            }
        },mcontext));
    }

    /**
     * 评论
     */
    public void addMediaComment(CommentModel commentModel){
        // addComments runs for every delivered reply, because the state code is never read.
        RetrofitUtils.getInstance(mcontext).getMediaComment(commentModel, new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                resListener.addComments();
            }
        },mcontext));
    }

    /**
     * 获取用户关系id
     * @param id
     */
    public void getRelationData(int id){
        // The int id is turned into a string for getRelation, so 42 goes out as "42". On success
        // the RelationModel data goes to ResListener.getRelation.
        RetrofitUtils.getInstance(mcontext).getRelation(id+"", new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                RelationModel relationModel= APIUtils.gson.fromJson(o.toString(),RelationModel.class);
                if(relationModel.getState().getCode().equals("00")){
                    resListener.getRelation(relationModel.getData());
                }
            }
        },mcontext));
    }

    /**
     * Takes a String id and calls getUserRelation instead of getRelation. Both lookups report
     * through the same ResListener.getRelation callback, so the callback alone does not show which
     * one answered.
     */
    public void getUserRelationData(String id){
        RetrofitUtils.getInstance(mcontext).getUserRelation(id+"", new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                RelationModel relationModel= APIUtils.gson.fromJson(o.toString(),RelationModel.class);
                if(relationModel.getState().getCode().equals("00")){
                    resListener.getRelation(relationModel.getData());
                }
            }
        },mcontext));
    }



    /**
     * 视频校验
     */
    public void addCommentCheck(String id){
        // Unlike MediaPresenter's check methods, which parse StartMediaModel and show a toast on
        // failure, this parses ResModel and gives no feedback on a non-"00" reply.
        RetrofitUtils.getInstance(mcontext).getMediaCommentCheck(id, new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                ResModel resModel=APIUtils.gson.fromJson(o.toString(),ResModel.class);
                if(resModel.getState().getCode().equals("00")){
                    resListener.addCommentCheck(resModel.getData());
                }
            }
        },mcontext));
    }

    /**
     * 视频收藏
     * @param id
     */
    public void addBookMark(int id){
        // Bookmarks one video the same way addLooks records a look. A one-element ReLooksModel
        // goes to addBookmarks, and on success the ResModel data goes to addBookMark.
        // DeletePresenter removes bookmarks using the same request model.
        int[ ] ids={id};
        ReLooksModel reModel=new ReLooksModel();
        reModel.setMedia_ids(ids);
        RetrofitUtils.getInstance(mcontext).addBookmarks(reModel, new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                ResModel resModel=APIUtils.gson.fromJson(o.toString(),ResModel.class);
                if(resModel.getState().getCode().equals("00")){
                    resListener.addBookMark(resModel.getData());
                }
            }
        },mcontext));
    }




}
