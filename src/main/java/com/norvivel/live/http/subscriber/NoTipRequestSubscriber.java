/*
 * Base subscriber for requests whose failures are only logged and never shown to the user;
 * subclasses supply onSuccess. On an error code that matches the token-expiry pattern, it marks
 * the user logged out once. It stores "-1" as the login token, disconnects the socket and
 * broadcasts Action.OFFLINE.
 */
package com.norvivel.live.http.subscriber;

import android.content.Intent;
import android.text.TextUtils;

import com.norvivel.live.LiveApp;
import com.norvivel.live.base.ActivityCollector;
import com.norvivel.live.config.Action;
import com.norvivel.live.manager.TokenManager;
import com.norvivel.live.socket.SocketClient;
import com.norvivel.live.util.L;
import com.norvivel.live.util.StorageUtil;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.XHttpRequest;
import com.xuexiang.xhttp2.subsciber.BaseSubscriber;

/**
 * 非弹提示的请求监听（比如某些请求失败不需要弹提示或者根据错误码进行单独处理）
 */
public abstract class NoTipRequestSubscriber<T> extends BaseSubscriber<T> {
    /**
     * Used only to label the error log; it is null when the no-argument constructor is used.
     */
    private String mUrl;

    public NoTipRequestSubscriber() {
    }

    public NoTipRequestSubscriber(XHttpRequest request) {
        this(request.getUrl());
    }

    public NoTipRequestSubscriber(String url) {
        mUrl = url;
    }

    /**
     * 失败
     *
     * @param e 请求异常
     */
    @Override
    public void onError(ApiException e) {
        // When a URL was given the log names it; otherwise the generic "Error" label is used.
        if (!TextUtils.isEmpty(mUrl)) {
            L.log("网络请求的url:" + mUrl, e);
        } else {
            L.log("Error", e);
        }

        //token失效时清除登录状态并通知下线
        if ((e.getCode() == 10010304
                || e.getCode() == 100103
                || String.valueOf(e.getCode()).contains("100103"))
                && !"-1".equals(TokenManager.getInstance().getToken(LiveApp.getContext()))) {
            // The check on the current token being "-1" makes this run once per session: after
            // "-1" is stored here, later expiry errors skip the block. The contains test also
            // catches longer codes, for example 2100103.
            StorageUtil storage = null;
            try {
                storage = new StorageUtil(LiveApp.getContext());
                // The stored token is replaced with "-1" before the socket disconnect and
                // broadcast, so a later failure in those steps still leaves the user logged out.
                storage.storeLoginToken("-1");
                SocketClient.getInstance().disconnect();
                Intent offlineIntent = new Intent(Action.OFFLINE);
                ActivityCollector.getActivity().sendBroadcast(offlineIntent);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }
}
