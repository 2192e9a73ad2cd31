/*
 * Fetches a user's private gallery through RetrofitUtils and parses the JSON reply with Gson into
 * AloneAllModel. Only when the state code equals "00" is the data part passed to the
 * AloneListener. Any other code is dropped with no callback, so the screen stays empty. The
 * ProgressSubscriber receives the same context that creates the Retrofit client.
 */
package com.mimeno.video.ui.alone;

import android.content.Context;

import com.mimeno.video.model.AloneAllModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;

public class AlonePresenter {
    private Context mcontext;
    private AloneListener aloneListener;

    public AlonePresenter(Context mcontext, AloneListener aloneListener) {
        this.mcontext = mcontext;
        this.aloneListener = aloneListener;
    }

    /**
     * userId is sent as given. The result arrives asynchronously through onNext, not as a return
     * value.
     */
    public void getPrivateGallery(String userId) {
        RetrofitUtils.getInstance(mcontext).getPrivateGallery(userId, new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                // The raw response object is turned back into text with toString and parsed again.
                // A response without a state block would make getState() return null and fail on
                // getCode().
                AloneAllModel model = APIUtils.gson.fromJson(object.toString(), AloneAllModel.class);
                if (model.getState().getCode().equals("00")) {
                    aloneListener.getAloneData(model.getData());
                }
            }
        }, mcontext));
    }
}
