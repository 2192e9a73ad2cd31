/*
 * Runs guest login and the two tab-list requests through RetrofitUtils, each wrapped in a
 * ProgressSubscriber bound to the stored context. Each result's string form is parsed with the
 * shared Gson, and only state code "00" triggers any action. Guest login stores the returned
 * token, while both tab requests go through setTabs, which hands the list to the MainListener.
 */
package com.mimeno.video.ui;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.mimeno.video.MyApplication;
import com.mimeno.video.base.BaseResponse;
import com.mimeno.video.model.TabDataBean;
import com.mimeno.video.model.UserModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;
import com.mimeno.video.utils.DyouVideoCache;

import java.util.List;

public class MainPresenter {
    private Context mcontext;
    private MainListener mainListener;

    public MainPresenter(Context context, MainListener mainListener) {
        this.mcontext = context;
        this.mainListener = mainListener;
    }

    /**
     * 游客登录，缓存服务器返回的token
     */
    public void setInitMainListener() {
        RetrofitUtils.getInstance(mcontext).setAutoLogin(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                // The result's toString must be the raw JSON text for this parse to work.
                UserModel userModel = APIUtils.gson.fromJson(o.toString(), UserModel.class);
                // Any code other than "00" is ignored, and no token is stored.
                if (userModel.getState().getCode().equals("00")) {
                    // The same token is written to the cache and to the application instance.
                    DyouVideoCache.saveUserToken(userModel.getData().getToken());
                    MyApplication.getInstance().setUserToken(userModel.getData().getToken());
                }
            }
        }, mcontext));
    }

    //首页标签
    public void getHomeInit() {
        RetrofitUtils.getInstance(mcontext).getHomeInit(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                setTabs(o);
            }
        }, mcontext));
    }

    //发现标签
    public void setTabInit() {
        RetrofitUtils.getInstance(mcontext).tabinit(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                setTabs(o);
            }
        }, mcontext));
    }

    private void setTabs(Object o) {
        // The anonymous TypeToken subclass keeps the generic List<TabDataBean> type, which a plain
        // class literal would lose to erasure.
        BaseResponse<List<TabDataBean>> model = APIUtils.gson.fromJson(o.toString(),
                new TypeToken<BaseResponse<List<TabDataBean>>>() {
                }.getType());
        if (model.getState().getCode().equals("00")) {
            // Home and discover results both arrive here, so the listener cannot tell which
            // request produced the list.
            mainListener.setInitTab(model.getData());
        }
    }
}
