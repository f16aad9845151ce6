/*
 * VideoChatViewActivity listens on ON_HANGUP and compares ON_PICKUP with its TYPE Intent extra.
 */
package com.norvivel.live.config;

// socket.io "command" names
public class EvtType {
    public static final String ON_CALL = "onCall";
    public static final String ON_HANGUP = "onHangUp";
    public static final String ON_PICKUP = "onPickUp";
    public static final String AVAILABLE_COINS = "availableCoins";
}
