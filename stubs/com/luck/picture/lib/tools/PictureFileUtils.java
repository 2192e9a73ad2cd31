/*
 * Stand-in for PictureSelector 2.x's PictureFileUtils (not served by any registry). The picker's
 * cache folder holds the copies it makes of picked files.
 */
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public class PictureFileUtils {

    /**
     * 选择器自己的缓存目录：应用缓存目录下的 picture_selector
     */
    public static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "picture_selector");
    }

    /**
     * 删除选择器缓存目录里的文件，没有目录就什么也不做
     */
    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
