/*
 * Plays a single video in a DyVideoView. The VideoDataBeanModel arrives as a serializable intent
 * extra, and playback starts at once from the content URI of its first detail entry. Configuration
 * changes are passed on to the player.
 */
package com.mimeno.video.ui.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mimeno.video.R;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.videoview.DyVideoView;

public class TestVideoActivity extends BaseActivity {
    private boolean isShowVideo = false;
    private VideoDataBeanModel videoDataBeanModel;
    private String imagePath;
    /**
     * -1 until initViews reads the intent.
     */
    private int mPosition = -1;

    private DyVideoView dyVideoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textvideo_recylist);
        initViews();
    }

    private void initViews() {
        imagePath = getIntent().getStringExtra("imageUrl");
        videoDataBeanModel = (VideoDataBeanModel) getIntent().getSerializableExtra("videodatabean");
        // Falls back to 20 when the intent has no "position" extra.
        mPosition = getIntent().getIntExtra("position", 20);
        dyVideoView = findViewById(R.id.dyVideoView);
        // Requires the "videodatabean" extra to be present and its details list to have at least
        // one entry.
        String videoPath = videoDataBeanModel.getDetails().get(0).getContent_uri();
        // init() returns the view, so the path can be set and playback started in one chain.
        dyVideoView.init().setVideoPath(videoPath)
                .start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 当配置信息有改动回调此方法 执行播放器的方法
        dyVideoView.configurationChanged(newConfig);
    }
}
