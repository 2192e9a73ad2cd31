/*
 * Sends the logout request and reports the outcome. A "00" state code calls
 * LogoutListener.getLogout; any other code shows the server's message as a short toast and leaves
 * the listener uncalled.
 */
package com.mimeno.video.ui.mediamvp;

import android.content.Context;
import android.widget.Toast;

import com.mimeno.video.model.StartMediaModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;

public class LogoutPresenter {
    private Context mcontext;
    private LogoutListener logoutListener;

    public LogoutPresenter(Context context, LogoutListener logoutListener) {
        this.mcontext=context;
        this.logoutListener=logoutListener;
    }

    public void getLogout(){
        RetrofitUtils.getInstance(mcontext).logout(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                // The reply is read as a StartMediaModel only for its state code and message; its
                // data part is not used here.
                StartMediaModel startMediaModel= APIUtils.gson.fromJson(o.toString(),StartMediaModel.class);
                if(startMediaModel.getState().getCode().equals("00")){
                    logoutListener.getLogout();
                }else {
                    Toast.makeText(mcontext,""+startMediaModel.getState().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        },mcontext));
    }
}
