/*
 * A thin layer over RetrofitUtils for gallery discussions. Each method builds a ProgressSubscriber
 * whose onNext parses the reply with gson and checks the state code, and only then calls
 * DiscussListener. A reply with any code other than "00" produces no callback. Both list queries
 * end in setDiscussList, and both post methods build a ReleaseModel, send it to the addDiscuss
 * endpoint and end in getReleaseList.
 */
package com.mimeno.video.ui.discuss;

import android.content.Context;

import com.mimeno.video.model.DiscussModel;
import com.mimeno.video.model.ReleaseViewModel;
import com.mimeno.video.model.requestmodel.ReleaseModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;

import java.util.List;

public class DiscussPresenter {

    private Context mcontext;
    private DiscussListener discussListener;

    public DiscussPresenter(Context context, DiscussListener discussListener) {
        this.mcontext = context;
        this.discussListener = discussListener;
    }

    /**
     * general and page go unchanged to getGeneralTypeDiscussList.
     */
    public void getGeneralTypeDiscussList(String general, int page) {
        RetrofitUtils retrofitUtils = RetrofitUtils.getInstance(mcontext);
        ProgressSubscriber progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                DiscussModel discussModel = APIUtils.gson.fromJson(o.toString(), DiscussModel.class);
                // Only a state code equal to "00" forwards the data. Any other code is dropped
                // without a callback.
                if (discussModel.getState().getCode().equals("00")) {
                    discussListener.setDiscussList(discussModel.getData());
                }
            }
        }, mcontext);
        retrofitUtils.getGeneralTypeDiscussList(general, page, progressSubscriber);
    }

    /**
     * Sends a post without a topic. The loop calls remove on the list passed in, so the caller's
     * own list changes, and a null entry would throw at equals. The list that is left becomes
     * url_list.
     */
    public void addDiscussData(String url_type, String content, List<String> data) {
        ReleaseModel releaseModel = new ReleaseModel();

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals("add")) {
                data.remove(i);
            }
        }
        releaseModel.setUrl_type(url_type);
        releaseModel.setContent(content);
        releaseModel.setUrl_list(data);
        RetrofitUtils retrofitUtils = RetrofitUtils.getInstance(mcontext);
        ProgressSubscriber progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                ReleaseViewModel releaseViewModel = APIUtils.gson.fromJson(o.toString(), ReleaseViewModel.class);
                if (releaseViewModel.getState().getCode().equals("00")) {
                    //request success
                    discussListener.getReleaseList(releaseViewModel.getData());
                }
            }
        }, mcontext);
        retrofitUtils.addDiscuss(releaseModel, progressSubscriber);
    }

    /**
     * Works like addDiscussData and uses the same addDiscuss endpoint. The only difference is that
     * the topic field is also set on the ReleaseModel.
     */
    public void addTopicDiscussData(String url_type, String content, String topic, List<String> data) {
        ReleaseModel releaseModel = new ReleaseModel();

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals("add")) {
                data.remove(i);
            }
        }
        releaseModel.setUrl_type(url_type);
        releaseModel.setContent(content);
        releaseModel.setUrl_list(data);
        releaseModel.setTopic(topic);
        RetrofitUtils retrofitUtils = RetrofitUtils.getInstance(mcontext);
        ProgressSubscriber progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                ReleaseViewModel releaseViewModel = APIUtils.gson.fromJson(o.toString(), ReleaseViewModel.class);
                if (releaseViewModel.getState().getCode().equals("00")) {
                    //request success
                    discussListener.getReleaseList(releaseViewModel.getData());
                }
            }
        }, mcontext);
        retrofitUtils.addDiscuss(releaseModel, progressSubscriber);
    }

    /**
     * Gets the galleries related to a topic. The result goes through the same setDiscussList as
     * the general list, so a listener that fires both queries can't tell which reply it received.
     */
    public void getRealGallery(String topic) {
        RetrofitUtils retrofitUtils = RetrofitUtils.getInstance(mcontext);
        ProgressSubscriber progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                DiscussModel discussModel = APIUtils.gson.fromJson(o.toString(), DiscussModel.class);
                if (discussModel.getState().getCode().equals("00")) {
                    discussListener.setDiscussList(discussModel.getData());
                }
            }
        }, mcontext);
        retrofitUtils.getGalleryRelation(topic, progressSubscriber);
    }
}
