/*
 * Callback through which AlonePresenter delivers parsed profile data.
 */
package com.mimeno.video.ui.alone;

import com.mimeno.video.model.AloneDataBeanModel;

public interface AloneListener {
    public void getAloneData(AloneDataBeanModel aloneDataBeanModel);
}
