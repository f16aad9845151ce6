// Stand-in for XHttp2 (com.xuexiang.xhttp2.subsciber): an Observer that hands each result to onSuccess and every
// failure (including one thrown by onSuccess) to onError as an ApiException.
package com.xuexiang.xhttp2.subsciber;

import android.util.Log;

import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.exception.ApiException;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

public abstract class BaseSubscriber<T> extends DisposableObserver<T> {

    protected abstract void onSuccess(T t);

    public abstract void onError(ApiException e);

    @Override
    public void onNext(T t) {
        try {
            onSuccess(t);
        } catch (Throwable e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (XHttpSDK.getDebugTag() != null) {
            Log.e(XHttpSDK.getDebugTag(), "request failed", e);
        }
        if (e instanceof ApiException) {
            onError((ApiException) e);
            return;
        }
        ApiException apiException = new ApiException(String.valueOf(e.getMessage()),
                e instanceof HttpException ? ((HttpException) e).code() : -1);
        apiException.initCause(e);
        onError(apiException);
    }

    @Override
    public void onComplete() {
    }
}
