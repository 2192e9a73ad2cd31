/*
 * Stand-in for the KSY player SDK's IMediaPlayer (not served by any registry).
 * Only the listener used by the app's player view is kept.
 */
package com.ksyun.media.player;

public interface IMediaPlayer {

    /**
     * 准备完成回调
     */
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }
}
