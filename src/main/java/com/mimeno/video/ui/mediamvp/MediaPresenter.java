/*
 * Makes the video screen's server calls and reports them through one MediaListener. Five of the
 * methods parse the reply as a StartMediaModel. On a "00" state code they pass its data to
 * MediaCheck; otherwise they show the server message as a short toast. The listener therefore
 * cannot tell from that callback alone which request finished. getCommentList and getRelevant
 * instead fill the comment and more-videos lists, and they drop failures without a toast.
 */
package com.mimeno.video.ui.mediamvp;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.mimeno.video.model.CommentListModel;
import com.mimeno.video.model.StartMediaModel;
import com.mimeno.video.model.VideoModel;
import com.mimeno.video.model.requestmodel.CommentModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;

import java.util.HashMap;

public class MediaPresenter {
    private Context mcontext;
    private MediaListener mediaListener;
    /**
     * The context is kept for RetrofitUtils.getInstance, the ProgressSubscriber and the failure
     * toasts; the listener receives every successful result.
     */
    public MediaPresenter(Context context, MediaListener mediaListener) {
        this.mcontext=context;
        this.mediaListener=mediaListener;
    }
    /**
     * 视频播放校验
     */
    public void setMediaCheck(String id){
        RetrofitUtils.getInstance(mcontext).getMediaCheck(id, new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                StartMediaModel mediaModel= APIUtils.gson.fromJson(o.toString(),StartMediaModel.class);
                if(mediaModel.getState().getCode().equals("00")){
                    mediaListener.MediaCheck(mediaModel.getData());
                }else {
                    Toast.makeText(mcontext,mediaModel.getState().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        },mcontext));
    }


    /**
     * 评论区校验
     * @param id
     */
    public void setCommentCheck(String id){
        // Uses getCommentCheck but reports through the same MediaCheck callback and toast handling
        // as setMediaCheck, so a caller that issues both must keep track of which one it is
        // waiting for.
        RetrofitUtils.getInstance(mcontext).getCommentCheck(id, new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                StartMediaModel mediaModel= APIUtils.gson.fromJson(o.toString(),StartMediaModel.class);
                if(mediaModel.getState().getCode().equals("00")){
                    mediaListener.MediaCheck(mediaModel.getData());
                }else {
                    Toast.makeText(mcontext,mediaModel.getState().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        },mcontext));
    }

    /**
     * 加一
     * @param key
     * @param id
     */
    public void addLikeNum(String key,String id){
        Log.i("111","------key--------"+id);
        // The request body is a map with exactly one entry, the caller's key mapped to the id, so
        // addLikeNum("a", "7") sends {a=7}. HashMap accepts null, so a null key or id is stored as
        // it is.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(key,id);

        RetrofitUtils.getInstance(mcontext).addTopicLikeNum(params, new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                Log.i("111","------key--------"+o.toString());
                StartMediaModel mediaModel= APIUtils.gson.fromJson(o.toString(),StartMediaModel.class);
                if(mediaModel.getState().getCode().equals("00")){
                    mediaListener.MediaCheck(mediaModel.getData());
                }else {
                    Toast.makeText(mcontext,mediaModel.getState().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        },mcontext));
    }
    /**
     * 视频推送校验
     */
    public void setVideoCheck(String id){
        // Sends the id through getMediaCheck, the same request setMediaCheck makes, and handles
        // the reply the same way.
        RetrofitUtils.getInstance(mcontext).getMediaCheck(id, new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                StartMediaModel mediaModel= APIUtils.gson.fromJson(o.toString(),StartMediaModel.class);
                if(mediaModel.getState().getCode().equals("00")){
                    mediaListener.MediaCheck(mediaModel.getData());
                }else {
                    Toast.makeText(mcontext,mediaModel.getState().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        },mcontext));
    }

    /**
     * 视频评论
     */
    public void getMediaComment(CommentModel commentModel){
        // ResPresenter.addMediaComment uses the same getMediaComment call but does not read the
        // state code.
        RetrofitUtils.getInstance(mcontext).getMediaComment(commentModel, new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                // A successful post reaches the listener only as a MediaCheck call. This method
                // does not reload the comment list, so getCommentList has to be called separately
                // to refresh it.
                StartMediaModel mediaModel= APIUtils.gson.fromJson(o.toString(),StartMediaModel.class);
                if(mediaModel.getState().getCode().equals("00")){
                    mediaListener.MediaCheck(mediaModel.getData());
                }else {
                    Toast.makeText(mcontext,mediaModel.getState().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        },mcontext));
    }

    /**
     * 评论列表
     */
    public void getCommentList(String id){
        RetrofitUtils.getInstance(mcontext).getCommentList(id, new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                // The reply is parsed as CommentListModel rather than StartMediaModel, because its
                // data is a list of CommentListModel.DataBean entries.
                CommentListModel commentListModel= APIUtils.gson.fromJson(o.toString(),CommentListModel.class);
                if(commentListModel.getState().getCode().equals("00")){
                    mediaListener.getCommentList(commentListModel.getData());
                }
            }
        },mcontext));
    }

    /**
     * 更多视频
     */
    public void getRelevant(String id){
        RetrofitUtils.getInstance(mcontext).getRelevant(id, new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                // The VideoModel data is the List<VideoDataBeanModel> handed to getMoreList;
                // MePresenter.getBookmarkList parses the same model for its bookmark list.
                VideoModel videoModel=APIUtils.gson.fromJson(o.toString(),VideoModel.class);
                if(videoModel.getState().getCode().equals("00")){
                    mediaListener.getMoreList(videoModel.getData());
                }
            }
        },mcontext));
    }

}
