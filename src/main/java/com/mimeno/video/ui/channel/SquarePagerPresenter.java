/*
 * Requests three kinds of channel-square data through the same RetrofitUtils call, each with a
 * path supplied by the caller and wrapped in a ProgressSubscriber tied to the context. Each
 * response is turned back into text, parsed with the shared Gson into its own model class, and
 * passed to the matching SquarePagerListener method only when the state code equals "00". Other
 * codes produce no callback, so the view receives nothing for them.
 */
package com.mimeno.video.ui.channel;

import android.content.Context;

import com.mimeno.video.model.ChannelPagerModel;
import com.mimeno.video.model.ChannelSquareModel;
import com.mimeno.video.model.SquareTopicModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;

public class SquarePagerPresenter {

    private Context mcontext;
    private SquarePagerListener channelPagerListener;

    /**
     * Keeps the context for building requests and the listener that every successful response is
     * delivered to.
     */
    public SquarePagerPresenter(Context mcontext, SquarePagerListener channelPagerListener) {
        this.mcontext = mcontext;
        this.channelPagerListener = channelPagerListener;
    }

    /**
     * 频道广场tab
     */
    public void getChannelPagerData(String path) {
        RetrofitUtils.getInstance(mcontext).getHomeBannerData(path,
                new ProgressSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object data) {
                        // Gson parses data.toString(), so the value the subscriber receives must
                        // print as the response JSON text.
                        ChannelPagerModel mChannelPagerModel = APIUtils.gson.fromJson(data.toString(), ChannelPagerModel.class);
                        // A code such as "01" stops here, and the listener is not called.
                        if (mChannelPagerModel.getState().getCode().equals("00")) {
                            channelPagerListener.getChannelPagerList(mChannelPagerModel.getData());
                        }
                    }
                },mcontext));
    }

    /**
     * 频道广场列表
     */
    public void getSquareListData(String path) {
        RetrofitUtils.getInstance(mcontext).getHomeBannerData(path,
                new ProgressSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object data) {
                        // Same flow as the tab request, but parsed as ChannelSquareModel and
                        // delivered to getChannelSquareList.
                        ChannelSquareModel mChannelPagerModel = APIUtils.gson.fromJson(data.toString(), ChannelSquareModel.class);
                        if (mChannelPagerModel.getState().getCode().equals("00")) {
                            channelPagerListener.getChannelSquareList(mChannelPagerModel.getData());
                        }
                    }
                },mcontext));
    }

    /**
     * 频道广场榜单话题
     */
    public void getSquareTopicData(String path) {
        RetrofitUtils.getInstance(mcontext).getHomeBannerData(path,
                new ProgressSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object data) {
                        // Parsed as SquareTopicModel, whose data is the topic list passed to
                        // getChannelSquareTopic.
                        SquareTopicModel mChannelPagerModel = APIUtils.gson.fromJson(data.toString(), SquareTopicModel.class);
                        if (mChannelPagerModel.getState().getCode().equals("00")) {
                            channelPagerListener.getChannelSquareTopic(mChannelPagerModel.getData());
                        }
                    }
                },mcontext));
    }

}
