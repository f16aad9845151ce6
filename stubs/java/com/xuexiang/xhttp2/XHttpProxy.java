// Stand-in for XHttp2 (com.xuexiang.xhttp2): each @NetMethod of an interface becomes a request on the shared client;
// the {code, msg, data} answer is unwrapped into the method's Observable<T>, which runs on io() and answers on main.
package com.xuexiang.xhttp2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.alibaba.fastjson.util.TypeUtils;
import com.xuexiang.xhttp2.annotation.NetMethod;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xhttp2.utils.RxSchedulers;

import io.reactivex.Observable;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public final class XHttpProxy {
    private XHttpProxy() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T proxy(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> request(method, args));
    }

    private static Observable<Object> request(Method method, Object[] args) {
        NetMethod net = method.getAnnotation(NetMethod.class);
        String[] names = net.parameterNames();
        String baseUrl = net.baseUrl().isEmpty() ? XHttp.getInstance().getBaseUrl() : net.baseUrl();
        HttpUrl.Builder url = HttpUrl.get(baseUrl + net.url()).newBuilder();
        Request.Builder request = new Request.Builder();
        if ("get".equalsIgnoreCase(net.action())) {
            for (int i = 0; i < names.length; i++) {
                if (args[i] != null) {
                    url.addQueryParameter(names[i], String.valueOf(args[i]));
                }
            }
        } else if (net.paramType() == 4) {
            request.post(HttpUtils.getJsonRequestBody(args[0]));
        } else if (net.paramType() == 2) {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < names.length; i++) {
                form.add(names[i], String.valueOf(args[i]));
            }
            request.post(form.build());
        } else {
            JSONObject params = new JSONObject();
            for (int i = 0; i < names.length; i++) {
                params.put(names[i], args[i]);
            }
            request.post(HttpUtils.getJsonRequestBody(params));
        }
        Request built = request.url(url.build()).build();
        Type dataType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        return Observable.fromCallable(() -> execute(built, dataType)).compose(RxSchedulers._io_main());
    }

    private static Object execute(Request request, Type dataType) throws Exception {
        try (Response response = XHttp.getInstance().getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new ApiException(response.message(), response.code());
            }
            ApiResult<?> result = JSON.parseObject(response.body().string(),
                    new ParameterizedTypeImpl(new Type[]{dataType}, null, ApiResult.class));
            if (!result.isSuccess()) {
                throw new ApiException(result.getMsg(), result.getCode());
            }
            return result.getData() != null ? result.getData() : empty(dataType);
        }
    }

    /**
     * The value handed on when the answer has no data: false, 0, "", an empty list/map or an empty entity.
     */
    private static Object empty(Type type) {
        Class<?> raw = TypeUtils.getClass(type);
        if (raw == Boolean.class) {
            return false;
        }
        if (raw == Integer.class) {
            return 0;
        }
        if (raw == String.class) {
            return "";
        }
        return JSON.parseObject(List.class.isAssignableFrom(raw) ? "[]" : "{}", type);
    }
}
