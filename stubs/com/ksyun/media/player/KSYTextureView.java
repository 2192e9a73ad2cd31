/*
 * Stand-in for the KSY player SDK's KSYTextureView (not served by any registry).
 * The real one decodes and renders a video; here nothing is decoded: the view only records
 * what it was told (data source, prepare, start, pause, stop, reload, reset, release) and its
 * state, and reports "prepared" on the main thread after prepareAsync/reload.
 * lastDataSource keeps the last source it was told to play, for tests.
 */
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class KSYTextureView extends FrameLayout implements IMediaPlayer {

    /**
     * 最近一次设置的播放地址（所有实例共用）
     */
    public static String lastDataSource;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    /**
     * 每次重新准备或停止时加一，旧的准备回调作废
     */
    private int generation;

    public KSYTextureView(Context context) {
        super(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setDataSource(String path) {
        dataSource = path;
        lastDataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() {
        if (released) {
            return;
        }
        prepared = false;
        playing = false;
        final int current = ++generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released || current != generation) {
                    return;
                }
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(KSYTextureView.this);
                }
            }
        });
    }

    public void start() {
        if (prepared && !released) {
            playing = true;
        }
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        generation++;
        prepared = false;
        playing = false;
    }

    /**
     * 切换播放地址并重新准备
     */
    public void reload(String path, boolean flushBuffer) {
        setDataSource(path);
        prepareAsync();
    }

    public void reset() {
        generation++;
        dataSource = null;
        prepared = false;
        playing = false;
    }

    public void release() {
        generation++;
        released = true;
        prepared = false;
        playing = false;
        onPreparedListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isReleased() {
        return released;
    }
}
