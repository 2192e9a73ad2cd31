/*
 * Fetches home-screen data through RetrofitUtils and forwards it to a HomeListener. Each method
 * wraps an onNext callback in a ProgressSubscriber and parses the response's toString with the
 * shared Gson instance into a model class. All but getHomeChangeData forward data only when the
 * state code equals "00". getHomeBanner wraps the returned list in a new HomePagerDataBean, while
 * getHomeBannerData forwards the bean taken from the response.
 */
package com.mimeno.video.ui.home;

import android.content.Context;

import com.mimeno.video.model.HomeChangeModel;
import com.mimeno.video.model.HomePagerDataBean;
import com.mimeno.video.model.HomePagerModel;
import com.mimeno.video.model.HomeSelectedModel;
import com.mimeno.video.model.VideoModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;

public class HomePresenter {
    private HomeListener homeListener;
    private Context mcontext;

    public HomePresenter(Context mcontext, HomeListener homeListener) {
        this.mcontext = mcontext;
        this.homeListener = homeListener;
    }
    /**
     * 首页精选
     */
    public void getHomeSelected(){
        RetrofitUtils.getInstance(mcontext).getHomeSelected(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object response) {
                HomeSelectedModel model = APIUtils.gson.fromJson(response.toString(),HomeSelectedModel.class);
                // Any other code drops the response without calling the listener.
                if(model.getState().getCode().equals("00")){
                    homeListener.getHomeList(model.getData());
                }
            }
        },mcontext));
    }




    public void getHomeBanner(){
        RetrofitUtils.getInstance(mcontext).getBanner(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object response) {
                VideoModel model = APIUtils.gson.fromJson(response.toString(),VideoModel.class);
                if(model.getState().getCode().equals("00")){
                    // The banner response yields a list, so a HomePagerDataBean is built with only
                    // its banner set, which is the part HomeFragment.getHomeBanner reads.
                    HomePagerDataBean pager = new HomePagerDataBean();
                    pager.setBanner(model.getData());
                    homeListener.getHomeBanner(pager);
                }
            }
        },mcontext));
    }

    public void getHomeBannerData(String uid){
        RetrofitUtils.getInstance(mcontext).getHomeBannerData(uid,new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object response) {
                HomePagerModel model = APIUtils.gson.fromJson(response.toString(),HomePagerModel.class);
                if(model.getState().getCode().equals("00")){
                    homeListener.getHomeBanner(model.getHomePagerDataBean());
                }
            }
        },mcontext));
    }

    public void getHomeChangeData(String uid){
        // Calls the same getHomeBannerData endpoint as the method above but parses the result as a
        // HomeChangeModel. The data goes to getChangeData without a state-code check.
        RetrofitUtils.getInstance(mcontext).getHomeBannerData(uid,new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object response) {
                HomeChangeModel model = APIUtils.gson.fromJson(response.toString(),HomeChangeModel.class);
                homeListener.getChangeData(model.getData());
            }
        },mcontext));
    }

}
