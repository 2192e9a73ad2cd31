/*
 * Loads and shows the comment list for one gallery id passed as a string argument. When the host
 * activity implements OnFragmentCommListListener, it also reports the size of each loaded list to
 * the host. onViewCreated reads the id, binds the host again and starts the first load.
 * setCommentListener lets the host ask for a reload afterwards. Results from
 * DiscussCommentPresenter arrive in onDiscussCommentList.
 */
package com.mimeno.video.ui.discuss;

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

import java.util.List;

/**
 * 好玩说说---评论fragment
 */
public class DiscussCommentFragment extends Fragment implements DiscussCommentListener {
    private String gallery_id;
    private RecyclerView recyComment;
    private DiscussCommentPresenter discussCommentPresenter;
    private CommentListAdapter commentAdapter;
    /**
     * Stays null when the host does not implement the interface, and is cleared while the view is
     * destroyed.
     */
    private OnFragmentCommListListener mListener;

    /**
     * The id is stored as a string but parsed with Integer.parseInt on each load. It must
     * therefore be a decimal int, or NumberFormatException is thrown.
     */
    public static DiscussCommentFragment newInstance(String gallery_id) {
        Bundle bundle = new Bundle();
        bundle.putString("gallery_id", gallery_id);
        DiscussCommentFragment fragment = new DiscussCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {

        //判断是否实现对应接口
        if(context instanceof DiscussCommentFragment.OnFragmentCommListListener){
            // A host that does not implement the interface is ignored, and comment counts are
            // simply not reported.
            mListener=(DiscussCommentFragment.OnFragmentCommListListener)context;
        }
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_video_comment, container, false);
        recyComment = mView.findViewById(R.id.recy_comment);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gallery_id = getArguments().getString("gallery_id");
        // 视图重建时（onDestroyView清掉了监听，不会再走onAttach）重新接上宿主
        if (getActivity() instanceof OnFragmentCommListListener) {
            mListener = (OnFragmentCommListListener) getActivity();
        }
        discussCommentPresenter = new DiscussCommentPresenter(getActivity(), this);
        initComment();
    }

    //评论的接口
    private void initComment() {
        recyComment.setHasFixedSize(true);
        recyComment.setNestedScrollingEnabled(false);
        // Horizontal scrolling is turned off for the list.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        // The adapter is attached to recyComment only when the first result arrives.
        commentAdapter = new CommentListAdapter(getActivity(), "gallerycomment_id");
        recyComment.setLayoutManager(manager);
        discussCommentPresenter.getDiscussCommentList(Integer.parseInt(gallery_id), 20);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDiscussCommentList(List<CommentListModel.DataBean> list) {
        commentAdapter.setData(list);
        recyComment.setAdapter(commentAdapter);
        // the host may not implement the listener, or the view may already be destroyed
        if (mListener != null) {
            // Reports how many comments were loaded, for example 3 for a list of three.
            mListener.onFragmentCommListener(list.size());
        }
    }

    /**
     * Only works after onViewCreated, since gallery_id and the presenter are set there. Calling it
     * earlier throws a NullPointerException.
     */
    public void setCommentListener() {
        discussCommentPresenter.getDiscussCommentList(Integer.parseInt(gallery_id), 20);
    }

    @Override
    public void onDestroyView() {
        // Cleared here, so results that arrive after the view is gone do not reach the host.
        // onViewCreated sets it again when the view is recreated.
        mListener = null;
        super.onDestroyView();
    }

    @Override
    public void getCommentSuccess() {
    }

    /**
     * Implemented by the host activity to receive the comment count after each load.
     */
    public interface OnFragmentCommListListener {
        void onFragmentCommListener(int size);
    }
}
