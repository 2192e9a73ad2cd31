/*
 * Stand-in for PictureSelector 2.x (not served by any registry). The phone's gallery and camera
 * do the picking; the result Intent is read back into LocalMedia: a list under
 * PictureConfig.EXTRA_RESULT_SELECTION (what a test hands back), or else the picked Uris and the
 * camera's bitmap, copied into the picker's cache folder so that each has a file path.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    // 复制选中文件要用，只留 Application
    private static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /**
     * 从 onActivityResult 的 Intent 里读出选中的文件
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ArrayList<LocalMedia> list = data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (list != null) {
            result.addAll(list);
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                if (clipData.getItemAt(i).getUri() != null) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // Picked content Uris come back as copies in the picker's cache folder, which
            // deleteCacheDirFile empties, while the real library gives the path of the original
            // file in storage.
            String path = toFilePath(uri);
            if (path != null) {
                result.add(new LocalMedia(path));
            }
        }
        // 相机没给 Uri 时只回一张缩略图
        Object thumbnail = data.getParcelableExtra("data");
        if (result.isEmpty() && thumbnail instanceof Bitmap && appContext != null) {
            // Without EXTRA_OUTPUT the system camera returns only this small thumbnail, so the
            // saved photo is low resolution; the real library has the camera write a full-size
            // file.
            File file = newCacheFile(".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
                result.add(new LocalMedia(file.getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * file Uri 直接取路径；content Uri 复制到缓存目录，返回副本路径
     */
    private static String toFilePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(appContext.getContentResolver().getType(uri));
        File file = newCacheFile(extension == null ? "" : "." + extension);
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File newCacheFile(String suffix) {
        File dir = PictureFileUtils.getCacheDir(appContext);
        dir.mkdirs();
        return new File(dir, "pick_" + System.nanoTime() + suffix);
    }
}
