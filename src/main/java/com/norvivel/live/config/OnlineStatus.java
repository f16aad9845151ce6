package com.norvivel.live.config;

// presence strings sent by the server, also shown as labels
public class OnlineStatus {
    public static final String ONLINE = "Online";
    public static final String AVAILABLE = "Available";
    public static final String IN_CALL = "InCall";
    public static final String BUSY = "Busy";
    public static final String OFFLINE = "Offline";
}
