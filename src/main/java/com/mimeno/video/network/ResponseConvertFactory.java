/*
 * Retrofit converter factory that turns any response body into its full text, whatever return type
 * the interface declares. It does not override the request converter, so the base class returns
 * null and request bodies fall to factories registered after it.
 */
package com.mimeno.video.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 把响应体原样转为字符串，请求体交给后面的Gson转换
 */
public class ResponseConvertFactory extends Converter.Factory {

    public static ResponseConvertFactory create() {
        return new ResponseConvertFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                // Reads the whole body into memory, and closing it in finally releases the
                // connection even when reading throws.
                try {
                    return value.string();
                } finally {
                    value.close();
                }
            }
        };
    }
}
