/*
 * Supplies user names and avatars to the RongIM chat UI. The provider returns null at once and
 * starts a server request. When the request completes, it pushes a RongIM UserInfo into the SDK
 * cache with refreshUserInfoCache. Request errors go to NoTipRequestSubscriber and are only
 * logged.
 */
package com.norvivel.live.im;

import android.content.Context;
import android.net.Uri;

import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.xuexiang.xhttp2.XHttpProxy;

import io.rong.imkit.RongIM;

public class IMInfoProvider {
    public void init(Context context) {
        initInfoProvider(context);
    }

    private void initInfoProvider(Context context) {
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public io.rong.imlib.model.UserInfo getUserInfo(String userId) {
                //异步拉取后刷新缓存
                getUserInfoForId(userId);
                // Nothing is returned synchronously; the UI gets the data later, when the fetch
                // below refreshes the cache.
                return null;
            }
        }, false);
    }

    private void getUserInfoForId(String userId) {
        XHttpProxy.proxy(ProxyService.class).getUserInfo(userId).subscribeWith(new NoTipRequestSubscriber<com.norvivel.live.entity.UserInfo>() {
            @Override
            protected void onSuccess(com.norvivel.live.entity.UserInfo data) {
                // The user is rebuilt from the server nickname and avatar URL under the same id
                // the SDK asked for, so the cache entry matches the conversation.
                io.rong.imlib.model.UserInfo user = new io.rong.imlib.model.UserInfo(userId, data.getNickname(),
                        Uri.parse(data.getAvatarUrl()));

                RongIM.getInstance().refreshUserInfoCache(user);
            }
        });
    }
}
