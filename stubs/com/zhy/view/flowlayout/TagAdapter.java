/*
 * Stand-in for the zhy TagAdapter (not served by any registry): gives TagFlowLayout one view per
 * item.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * 返回 true 的标签一开始就是选中状态
     */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
