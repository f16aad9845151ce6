/*
 * Bundles a first-registration flag, a token string and a UserInfo object, each stored and
 * returned as given.
 */
package com.norvivel.live.entity;

public class RespBody {

    /**
     * 是否第一次注册
     */
    private boolean isFirstRegister;
    /**
     * token
     */
    private String token;

    /**
     * Null until setUserInfo is called; the setter stores the given object itself, so later
     * changes to that object show through this reference.
     */
    private UserInfo userInfo;

    public void setIsFirstRegister(boolean isFirstRegister) {
        this.isFirstRegister = isFirstRegister;
    }

    public boolean getIsFirstRegister() {
        return isFirstRegister;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

}
