/*
 * Shows a splash screen with a three-second countdown, then opens MainActivity and finishes
 * itself. Before the countdown starts, onCreate asks MainPresenter to run its init request, but
 * only when no user token is cached. The activity answers both MainListener and VersionListener
 * callbacks: setInitTab does nothing, and version shows the received version in a toast.
 */
package com.mimeno.video.ui.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.mimeno.video.R;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.TabDataBean;
import com.mimeno.video.model.VersionModel;
import com.mimeno.video.ui.MainActivity;
import com.mimeno.video.ui.MainListener;
import com.mimeno.video.ui.MainPresenter;
import com.mimeno.video.ui.mediamvp.VersionListener;
import com.mimeno.video.utils.DyouVideoCache;

import java.util.List;

public class SplashActivity extends BaseActivity implements MainListener, VersionListener {
    private TextView tvDownTime;
    private MainPresenter mainPresenter;
    /**
     * Kept in a field so that onDestroy can cancel the countdown.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tvDownTime = findViewById(R.id.tv_downTime);
        mainPresenter = new MainPresenter(this, this);
        setInitListener();
        initviews();
    }

    private void setInitListener() {
        String token = new DyouVideoCache(this).getUserToken();
        // TextUtils.isEmpty is true for both null and "", so a missing token counts as no token.
        if (TextUtils.isEmpty(token)) {
            mainPresenter.setInitMainListener();
        }
    }

    private void initviews() {
        // Runs for 3000 ms in total and ticks about once every 1000 ms.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
                // l is the number of milliseconds left; integer division drops the remainder, so
                // 2600 shows as 2.
                tvDownTime.setText(l / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // CLEAR_TOP removes any activities above an existing MainActivity in the task;
                // finish then takes the splash off the back stack, so Back does not return to it.
                Intent intent = new Intent(SplashActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash, e.g. with Back, stops the countdown, so MainActivity is not opened
        // after the user has left.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void setInitTab(List<TabDataBean> apidataBeans) {

    }

    public void requestCameraPermission() {
        int currentapiVersion = Build.VERSION.SDK_INT;
    }

    @Override
    public void version(VersionModel.DataBean model) {
        // Concatenating with "" turns the version value into a String for the toast.
        Toast.makeText(this, "" + model.getVersion(), Toast.LENGTH_SHORT).show();
    }
}
