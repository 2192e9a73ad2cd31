/*
 * Loads the current user's discussion posts and follows a user, passing each successful result to
 * a MyDiscussListener. Both requests go through RetrofitUtils with a ProgressSubscriber and parse
 * the response string with the shared APIUtils gson. They call back only when the state code is
 * "00", so failures produce no callback.
 */
package com.mimeno.video.ui.mine;

import android.content.Context;

import com.mimeno.video.model.DiscussModel;
import com.mimeno.video.model.ResModel;
import com.mimeno.video.model.requestmodel.FollowsModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class MyDiscussPresenter {
    private Context mcontext;
    private MyDiscussListener discussListener;
    public MyDiscussPresenter(Context context,MyDiscussListener myDiscussListener){
        mcontext=context;
        discussListener=myDiscussListener;
    }
    public void getDiscussList(){
        RetrofitUtils.getInstance(mcontext).getMyDiscussList(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
               DiscussModel discussModel= APIUtils.gson.fromJson(o.toString(),DiscussModel.class);
                if(discussModel.getState().getCode().equals("00")){
                    // The list is handed over exactly as parsed, so the listener gets whatever
                    // getData returns.
                    discussListener.setDiscussList(discussModel.getData());
                }
            }
        },mcontext));
    }
    /**
     * The request model holds an array of ids, so a single follow is sent as a one-element array;
     * for example, userId 42 becomes followed_user_ids {42}.
     */
    public void addFollows(int userId){
        Gson gson=new Gson();
        int[] ints={userId};
        Map<String, Object> map = new HashMap<>();
        map.put("followed_user_ids", ints);
        gson.toJson(map);
        FollowsModel followsModel=new FollowsModel();
        followsModel.setFollowed_user_ids(ints);
        RetrofitUtils.getInstance(mcontext).addFollows(followsModel, new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                ResModel resModel= APIUtils.gson.fromJson(o.toString(),ResModel.class);
                if(resModel.getState().getCode().equals("00")){
                    discussListener.addFollows(resModel.getData());
                }
            }
        },mcontext));
    }

}
