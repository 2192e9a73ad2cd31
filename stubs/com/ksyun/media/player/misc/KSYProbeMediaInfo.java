/*
 * Stand-in for the KSY player SDK's KSYProbeMediaInfo (not served by any registry).
 * There is no decoder here: the thumbnail comes from the platform's MediaMetadataRetriever
 * where it can read the file, otherwise null.
 */
package com.ksyun.media.player.misc;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class KSYProbeMediaInfo {

    /**
     * 取视频某一时刻（毫秒）的画面，宽高大于0时缩放到该尺寸，取不到返回null
     */
    public Bitmap getVideoThumbnailAtTime(String path, long time, int width, int height) {
        if (path == null || path.length() == 0) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap bitmap = retriever.getFrameAtTime(time * 1000);
            if (bitmap != null && width > 0 && height > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // 忽略
            }
        }
    }
}
