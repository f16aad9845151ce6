package com.norvivel.live.config;

public class Action {
    public static final String GOODS = "com.norvivel.live.action.GOODS";
    public static final String EVALUATE = "com.norvivel.live.action.EVALUATE";
    // token expired or account used elsewhere: BaseActivity takes the user back to login
    public static final String OFFLINE = "com.norvivel.live.action.OFFLINE";
}
