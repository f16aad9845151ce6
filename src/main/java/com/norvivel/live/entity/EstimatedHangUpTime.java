/*
 * Holds a channel name, a command string, an int estimate time and a paying user id, each with a
 * plain getter and setter.
 */
package com.norvivel.live.entity;

public class EstimatedHangUpTime {

    private String channelName;
    private String command;
    /**
     * Int defaulting to 0 when unset; no range or unit check.
     */
    private int estimateTime;
    /**
     * Stored as given; nothing checks it against any other field.
     */
    private String payUserId;

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setPayUserId(String payUserId) {
        this.payUserId = payUserId;
    }

    public String getPayUserId() {
        return payUserId;
    }

    public void setEstimateTime(int estimateTime) {
        this.estimateTime = estimateTime;
    }

    public int getEstimateTime() {
        return estimateTime;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
