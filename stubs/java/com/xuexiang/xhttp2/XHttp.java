// Stand-in for XHttp2 (com.xuexiang.xhttp2): keeps the shared settings (base URL, timeout, interceptors) and builds
// the one OkHttpClient used by XHttpProxy and by the Retrofit services of custom().
package com.xuexiang.xhttp2;

import com.alibaba.fastjson.JSON;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class XHttp {
    private static final XHttp INSTANCE = new XHttp();

    private final OkHttpClient.Builder mClientBuilder = new OkHttpClient.Builder();
    private OkHttpClient mClient;
    private String mBaseUrl;

    public static XHttp getInstance() {
        return INSTANCE;
    }

    public synchronized void setTimeout(long timeoutMillis) {
        mClientBuilder.connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
        mClient = null;
    }

    synchronized void addInterceptor(Interceptor interceptor) {
        mClientBuilder.addInterceptor(interceptor);
        mClient = null;
    }

    synchronized OkHttpClient getOkHttpClient() {
        if (mClient == null) {
            mClient = mClientBuilder.build();
        }
        return mClient;
    }

    void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * A Retrofit service on the global base URL and client; answers are parsed with fastjson into the declared type.
     */
    public static <T> T custom(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(INSTANCE.getBaseUrl())
                .client(INSTANCE.getOkHttpClient())
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        return body -> JSON.parseObject(body.string(), type);
                    }
                })
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
