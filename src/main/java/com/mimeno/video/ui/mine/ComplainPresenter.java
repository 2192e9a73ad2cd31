/*
 * Submits a complaint made of a title and content through RetrofitUtils, using a
 * ProgressSubscriber bound to the stored context. Only when the subscriber delivers a value does
 * it show a success toast and then call the listener's getComplain.
 */
package com.mimeno.video.ui.mine;

import android.content.Context;
import android.widget.Toast;

import com.mimeno.video.model.requestmodel.ComplainModel;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;

public class ComplainPresenter {
    private Context mcontext;
    private ComplainListener complainListener;

    public ComplainPresenter(Context mcontext, ComplainListener complainListener) {
        this.mcontext = mcontext;
        this.complainListener = complainListener;
    }

    public void setComplain(String title, String content) {
        ComplainModel complainModel = new ComplainModel();
        complainModel.setTitle(title);
        complainModel.setContext(content);
        RetrofitUtils.getInstance(mcontext).complain(complainModel, new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object str) {
                Toast.makeText(mcontext, "举报成功", Toast.LENGTH_SHORT).show();
                complainListener.getComplain();
            }
        }, mcontext));
    }
}
