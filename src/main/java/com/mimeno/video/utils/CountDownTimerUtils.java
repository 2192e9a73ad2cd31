/*
 * Counts down on a TextView, showing the seconds left and keeping it unclickable until onFinish
 * shows the retry text and enables it again.
 */
package com.mimeno.video.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时，写在按钮上，倒计时期间不可点击
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView textView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Seconds are truncated, so 59400 ms left shows 59.
        textView.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setClickable(true);
    }
}
