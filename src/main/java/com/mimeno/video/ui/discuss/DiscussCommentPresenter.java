package com.mimeno.video.ui.discuss;

import android.content.Context;
import android.util.Log;

import com.mimeno.video.model.CommentListModel;
import com.mimeno.video.model.requestmodel.AddCommentModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;

/**
 * Loads and posts comments for one gallery item. The listener is called only for replies whose
 * state code is "00"; any other reply is dropped without notice.
 */
public class DiscussCommentPresenter {

    private Context mcontext;
    private  DiscussCommentListener listener;

    public DiscussCommentPresenter(Context context,DiscussCommentListener listener){
        this.mcontext=context;
        this.listener=listener;
    }

    /**
     * gallery_id and pageSize go unchanged to getDiscussComment, and the parsed data list is passed
     * on as is.
     */
    public void getDiscussCommentList( int gallery_id, int pageSize) {
        RetrofitUtils retrofitUtils = RetrofitUtils.getInstance(mcontext);
        ProgressSubscriber progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                CommentListModel commentListModel = APIUtils.gson.fromJson(o.toString(), CommentListModel.class);
                if (commentListModel.getState().getCode().equals("00")) {
                    listener.onDiscussCommentList(commentListModel.getData());
                }
            }
        }, mcontext);
        retrofitUtils.getDiscussComment(gallery_id,pageSize,progressSubscriber);

    }

    /**
     * A successful post only fires getCommentSuccess with no data, so the caller has to reload the
     * list itself. The reply is parsed as a CommentListModel, but only its state code is read.
     */
    public void addDiscussComment(int gallery_id,String content){

        AddCommentModel addCommentModel=new AddCommentModel();
        addCommentModel.setContent(content);
        addCommentModel.setGallery_id(gallery_id);
        Log.i("111","---------------------"+addCommentModel.toString());
        RetrofitUtils retrofitUtils = RetrofitUtils.getInstance(mcontext);
        ProgressSubscriber progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                CommentListModel commentListModel = APIUtils.gson.fromJson(o.toString(), CommentListModel.class);
                if (commentListModel.getState().getCode().equals("00")) {
                    listener.getCommentSuccess();
                }
            }
        }, mcontext);
        retrofitUtils.addDiscussComment(addCommentModel,progressSubscriber);

    }
}
