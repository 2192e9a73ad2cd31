/*
 * Fetches version data. getVersion sends a request with no arguments, parses the reply as
 * VersionModel and passes its data to VersionListener.version only on a "00" state code.
 */
package com.mimeno.video.ui.mediamvp;

import android.content.Context;

import com.mimeno.video.model.VersionModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;

public class VersionPresenter {
    private Context mcontext;
    private VersionListener versionListener;

    public VersionPresenter(Context context, VersionListener versionListener) {
        this.mcontext=context;
        this.versionListener=versionListener;
    }

    public void getVersion(){
        RetrofitUtils.getInstance(mcontext).getVersion(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                VersionModel versionModel= APIUtils.gson.fromJson(o.toString(),VersionModel.class);
                // Any other code ends the callback with no toast and no listener call, so the app
                // learns nothing of a failed version check.
                if(versionModel.getState().getCode().equals("00")){
                    versionListener.version(versionModel.getData());
                }
            }
        },mcontext));
    }
}
