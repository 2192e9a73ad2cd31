/*
 * Shows the comment list for one media id in a RecyclerView and reports the count to its host.
 * newInstance stores the id in the arguments. onViewCreated builds the presenter and adapter and
 * requests the list, and MediaPresenter answers through getCommentList. That binds the data and
 * passes the list size to the host listener. setCommentListener repeats the same request with the
 * stored id, which hosts use to refresh after a comment is posted.
 */
package com.mimeno.video.ui.play;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimeno.video.R;
import com.mimeno.video.adapter.CommentListAdapter;
import com.mimeno.video.model.CommentListModel;
import com.mimeno.video.model.StartMediaModel;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.ui.mediamvp.MediaListener;
import com.mimeno.video.ui.mediamvp.MediaPresenter;

import java.util.List;

public class VideoCommentFragment extends Fragment implements MediaListener {


    private View view;
    private RecyclerView recyComment;
    private MediaPresenter mediaPresenter;
    private CommentListAdapter commentAdapter;
    private  VideoCommentFragment.OnFragmentCommListListener mListener;
    private String mediaId;


    public static VideoCommentFragment newInstance(String mediaId) {
        Bundle args = new Bundle();
        // The key is spelled "meidiaId"; initComment reads the same spelling, so both must change
        // together.
        args.putString("meidiaId",mediaId);
        VideoCommentFragment fragment = new VideoCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnFragmentCommListListener{
        void onFragmentCommListener(int commentSize);
    }
    @Override
    public void onAttach(Context context) {

        // 这个方法，会在fragment与activity建立关联时调用，在初始化的时候就框架调用，所以是没有view的。
        // 拿到接口实例
        if (context instanceof OnFragmentCommListListener) {
            // The host activity must implement this interface, because setComment calls mListener
            // without a null check.
            mListener = (VideoCommentFragment.OnFragmentCommListListener) context;
        }
        super.onAttach(context);
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false; the fragment manager attaches the returned view to the
        // container.
        view =inflater.inflate(R.layout.fragment_video_comment,container,false);
        recyComment = view.findViewById(R.id.recy_comment);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComment();
    }

    /**
     * Runs from onViewCreated, so recyComment exists. mediaPresenter and mediaId become set here,
     * and setCommentListener depends on both.
     */
    private  void  initComment(){
        mediaPresenter=new MediaPresenter(getActivity(),this);
        LinearLayoutManager manager = new  LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyComment.setLayoutManager(manager);
        commentAdapter = new CommentListAdapter(getActivity(), "mediacomment_id");
        mediaId=getArguments().getString("meidiaId");
        mediaPresenter.getCommentList(mediaId);
    }

    private void setComment(List<CommentListModel.DataBean> list){
        commentAdapter.setData(list);
        // The adapter is set again on each load, so every refresh rebinds the RecyclerView to the
        // newly set data.
        recyComment.setAdapter(commentAdapter);
        // Passes the size of the delivered list to the host, which shows it in its comment tab
        // label.
        mListener.onFragmentCommListener(list.size());

    }

    @Override
    public void getCommentList(List<CommentListModel.DataBean> dataBeanList) {
        setComment(dataBeanList);
    }

    @Override
    public void MediaCheck(StartMediaModel.DataBean dataBean) {

    }

    @Override
    public void getMoreList(List<VideoDataBeanModel> dataBeanList) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view=null;
    }
    /**
     * Valid only after onViewCreated has run, because mediaPresenter is created in initComment; it
     * re-requests the list for the same media id.
     */
    public void  setCommentListener(){
        mediaPresenter.getCommentList(mediaId);

    }
}
