// Stand-in for XHttp2 (com.xuexiang.xhttp2.interceptor): lets a subclass add headers to every request and rewrite
// its query parameters.
package com.xuexiang.xhttp2.interceptor;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseDynamicInterceptor<R extends BaseDynamicInterceptor<R>> implements Interceptor {

    /** Receives the query parameters (sorted by name) and returns the ones to send. */
    protected abstract TreeMap<String, Object> updateDynamicParams(TreeMap<String, Object> dynamicParams);

    /** Adds or changes headers of the request. */
    protected abstract Request.Builder updateHeaders(Request.Builder requestBuilder);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        TreeMap<String, Object> params = new TreeMap<>();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        HttpUrl.Builder newUrl = url.newBuilder().query(null);
        for (Map.Entry<String, Object> param : updateDynamicParams(params).entrySet()) {
            newUrl.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        return chain.proceed(updateHeaders(request.newBuilder().url(newUrl.build())).build());
    }
}
