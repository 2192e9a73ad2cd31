/*
 * Wraps an Apache HttpClient that only classes in this package can supply and forwards execute to
 * it. A static helper returns a response body stream, gunzipped when the entity's encoding asks
 * for it.
 */
package org.apache.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 助手用的 HTTP 客户端：执行请求，读响应内容（gzip 压缩的先解压）
 */
public class AndroidHttpClient {

    private final HttpClient client;

    AndroidHttpClient(HttpClient client) {
        this.client = client;
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    /**
     * 响应内容的输入流，Content-Encoding 为 gzip 时解压；没有内容时为 null
     */
    public static InputStream getUngzippedContent(HttpEntity entity) throws IOException {
        // Only a length of exactly 0 returns null; an unknown length (-1) still goes on to read
        // the stream.
        if (entity.getContentLength() == 0) {
            return null;
        }
        InputStream responseStream = entity.getContent();
        if (responseStream == null) {
            return null;
        }
        Header header = entity.getContentEncoding();
        // contains also matches encoding values such as x-gzip.
        if (header != null && header.getValue() != null && header.getValue().contains("gzip")) {
            responseStream = new GZIPInputStream(responseStream);
        }
        return responseStream;
    }
}
