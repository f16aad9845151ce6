// Stand-in for XHttp2 (com.xuexiang.xhttp2): the static set-up calls LiveApp makes; the settings live in XHttp.
package com.xuexiang.xhttp2;

import android.app.Application;

import okhttp3.Interceptor;

public final class XHttpSDK {
    private static String sDebugTag;

    private XHttpSDK() {
    }

    public static void init(Application application) {
        // nothing to prepare: the client is built from the settings on the first request
    }

    public static void setBaseUrl(String baseUrl) {
        XHttp.getInstance().setBaseUrl(baseUrl);
    }

    /**
     * Installs the interceptor on the client shared by XHttpProxy and XHttp.custom().
     */
    public static void addInterceptor(Interceptor interceptor) {
        XHttp.getInstance().addInterceptor(interceptor);
    }

    /**
     * Turns on logging of failed requests under the given tag.
     */
    public static void debug(String tag) {
        sDebugTag = tag;
    }

    public static String getDebugTag() {
        return sDebugTag;
    }
}
