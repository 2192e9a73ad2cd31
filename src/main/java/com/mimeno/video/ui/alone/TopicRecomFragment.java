/*
 * Shows a vertical list of posts for one topic, which is passed in through newInstance.
 * onViewCreated asks TopicListPresenter for the list, then builds the layout manager and adapter.
 * setDiscussList, the DiscussListener callback, fills the adapter and attaches it to the
 * RecyclerView. Item taps arrive through addListener and getAloneMainListener and leave the screen
 * through intents.
 */
package com.mimeno.video.ui.alone;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimeno.video.R;
import com.mimeno.video.adapter.GeneralTopicAdapter;
import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.model.ReleaseDataBeanModel;
import com.mimeno.video.ui.discuss.DiscussListener;
import com.mimeno.video.ui.play.DiscussShortDetailActivity;
import com.mimeno.video.utils.IntentUtils;
import com.mimeno.video.utils.NoDoubleClickUtils;

import java.io.Serializable;
import java.util.List;

public class TopicRecomFragment extends Fragment implements GeneralTopicAdapter.ItemClickListener,DiscussListener {


    private RecyclerView recycler;
    private GeneralTopicAdapter discussAdapter;

    /**
     * The topic is stored under the "strTopic" argument key, which onViewCreated reads back
     * through getArguments(), so the fragment must be created through this method.
     */
    public static TopicRecomFragment newInstance(String strTopic) {
        Bundle args = new Bundle();
        args.putString("strTopic", strTopic);
        TopicRecomFragment fragment = new TopicRecomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hot_topic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The request is sent before recycler and discussAdapter exist, yet setDiscussList uses
        // both, so its result must not be delivered before setLayoutManager below has run.
        TopicListPresenter listPresenter=new TopicListPresenter(getActivity(),this);
        listPresenter.getTopicList(getArguments().getString("strTopic"),"recommend",20);
        recycler = view.findViewById(R.id.recycler);
        setLayoutManager();
        setListener();
        recycler.scrollToPosition(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Creates the adapter without attaching it, because setDiscussList attaches it once data
     * arrives. setListener must run after this because it uses discussAdapter.
     */
    private void setLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(linearLayoutManager);
        discussAdapter = new GeneralTopicAdapter(getActivity());
    }

    private void setListener() {
        discussAdapter.setOnClickItemListener(this);
    }

    @Override
    public void getReleaseList(ReleaseDataBeanModel releItemModeList) {

    }

    @Override
    public void addListener(List<GalleryListBean> data, int position) {
        // Posts whose url type is "media" open DiscussShortDetailActivity with the whole list and
        // the tapped index. Any other type is handed to IntentUtils.setDiscussDetail.
        if(data.get(position).getUrl_type().equals("media")){
            Intent intent = new Intent(getActivity(), DiscussShortDetailActivity.class);
            Bundle bundle = new Bundle();
            // The cast requires the list to be a Serializable implementation, such as ArrayList,
            // or a ClassCastException is thrown.
            bundle.putSerializable("mlist", (Serializable) data);
            bundle.putInt("position", position);
            intent.putExtras(bundle);
            startActivity(intent);
        }else {
            IntentUtils.getInstance().setDiscussDetail(getActivity(),data,position);
        }
    }


    @Override
    public void getAloneMainListener(String idUrl) {
        if (!NoDoubleClickUtils.isDoubleClick())
            IntentUtils.getInstance().getIntentUserAlone(getActivity(),idUrl);
    }

    @Override
    public void setDiscussList(List<GalleryListBean> mList) {
        discussAdapter.setData(mList);
        recycler.setAdapter(discussAdapter);
    }
}
