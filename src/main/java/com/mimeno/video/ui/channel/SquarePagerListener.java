/*
 * Callback contract through which SquarePagerPresenter hands its view the data from each
 * successful response, with one method per request type: tab data, square list and topic ranking.
 */
package com.mimeno.video.ui.channel;

import com.mimeno.video.ChannelPagerTopicListBean;
import com.mimeno.video.model.ChannelPagerDataBean;
import com.mimeno.video.model.HomeDataBeanModel;

import java.util.List;

public interface SquarePagerListener {
    /**
     * 频道tab数据
     */
    void getChannelPagerList(ChannelPagerDataBean pagerListModelData);

    /**
     * 频道广场列表数据
     */
    void getChannelSquareList(HomeDataBeanModel homeDataBeanModel);

    /**
     * 频道广场榜单话题数据
     */
    void getChannelSquareTopic(List<ChannelPagerTopicListBean> channelPagerTopicListBeans);
}
