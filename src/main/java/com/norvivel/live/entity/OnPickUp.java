/*
 * Serializable so it can travel as the ON_PICK_UP Intent extra. VideoChatViewActivity takes its
 * channelName and does not read clientSessionId.
 */
package com.norvivel.live.entity;

import java.io.Serializable;

public class OnPickUp implements Serializable {

    private String clientSessionId;
    private String channelName;

    public void setClientSessionId(String clientSessionId) {
        this.clientSessionId = clientSessionId;
    }

    public String getClientSessionId() {
        return clientSessionId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }
}
