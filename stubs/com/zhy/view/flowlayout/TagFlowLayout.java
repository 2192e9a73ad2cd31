/*
 * Stand-in for the zhy TagFlowLayout (not served by any registry): a FlowLayout filled from a
 * TagAdapter; a tap on a tag reaches the OnTagClickListener.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            tagView.setSelected(adapter.setSelected(i, adapter.getItem(i)));
            // A tap here only reaches the listener. The library's TagFlowLayout also toggles the
            // tapped tag's selected state.
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    public interface OnTagClickListener {

        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
