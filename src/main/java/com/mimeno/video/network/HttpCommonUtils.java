/*
 * Supplies an OkHttp interceptor that adds the stored user token as a token header on each request
 * passing through a client that installs it.
 */
package com.mimeno.video.network;

import android.text.TextUtils;

import com.mimeno.video.MyApplication;
import com.mimeno.video.utils.DyouVideoCache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共请求头：带上缓存的token
 */
public class HttpCommonUtils {
    private static HttpCommonUtils httpCommonUtils;

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static HttpCommonUtils getInstance() {
        if (httpCommonUtils == null) {
            httpCommonUtils = new HttpCommonUtils();
        }
        return httpCommonUtils;
    }

    public Interceptor addOkHttpHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The token is read again on every request, so a token saved after login applies
                // to the next request without rebuilding the client.
                String token = new DyouVideoCache(MyApplication.getInstance().getMyContext()).getUserToken();
                Request.Builder builder = chain.request().newBuilder();
                // An empty or null token leaves the request unchanged. header() replaces any
                // existing token header rather than adding a second one.
                if (!TextUtils.isEmpty(token)) {
                    builder.header("token", token);
                }
                return chain.proceed(builder.build());
            }
        };
    }
}
