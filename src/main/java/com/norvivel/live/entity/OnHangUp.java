/*
 * Parsed from socket payloads by fastjson; VideoChatViewActivity compares its clientSessionId with
 * its own.
 */
package com.norvivel.live.entity;

public class OnHangUp {

    private String clientSessionId;

    public void setClientSessionId(String clientSessionId) {
        this.clientSessionId = clientSessionId;
    }

    public String getClientSessionId() {
        return clientSessionId;
    }
}
