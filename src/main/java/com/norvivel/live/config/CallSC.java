/*
 * Intent extra keys and values for the call screens; VideoChatViewActivity reads TYPE, ON_CALL,
 * CALL_INFO and ON_PICK_UP.
 */
package com.norvivel.live.config;

// call screen Intent extras
public class CallSC {
    public static final String TYPE = "type";
    public static final String OUTGOING = "outgoing";
    public static final String INCOMING = "incoming";
    public static final String ON_CALL = "onCall";
    public static final String CALL_INFO = "callInfo";
    public static final String ON_PICK_UP = "onPickUp";
}
