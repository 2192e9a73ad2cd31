/*
 * Sends a new avatar URL to the server and passes the returned user data to a MineHeaderListener.
 * The request runs through RetrofitUtils, with a ProgressSubscriber tied to the same context.
 */
package com.mimeno.video.ui.mine;

import android.content.Context;

import com.mimeno.video.model.UserModel;
import com.mimeno.video.model.requestmodel.HeaderImageModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;

public class MineHeaderPresenter {
    private Context mcontext;
    private MineHeaderListener mineHeaderListener;
    public MineHeaderPresenter(Context context,MineHeaderListener mineHeaderListener){
        mcontext=context;
        this.mineHeaderListener=mineHeaderListener;
    }
    public void putHeaderImage(String image){
        HeaderImageModel headerImageModel=new HeaderImageModel();
        headerImageModel.setAvatar_url(image);
        RetrofitUtils.getInstance(mcontext).putHeaderImage(headerImageModel, new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The response arrives as an untyped object whose toString is parsed as JSON. Only
                // state code "00" reaches the listener; any other code is dropped with no
                // callback.
                UserModel userModel= APIUtils.gson.fromJson(o.toString(),UserModel.class);
                if(userModel.getState().getCode().equals("00")){
                    mineHeaderListener.getChangeHeaderData(userModel.getData());
                }
            }
        },mcontext));
    }
}
