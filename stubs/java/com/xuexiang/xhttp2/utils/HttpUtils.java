// Stand-in for XHttp2 (com.xuexiang.xhttp2.utils): builds JSON request bodies.
package com.xuexiang.xhttp2.utils;

import com.alibaba.fastjson.JSON;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class HttpUtils {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private HttpUtils() {
    }

    /**
     * The object as a JSON body; an org.json object is sent as its own text, anything else is serialised by fastjson.
     */
    public static RequestBody getJsonRequestBody(Object object) {
        String json = object instanceof org.json.JSONObject ? object.toString() : JSON.toJSONString(object);
        return RequestBody.create(JSON_TYPE, json);
    }
}
