/*
 * Holds one lazily built AndroidHttpClient for the whole process. get creates the factory
 * singleton on its first call. getHttpClient builds the wrapped client once, with pooled
 * connections, 20-second connect and socket timeouts and response decompression turned off, then
 * returns that same instance to every caller.
 */
package org.apache.http;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * 全局共用一个 AndroidHttpClient
 */
public class HttpClientFactory {

    // 连接和读取的超时（毫秒）
    private static final int TIMEOUT = 20 * 1000;

    private static HttpClientFactory instance;

    private AndroidHttpClient httpClient;

    /**
     * Both methods are synchronized, so concurrent first calls cannot build two factories or two
     * clients; getHttpClient locks the factory instance.
     */
    public static synchronized HttpClientFactory get() {
        if (instance == null) {
            instance = new HttpClientFactory();
        }
        return instance;
    }

    public synchronized AndroidHttpClient getHttpClient() {
        if (httpClient == null) {
            // The socket timeout limits each wait for data while reading, not the whole response.
            RequestConfig config = RequestConfig.custom()
                    .setConnectTimeout(TIMEOUT)
                    .setSocketTimeout(TIMEOUT)
                    .build();
            // 只登记 http：系统自带的旧 org.apache.http.conn.ssl 和 HttpClient 4.5 的 SSL 部分合不上
            PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager(
                    RegistryBuilder.<ConnectionSocketFactory>create()
                            .register("http", PlainConnectionSocketFactory.getSocketFactory())
                            .build());
            // 不让客户端自己解压：gzip 由 getUngzippedContent 处理
            httpClient = new AndroidHttpClient(HttpClientBuilder.create()
                    .setConnectionManager(manager)
                    .setDefaultRequestConfig(config)
                    .disableContentCompression()
                    .build());
        }
        return httpClient;
    }
}
