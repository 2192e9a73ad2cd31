package com.mimeno.video.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.mimeno.video.AppTestBase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AliyunUtilsTest extends AppTestBase {

    @Test
    public void uploadsEachFileUnderThePathName() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        List<String> keys = new ArrayList<>();
        AliyunUtils.getInsances(RuntimeEnvironment.getApplication()).setPushPathName("app/gallery")
                .upFile(file.getPath()).AliyunUploadCal(new AliyunUtils.AliyunUploadCallback() {
                    @Override
                    public void onSuccess(String key) {
                        keys.add(key);
                    }

                    @Override
                    public void onFailure() {
                        keys.add("failed");
                    }
                });
        waitUntil("upload", () -> !keys.isEmpty());
        assertTrue(keys.get(0), keys.get(0).startsWith("app/gallery/"));
        assertArrayEquals(new byte[]{1, 2, 3}, server.object("media-bucket", keys.get(0)));
    }
}
