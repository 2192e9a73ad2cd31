/*
 * Callback interface through which HomePresenter hands parsed home list data, banner pages and
 * change data to a view.
 */
package com.mimeno.video.ui.home;

import com.mimeno.video.model.HomeDataBeanModel;
import com.mimeno.video.model.HomePagerDataBean;

import java.util.List;

public interface HomeListener {
      void getHomeList(List<HomeDataBeanModel> data);

      void getHomeBanner(HomePagerDataBean data);

      void getChangeData(HomeDataBeanModel datas);
}
