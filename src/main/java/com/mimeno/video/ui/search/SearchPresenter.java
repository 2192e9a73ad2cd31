/*
 * Fetches search suggestion tags and keyword search results through RetrofitUtils and hands
 * successful results to a SearchListener. Each response body is turned into a string and parsed
 * with Gson. A state code of "00" counts as success; any other code shows the server's message as
 * a short toast instead of calling back.
 */
package com.mimeno.video.ui.search;

import android.content.Context;
import android.widget.Toast;

import com.mimeno.video.model.SearchModel;
import com.mimeno.video.model.VideoModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;

public class SearchPresenter {
    private Context mcontext;
    private SearchListener searchListener;

    public SearchPresenter(Context mcontext, SearchListener searchListener) {
        this.mcontext = mcontext;
        this.searchListener = searchListener;
    }

    public void getSearchTag() {
        RetrofitUtils.getInstance(mcontext).getSearchKeyTag(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object body) {
                // The response is converted with toString() and then parsed as JSON into a
                // SearchModel.
                SearchModel model = APIUtils.gson.fromJson(body.toString(), SearchModel.class);
                if (model.getState().getCode().equals("00")) {
                    searchListener.getSearchKey(model.getData());
                } else {
                    // Prefixing an empty string turns a null message into the text "null" rather
                    // than passing null to makeText.
                    Toast.makeText(mcontext, "" + model.getState().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, mcontext));
    }


    /**
     * pageNum and keyword are passed through to the request unchanged.
     */
    public void getSearchList(String pageNum, String keyword) {
        RetrofitUtils.getInstance(mcontext).getSearchList(pageNum, keyword, new ProgressSubscriber(
                new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object body) {
                        VideoModel model = APIUtils.gson.fromJson(body.toString(), VideoModel.class);
                        if (model.getState().getCode().equals("00")) {
                            searchListener.getSearchList(model.getData());
                        } else {
                            Toast.makeText(mcontext, model.getState().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, mcontext));
    }
}
