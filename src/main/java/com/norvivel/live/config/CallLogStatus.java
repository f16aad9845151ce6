package com.norvivel.live.config;

// call log statuses, shown as they are in the call list
public class CallLogStatus {
    public static final String OUTGOING = "Outgoing";
    public static final String INCOMING = "Incoming";
    public static final String MISSED = "Missed";
    public static final String REJECTED = "Rejected";
    public static final String CANCELED = "Canceled";
}
