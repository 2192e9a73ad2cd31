/*
 * Fetches the full topic list and fuzzy topic-search results through RetrofitUtils, parses each
 * raw reply into a BaseResponse of TopicDataModel items and hands the data to the TopicListener
 * given at construction. Both requests share the context and the parse helper, and only a reply
 * with state code "00" carries data to the listener.
 */
package com.mimeno.video.ui.discuss;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.mimeno.video.base.BaseResponse;
import com.mimeno.video.model.TopicDataModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;

import java.util.List;

public class TopicPresenter {
    private Context mcontext;
    private TopicListener topicListener;

    public TopicPresenter(Context context, TopicListener topicListener) {
        this.mcontext = context;
        this.topicListener = topicListener;
    }

    //话题列表
    public void getTopicList() {
        RetrofitUtils.getInstance(mcontext).getTopicList(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                BaseResponse<List<TopicDataModel>> model = parse(o);
                // Any other code is dropped with no callback. Unlike getlikeSearch, a "00" reply
                // with null or empty data is still passed on as it is.
                if (model.getState().getCode().equals("00")) {
                    topicListener.getTopicList(model.getData());
                }
            }
        }, mcontext));
    }

    //模糊搜索话题，没有结果时交给unSelectList
    public void getlikeSearch(String text) {
        RetrofitUtils.getInstance(mcontext).getLikeSearch(text, new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                BaseResponse<List<TopicDataModel>> model = parse(o);
                // A non-"00" code, null data and an empty list all go to unSelectList, so a search
                // with no matches never reaches getTopicList.
                if (model.getState().getCode().equals("00") && model.getData() != null && model.getData().size() > 0) {
                    topicListener.getTopicList(model.getData());
                } else {
                    topicListener.unSelectList();
                }
            }
        }, mcontext));
    }

    private BaseResponse<List<TopicDataModel>> parse(Object o) {
        // The anonymous TypeToken subclass keeps the generic type List<TopicDataModel>, which Gson
        // needs to build the nested list. The reply is read through o.toString(), so it must print
        // as JSON text.
        return APIUtils.gson.fromJson(o.toString(), new TypeToken<BaseResponse<List<TopicDataModel>>>() {
        }.getType());
    }
}
