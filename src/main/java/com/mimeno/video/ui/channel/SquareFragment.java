/*
 * Shows the channel square: a four-column grid of channels above a vertical list of topics with a
 * group title and a more link. onCreateView looks up the views, and onViewCreated reads the api
 * path and creates SquarePagerPresenter. initviews builds both adapters and requests the base URL
 * from APIUtils joined with that path. getChannelPagerList stores the response, sets the title,
 * and fills and attaches both adapters. Channel taps open SquareListActivity, topic taps open
 * TopicListActivity, and the more link and more items open SquareTopicActivity.
 */
package com.mimeno.video.ui.channel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimeno.video.ChannelPagerTopicListBean;
import com.mimeno.video.R;
import com.mimeno.video.adapter.ChannelSquareAdapter;
import com.mimeno.video.adapter.ChannelTopicAdapter;
import com.mimeno.video.adapter.SquareTopicAdapter;
import com.mimeno.video.model.ChannelPagerDataBean;
import com.mimeno.video.model.ChannelPagerHeaderBean;
import com.mimeno.video.model.ChannelPagerTopic;
import com.mimeno.video.model.ChannelPagerChannel;
import com.mimeno.video.model.HomeDataBeanModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.ui.alone.TopicListActivity;

import java.io.Serializable;
import java.util.List;

public class SquareFragment extends Fragment implements SquarePagerListener, ChannelSquareAdapter.ItemListener, ChannelTopicAdapter.ItemTopicListener,SquareTopicAdapter.ItemMoreListener{

    private RecyclerView recychannel;
    private ChannelSquareAdapter channelAdapter;

    /**
     * Default path, kept when the arguments carry no "apiUrl" entry.
     */
    String apiUrl="/get/channel/page?offset=0";

    private SquarePagerPresenter channelPagerPresenter;

    private RecyclerView recyhome;
    private TextView tvGroupTitle,tvMore;
    private SquareTopicAdapter squareTopicAdapter;
    /**
     * Holds the last response from getChannelPagerList and stays null until the first one arrives.
     */
    private ChannelPagerDataBean mdata;
    public static SquareFragment newInstance(String apiUrl) {
        Bundle args = new Bundle();
        SquareFragment fragment = new SquareFragment();
        Intent intent = new Intent();
        args.putString("apiUrl", apiUrl);
        intent.putExtras(args);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up here rather than in onViewCreated, so recyhome and recychannel are
        // ready before initviews uses them.
        View view = inflater.inflate(R.layout.fragment_square_pager, container, false);
        recyhome = view.findViewById(R.id.recyhome);
        tvGroupTitle=view.findViewById(R.id.tv_groupTitle);
        recychannel = view.findViewById(R.id.recychannel);
        tvMore=view.findViewById(R.id.tv_more);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        channelPagerPresenter=new SquarePagerPresenter(getActivity(),this);
        // getString with a default keeps the field's value when the key is absent. getArguments()
        // itself must not be null, so the fragment must come from newInstance or otherwise have
        // arguments set.
        apiUrl=getArguments().getString("apiUrl",apiUrl);
        initviews();
        listener();
    }



    private void initviews() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        recyhome.setLayoutManager(linearLayoutManager);
        squareTopicAdapter=new SquareTopicAdapter(getActivity());
        // The channel grid does not take part in nested scrolling with its parent.
        recychannel.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),4);
        recychannel.setLayoutManager(gridLayoutManager);
        channelAdapter=new ChannelSquareAdapter(getActivity());
        // The request goes out before listener() registers the adapter callbacks. Both adapters
        // are attached only when the response arrives.
        //接口地址取自设置
        channelPagerPresenter.getChannelPagerData(APIUtils.getBaseUrl(getActivity())+apiUrl);
    }

    private void listener() {
        channelAdapter.setItemListListener(this);
        squareTopicAdapter.setItemMoreListListener(this);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mdata is null before the first response, so the more link does nothing until
                // then.
                if(mdata!=null){
                    setIntentTopicList(mdata.getTopic().getApi());
                }
            }
        });
    }

    @Override
    public void getChannelPagerList(ChannelPagerDataBean channelDataBean) {
        mdata=channelDataBean;
        // The response must carry a topic and a channel list. The topic's group title heads the
        // topic section.
        tvGroupTitle.setText(channelDataBean.getTopic().getGroup_title());
        setChannelAdapter(channelDataBean.getChannel());
        setSquareTopicAdapter(channelDataBean.getTopic());
    }

    @Override
    public void getChannelSquareList(HomeDataBeanModel dataModelList) {

    }

    @Override
    public void getChannelSquareTopic(List<ChannelPagerTopicListBean> list) {
    }

    private void setSquareTopicAdapter(ChannelPagerTopic topic) {
        squareTopicAdapter.setData(topic);
        recyhome.setAdapter(squareTopicAdapter);
    }

    private void setChannelAdapter(List<ChannelPagerChannel> channelModeList) {
        channelAdapter.setData(channelModeList);
        recychannel.setAdapter(channelAdapter);
    }

    /**
     * Opens SquareListActivity with the channel's video list under "dataBean" and its name under
     * "title". The cast succeeds only if the list is a Serializable implementation.
     */
    @Override
    public void ItemClickListener(String strTopic,List<ChannelPagerHeaderBean> video) {
        Bundle bundle=new Bundle();
        Intent intent =new Intent(getActivity(),SquareListActivity.class);
        bundle.putSerializable("dataBean", (Serializable) video);
        bundle.putString("title",strTopic);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);

    }
    @Override
    public void ItemMoreClickListener(String api) {
        setIntentTopicList(api);
    }
    /**
     * Opens TopicListActivity with the topic name under "strTopic".
     */
    @Override
    public void ItemTopicListener(String strTopic,String mid) {
        Intent intent =new Intent(getActivity(), TopicListActivity.class);
        intent.putExtra("strTopic",strTopic);
        startActivity(intent);
    }

    /**
     * Sends the api string under the same "strTopic" key that ItemTopicListener uses for a topic
     * name.
     */
    @Override
    public void ItemTopicClickListener(String api) {
        Intent intent =new Intent(getActivity(), TopicListActivity.class);
        intent.putExtra("strTopic",api);
        startActivity(intent);
    }
    /**
     * Reads the api from mdata, so a response must have arrived before this runs.
     * SquareTopicActivity receives the api under "apiUrl".
     */
    private void setIntentTopicList(String api){
        Intent intent =new Intent(getActivity(),SquareTopicActivity.class);
        intent.putExtra("apiUrl",mdata.getTopic().getApi());
        startActivity(intent);
    }

}
