// Stand-in for XHttp2 (com.xuexiang.xhttp2.interceptor): logs each request and its answer, bodies included, to logcat.
package com.xuexiang.xhttp2.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level { NONE, BODY }

    private final String mTag;
    private Level mLevel = Level.NONE;

    public HttpLoggingInterceptor(String tag) {
        mTag = tag;
    }

    public void setLevel(Level level) {
        mLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mLevel == Level.NONE) {
            return chain.proceed(request);
        }
        Buffer body = new Buffer();
        if (request.body() != null) {
            request.body().writeTo(body);
        }
        Log.d(mTag, "--> " + request.method() + " " + request.url() + "\n" + request.headers() + body.readUtf8());
        Response response = chain.proceed(request);
        Log.d(mTag, "<-- " + response.code() + " " + request.url() + "\n" + response.peekBody(Long.MAX_VALUE).string());
        return response;
    }
}
