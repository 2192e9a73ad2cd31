/*
 * Collapses a TextView to maxLines with a trailing ellipsis and expands it when either the text or
 * the arrow image is tapped, swapping the arrow icon to match. initStretch must run once to apply
 * the collapsed state and attach the one shared listener; after that each click flips isStretch.
 */
package com.mimeno.video.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文字折叠/展开：折叠时只显示maxLines行，点击箭头或文字切换
 */
public class StretchUtil implements View.OnClickListener {
    private TextView textView;
    private int maxLines;
    private ImageView ivArrow;
    private int upRes;
    private int downRes;
    private boolean isStretch = false;

    private StretchUtil(TextView textView, int maxLines, ImageView ivArrow, int upRes, int downRes) {
        this.textView = textView;
        this.maxLines = maxLines;
        this.ivArrow = ivArrow;
        this.upRes = upRes;
        this.downRes = downRes;
    }

    public static StretchUtil getInstance(TextView textView, int maxLines, ImageView ivArrow, int upRes, int downRes) {
        return new StretchUtil(textView, maxLines, ivArrow, upRes, downRes);
    }

    public void initStretch() {
        textView.setEllipsize(TextUtils.TruncateAt.END);
        setStretch(false);
        textView.setOnClickListener(this);
        ivArrow.setOnClickListener(this);
    }

    private void setStretch(boolean stretch) {
        isStretch = stretch;
        // Integer.MAX_VALUE lifts the line limit so the whole text shows; upRes marks the expanded
        // state and downRes the collapsed one.
        textView.setMaxLines(stretch ? Integer.MAX_VALUE : maxLines);
        ivArrow.setImageResource(stretch ? upRes : downRes);
    }


    @Override
    public void onClick(View v) {
        setStretch(!isStretch);
    }
}
