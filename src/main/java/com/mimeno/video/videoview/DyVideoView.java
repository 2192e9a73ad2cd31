/*
 * A FrameLayout video player built around a KSYTextureView, with a cover image, a title, a
 * play/pause button and an episode strip. Callers chain init, the setters and start; init
 * registers the prepared listener, so it must come before start. The host activity forwards its
 * lifecycle calls, back key and configuration changes here. The flags isUserPause, isStop,
 * isBackground and isDestroy are shared by these paths: they decide whether a finished preparation
 * starts playback, whether resuming must reopen the source, and what the play button reads. Full
 * screen sets the window's fullscreen flag and stretches this view's height.
 */
package com.mimeno.video.videoview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.mimeno.video.R;
import com.mimeno.video.model.VideoDetailsBeanModel;
import com.mimeno.video.utils.PicassoHelper;

import java.util.List;

/**
 * 播放器控件：封面、标题、播放/暂停、全屏、选集
 * 用法：init().setImage().setVideoPath().setTitle().start()
 */
public class DyVideoView extends FrameLayout implements View.OnClickListener {
    private Context mContext;
    private KSYTextureView textureView;
    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvPlay;
    private View scrollEpisode;
    private LinearLayout linearEpisode;

    private String videoPath;
    private List<VideoDetailsBeanModel> videoList;
    /**
     * Set only by alwaysFullScreen; afterwards neither the back key nor a rotation to portrait
     * leaves full screen.
     */
    private boolean isAlwaysFullScreen = false;
    /**
     * Lets setFullScreen ignore repeat calls and tells onDestroy whether the window flag needs
     * clearing.
     */
    private boolean isFullScreen = false;
    /**
     * 用户手动暂停，回到前台时不自动播放
     */
    private boolean isUserPause = false;
    /**
     * 已调用stop，回到前台要重新准备
     */
    private boolean isStop = false;
    /**
     * 界面在后台（onPause到onResume之间）
     */
    private boolean isBackground = false;
    /**
     * After onDestroy releases the player, setReload, openVideo, onResume, onPause and stop return
     * at once.
     */
    private boolean isDestroy = false;
    /**
     * Layout height saved on entering full screen and put back on leaving it.
     */
    private int normalHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public DyVideoView(Context context) {
        super(context);
        initViews(context);
    }

    public DyVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        setBackgroundColor(Color.BLACK);
        // Attaching to this frame makes the layout's views children of it, so the lookups below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.layout_dy_video_view, this, true);
        textureView = findViewById(R.id.ksy_texture_view);
        ivCover = findViewById(R.id.iv_cover);
        tvTitle = findViewById(R.id.tv_video_title);
        tvPlay = findViewById(R.id.tv_play);
        scrollEpisode = findViewById(R.id.scroll_episode);
        linearEpisode = findViewById(R.id.linear_episode);
    }

    /**
     * 初始化播放器和点击事件
     */
    public DyVideoView init() {
        isUserPause = false;
        isStop = false;
        tvPlay.setOnClickListener(this);
        textureView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // 准备完成：隐藏封面，未被用户暂停就开始播放
                ivCover.setVisibility(GONE);
                // The cover hides either way; playback also waits if the screen went to the
                // background during preparation.
                if (!isUserPause && !isBackground) {
                    textureView.start();
                }
                updatePlayText();
            }
        });
        return this;
    }

    /**
     * 一直全屏（横屏），返回键不再退出全屏
     */
    public DyVideoView alwaysFullScreen() {
        isAlwaysFullScreen = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setFullScreen(true);
        return this;
    }

    /**
     * 封面图
     */
    public DyVideoView setImage(String cover) {
        ivCover.setVisibility(VISIBLE);
        PicassoHelper.getInstance().setMovieImage(mContext, cover, ivCover);
        PicassoHelper.getInstance().setKsyImage(mContext, cover, textureView);
        return this;
    }

    public DyVideoView setVideoPath(String path) {
        videoPath = path;
        return this;
    }

    public DyVideoView setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * 选集列表
     */
    public DyVideoView setVideoList(List<VideoDetailsBeanModel> list) {
        videoList = list;
        // Old episode views are removed first, so repeated calls rebuild the strip instead of
        // appending to it.
        linearEpisode.removeAllViews();
        if (list == null || list.isEmpty()) {
            scrollEpisode.setVisibility(GONE);
            return this;
        }
        int padding = dp2px(8);
        for (int i = 0; i < list.size(); i++) {
            final VideoDetailsBeanModel model = list.get(i);
            TextView tvNumber = new TextView(mContext);
            // Labels are 1-based: index 0 shows 第1集.
            tvNumber.setText("第" + (i + 1) + "集");
            tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvNumber.setPadding(padding, padding, padding, padding);
            tvNumber.setTextColor(getResources().getColor(R.color.white));
            // The tag holds the episode address, which updateEpisode compares with videoPath to
            // choose the highlight.
            tvNumber.setTag(model.getContent_uri());
            tvNumber.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setReload(model.getContent_uri());
                }
            });
            linearEpisode.addView(tvNumber);
        }
        scrollEpisode.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 开始播放；没有地址时取选集第一集
     */
    public DyVideoView start() {
        // An explicit path wins; the first episode is used only when no path is set, and with
        // neither, openVideo shows a toast.
        if (TextUtils.isEmpty(videoPath) && videoList != null && !videoList.isEmpty()) {
            videoPath = videoList.get(0).getContent_uri();
        }
        openVideo();
        return this;
    }

    /**
     * 切换播放地址（选集）
     */
    public void setReload(String url) {
        if (isDestroy) {
            return;
        }
        videoPath = url;
        // Picking an episode means playing it, so an earlier manual pause is dropped.
        isUserPause = false;
        // A prepared player switches source in place; otherwise the full reset-and-prepare path
        // runs.
        if (textureView.isPrepared()) {
            textureView.reload(url, true);
            updateEpisode();
            updatePlayText();
        } else {
            openVideo();
        }
    }

    private void openVideo() {
        if (isDestroy) {
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            Toast.makeText(mContext, "暂无视频地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing isStop keeps onResume from reopening again and lets isPreparing count this
        // preparation.
        isStop = false;
        // Reset first so a player that already held a source accepts the new one.
        textureView.reset();
        textureView.setDataSource(videoPath);
        textureView.prepareAsync();
        updateEpisode();
        updatePlayText();
    }

    public void onResume() {
        if (isDestroy) {
            return;
        }
        isBackground = false;
        // openVideo clears isStop, so this reopen happens once per stop; without a path nothing is
        // opened and no toast appears.
        if (isStop) {
            // stop后需要重新准备
            if (!TextUtils.isEmpty(videoPath)) {
                openVideo();
            }
        } else if (textureView.isPrepared() && !isUserPause) {
            textureView.start();
        }
        updatePlayText();
    }

    public void onPause() {
        if (isDestroy) {
            return;
        }
        // isBackground keeps a preparation that finishes while paused from starting playback.
        isBackground = true;
        textureView.pause();
        updatePlayText();
    }

    public void stop() {
        if (isDestroy) {
            return;
        }
        // Only a player that has a source is stopped and marked, so onResume reopens only when a
        // source existed.
        if (textureView.getDataSource() != null) {
            textureView.stop();
            isStop = true;
        }
        updatePlayText();
    }

    public void onDestroy() {
        if (isDestroy) {
            return;
        }
        isDestroy = true;
        textureView.release();
        Activity activity = getActivity();
        // Clears the fullscreen flag so the activity's window does not stay full screen after the
        // player is gone.
        if (activity != null && isFullScreen) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 返回键：全屏时退出全屏并消费事件
     */
    public boolean onBackPressed() {
        // True means the back press was used to leave full screen and the caller should not handle
        // it further.
        if (isFullScreen && !isAlwaysFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setFullScreen(false);
            return true;
        }
        return false;
    }

    /**
     * 横屏全屏，竖屏恢复
     */
    public void configurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && !isAlwaysFullScreen) {
            setFullScreen(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_play:
                // If playing, the tap is a user pause. If prepared but paused, playback resumes.
                // During preparation the tap only flips whether playback will start on its own.
                // With no source, after stop, or after destroy, start() is tried.
                if (textureView.isPlaying()) {
                    isUserPause = true;
                    textureView.pause();
                } else {
                    if (textureView.isPrepared()) {
                        isUserPause = false;
                        textureView.start();
                    } else if (isPreparing()) {
                        // 准备中：切换准备好后是否自动播放
                        isUserPause = !isUserPause;
                    } else {
                        isUserPause = false;
                        start();
                    }
                }
                updatePlayText();
                break;
        }
    }

    private void setFullScreen(boolean full) {
        // Without this check a second entry would save MATCH_PARENT as normalHeight; a 600 px view
        // would then not shrink back to 600 on exit.
        if (isFullScreen == full) {
            return;
        }
        isFullScreen = full;
        Activity activity = getActivity();
        if (activity != null) {
            if (full) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        // 全屏时铺满父布局，退出时恢复原高度
        ViewGroup.LayoutParams params = getLayoutParams();
        // Params are null before the view is attached to a parent; in that case only the window
        // flag changes.
        if (params != null) {
            if (full) {
                normalHeight = params.height;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.height = normalHeight;
            }
            setLayoutParams(params);
        }
    }

    private void setRequestedOrientation(int orientation) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }

    private boolean isPreparing() {
        // A source is set but not yet prepared, with no stop or destroy since.
        return textureView.getDataSource() != null && !textureView.isPrepared() && !isStop && !isDestroy;
    }

    private void updatePlayText() {
        // Shows 暂停 while playing or while a preparation will start playback on its own, and 播放
        // otherwise.
        boolean willPlay = textureView.isPlaying() || (isPreparing() && !isUserPause);
        tvPlay.setText(willPlay ? "暂停" : "播放");
    }

    /**
     * 当前集高亮
     */
    private void updateEpisode() {
        for (int i = 0; i < linearEpisode.getChildCount(); i++) {
            TextView tvNumber = (TextView) linearEpisode.getChildAt(i);
            // A null path highlights no episode.
            boolean current = videoPath != null && videoPath.equals(tvNumber.getTag());
            tvNumber.setTextColor(getResources().getColor(current ? R.color.maincolor : R.color.white));
        }
    }

    private Activity getActivity() {
        Context context = mContext;
        // Unwraps ContextWrapper layers, such as a theme wrapper, until an Activity appears; null
        // means there is none, and callers then skip window and orientation changes.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp2px(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 px,
        // which gives 5.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
