/*
 * Fetches one page of posts for a topic and hands the parsed list to a DiscussListener.
 */
package com.mimeno.video.ui.alone;

import android.content.Context;

import com.mimeno.video.model.DiscussModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;
import com.mimeno.video.ui.discuss.DiscussListener;

public class TopicListPresenter {
    private DiscussListener listListener;
    private Context mcontext;

    public TopicListPresenter(Context context, DiscussListener listener){
        mcontext = context;
        listListener = listener;
    }
    /**
     * The page value is sent as a string, and callers pass an offset such as 36. Gson parses the
     * response from its toString, and only a state code of "00" reaches setDiscussList; any other
     * code gives no callback.
     */
    public void getTopicList(String topic,String type,int page) {
        RetrofitUtils.getInstance(mcontext)
                .getTopicList(topic,type,""+page, new ProgressSubscriber(new SubscriberOnNextListener() {

                    @Override
                    public void onNext(Object o) {
                        DiscussModel discussModel = APIUtils.gson.fromJson(o.toString(), DiscussModel.class);
                        if (discussModel.getState().getCode().equals("00")) {
                           listListener.setDiscussList(discussModel.getData());
                        }

                    }
                }, mcontext));
    }
}
