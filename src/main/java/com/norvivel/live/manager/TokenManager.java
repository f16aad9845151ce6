/*
 * A lazily created singleton that reads the login token from storage on every call and keeps no
 * copy of its own. A token just written through StorageUtil is therefore returned on the next
 * call.
 */
package com.norvivel.live.manager;

import android.content.Context;

import com.norvivel.live.util.StorageUtil;

public class TokenManager {

    private static volatile TokenManager sInstance;

    private TokenManager() {
    }

    public static TokenManager getInstance() {
        if (sInstance == null) {
            synchronized (TokenManager.class) {
                if (sInstance == null) {
                    sInstance = new TokenManager();
                }
            }
        }
        return sInstance;
    }

    // the login token, "-1" when logged out
    public String getToken(Context context) {
        return new StorageUtil(context).loadLoginToken();
    }
}
