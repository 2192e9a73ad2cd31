/*
 * Sends video list requests through RetrofitUtils and hands the parsed lists to a VideoListener.
 * Each onNext parses the response's toString text into a VideoModel with the shared Gson and calls
 * back only when the state code is "00", so any other code produces no callback at all.
 */
package com.mimeno.video.ui.video;

import android.content.Context;

import com.mimeno.video.model.VideoModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;

public class VideoPresenter {
    private Context mcontext;
    private VideoListener videoListener;

    public VideoPresenter(Context context, VideoListener videoListener) {
        this.mcontext = context;
        this.videoListener = videoListener;
    }

    //首页分类列表
    public void getHomeListType(String type, int page) {
        // The page number is sent as text by concatenation, so page 2 goes as "2".
        RetrofitUtils.getInstance(mcontext).getHomeListType(type, page + "", new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                VideoModel model = APIUtils.gson.fromJson(o.toString(), VideoModel.class);
                if (model.getState().getCode().equals("00")) {
                    videoListener.getHomeList(model.getData());
                }
            }
        }, mcontext));
    }

    //正在热播
    public void getHomeListMovieTop(String type, String num) {
        // num is passed on unchanged, and the result goes to getHomeListTop rather than
        // getHomeList.
        RetrofitUtils.getInstance(mcontext).getHomeListMovieTop(type, num, new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                VideoModel model = APIUtils.gson.fromJson(o.toString(), VideoModel.class);
                if (model.getState().getCode().equals("00")) {
                    videoListener.getHomeListTop(model.getData());
                }
            }
        }, mcontext));
    }

    /**
     * 发现页列表：片段里media_subtype存的是视频类型(tv/tidbit/talk)，media_type存的是分区
     */
    public void getHomeListListener(int page, String media_type, String media_subtype) {
        // getVideoList receives media_subtype before media_type, the reverse of this method's
        // parameter order; results share getHomeList with getHomeListType, so the listener cannot
        // tell the two apart.
        RetrofitUtils.getInstance(mcontext).getVideoList(page + "", media_subtype, media_type, new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                VideoModel model = APIUtils.gson.fromJson(o.toString(), VideoModel.class);
                if (model.getState().getCode().equals("00")) {
                    videoListener.getHomeList(model.getData());
                }
            }
        }, mcontext));
    }
}
