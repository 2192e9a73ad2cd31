/*
 * Full-screen player built in code: a DyVideoView created here is the whole content view, and the
 * screen is kept on while this window shows. The intent supplies a playable path, a media id and a
 * model. A view is reported for the id at once, and playback starts only when the model is
 * present, using the model's cover, title and details list with the separately passed path. Every
 * ResListener callback is empty, so presenter results change nothing here. Pause, resume, stop,
 * back and rotation events are forwarded to the player.
 */
package com.mimeno.video.ui.play;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.RelationModel;
import com.mimeno.video.model.ResModel;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.ui.mediamvp.ResListener;
import com.mimeno.video.ui.mediamvp.ResPresenter;
import com.mimeno.video.videoview.DyVideoView;

public class SitcomStartActivity extends BaseActivity implements ResListener {
    private DyVideoView dyVideoView;
    private VideoDataBeanModel detailsBeanModels;
    private String type;
    private int mediaId;
    private ResPresenter resPresenter;
    private String path;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // No layout resource is used; the player instance itself is the content view.
        dyVideoView = new DyVideoView(this);
        setContentView(dyVideoView);
        path = getIntent().getStringExtra("path");
        // A missing "media_id" extra falls back to 20, and addLooks below still runs with that
        // value.
        mediaId = getIntent().getIntExtra("media_id", 20);
        detailsBeanModels = (VideoDataBeanModel) getIntent().getSerializableExtra("mds");
        resPresenter = new ResPresenter(this, this);
        resPresenter.addLooks(mediaId);
        initVideo();
    }


    private void initVideo() {
        if (detailsBeanModels != null) {
            // alwaysFullScreen keeps the player full screen. setVideoList hands over the whole
            // details list, while the path to play first comes from the intent, not from that
            // list.
            dyVideoView.init().alwaysFullScreen()
                    .setImage(detailsBeanModels.getCover_image_uri_x())
                    .setVideoPath(path)
                    .setTitle(detailsBeanModels.getTitle())
                    .setVideoList(detailsBeanModels.getDetails()).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        dyVideoView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dyVideoView.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dyVideoView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unlike the other two players, super.onDestroy runs before the player's teardown, and no
        // layout swap follows.
        super.onDestroy();
        dyVideoView.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (dyVideoView.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dyVideoView.configurationChanged(newConfig);
    }

    @Override
    public void addChecks(ResModel.DataBean dataBean) {

    }

    @Override
    public void addLooks() {

    }

    @Override
    public void addCommentCheck(ResModel.DataBean dataBean) {

    }

    @Override
    public void getRelation(RelationModel.DataBean dataBean) {

    }

    @Override
    public void addBookMark(ResModel.DataBean dataBean) {

    }

    @Override
    public void addFollows(ResModel.DataBean dataBean) {

    }

    @Override
    public void addComments() {

    }
}
