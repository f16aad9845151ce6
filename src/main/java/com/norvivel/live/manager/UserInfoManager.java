/*
 * A lazily created, process-wide holder for the current UserInfo, built with double-checked
 * locking. setUserInfo only updates memory; saving is left to StorageUtil.storeUserInfo.
 */
package com.norvivel.live.manager;

import com.norvivel.live.LiveApp;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.util.StorageUtil;

public class UserInfoManager {

    private UserInfo userInfo;

    private static volatile UserInfoManager sInstance;

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (UserInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new UserInfoManager();
                }
            }
        }
        return sInstance;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    // after a restart: the user info saved at the last login
    public UserInfo getUserInfo() {
        // The first successful load is cached. With nothing saved, Gson gives null and storage is
        // read again on the next call.
        if (userInfo == null) {
            userInfo = new StorageUtil(LiveApp.getContext()).loadUserInfo();
        }
        return userInfo;
    }
}
