/*
 * Uploads one or more local files to an OSS bucket and reports each object key back on the main
 * thread. A caller sets the folder with setPushPathName and the files with upFile, then calls
 * AliyunUploadCal. All uploads start at once, but results pass through report, which releases them
 * strictly in file order, one callback per file once it finishes.
 */
package com.mimeno.video.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.mimeno.video.network.APIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 阿里云OSS上传：setPushPathName设置目录，upFile设置文件，AliyunUploadCal开始上传，
 * 每个文件上传完成后在主线程回调一次，返回对象的key，回调次序与文件次序相同
 */
public class AliyunUtils {
    //对象存储地址的设置项
    public static final String KEY_OSS_ENDPOINT = "oss_endpoint";
    //上传后对象公开地址（前缀）的设置项
    public static final String KEY_OSS_PUBLIC_URL = "oss_public_url";
    private static final String BUCKET_NAME = "media-bucket";

    private OSS oss;
    private String pushPathName;
    private List<String> files = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());

    private AliyunUtils(Context context) {
        String endpoint = context.getSharedPreferences(APIUtils.SETTINGS, Context.MODE_PRIVATE)
                .getString(KEY_OSS_ENDPOINT, "http://oss-cn-hangzhou.aliyuncs.com");
        ClientConfiguration conf = new ClientConfiguration();
        // Connect and socket timeouts are 15 seconds each, with at most one retry after an error.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxErrorRetry(1);
        //地址是IP时SDK用这个值作为Host请求头（bucket.host）
        conf.setIpWithHeader(BUCKET_NAME + "." + Uri.parse(endpoint).getAuthority());
        oss = new OSSClient(context, endpoint,
                new OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET"), conf);
    }

    public static String getPublicUrl(Context context) {
        return context.getSharedPreferences(APIUtils.SETTINGS, Context.MODE_PRIVATE)
                .getString(KEY_OSS_PUBLIC_URL, "http://media-bucket.example/");
    }

    /**
     * A fresh instance and client per call, so the folder and file list are never shared between
     * callers.
     */
    public static AliyunUtils getInstance(Context context) {
        return new AliyunUtils(context);
    }

    public AliyunUtils setPushPathName(String pushPathName) {
        this.pushPathName = pushPathName;
        return this;
    }

    /**
     * Both upFile overloads replace the previous list instead of adding to it; the list form
     * copies the given paths.
     */
    public AliyunUtils upFile(String path) {
        files = new ArrayList<>();
        files.add(path);
        return this;
    }

    public AliyunUtils upFile(List<String> paths) {
        files = new ArrayList<>(paths);
        return this;
    }

    public void AliyunUploadCal(final AliyunUploadCallback callback) {
        //同时上传，回调按文件的先后次序发出
        final String[] keys = new String[files.size()];
        final boolean[] done = new boolean[files.size()];
        // next marks the first file not yet reported and is an array so the callbacks can advance
        // it; an empty file list makes no callback.
        final int[] next = {0};
        for (int i = 0; i < files.size(); i++) {
            final int index = i;
            String path = files.get(i);
            // The extension is kept only when the last dot comes after the last slash: "/sd/a.mp4"
            // keeps ".mp4", while "/sd/dir.v/file" gets none.
            String suffix = path.lastIndexOf('.') > path.lastIndexOf('/') ? path.substring(path.lastIndexOf('.')) : "";
            // With folder "video", the first file gets "video/<millis>_0.mp4"; the index keeps
            // keys apart when files share a millisecond.
            final String key = pushPathName + "/" + System.currentTimeMillis() + "_" + i + suffix;
            PutObjectRequest request = new PutObjectRequest(BUCKET_NAME, key, path);
            oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Both outcomes are handed to the main looper, so keys, done and next are only
                    // touched on one thread and the callback runs there.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            keys[index] = key;
                            done[index] = true;
                            report(keys, done, next, callback);
                        }
                    });
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            done[index] = true;
                            report(keys, done, next, callback);
                        }
                    });
                }
            });
        }
    }

    //前面的文件都有结果了才回调，没有key的是失败
    private static void report(String[] keys, boolean[] done, int[] next, AliyunUploadCallback callback) {
        // Walks forward from next while results are present. With three files: file 1 succeeds
        // first and nothing is sent; then file 0 fails, giving onFailure for file 0 and onSuccess
        // for file 1, and next stops at 2.
        while (next[0] < done.length && done[next[0]]) {
            if (keys[next[0]] != null) {
                callback.onSuccess(keys[next[0]]);
            } else {
                callback.onFailure();
            }
            next[0]++;
        }
    }

    public interface AliyunUploadCallback {
        void onSuccess(String key);

        void onFailure();
    }
}
