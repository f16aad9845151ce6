/*
 * Holds one call log record: channel, action, two extension strings and a long time value. Its
 * only constructor takes all five values, so no instance can be made without them.
 */
package com.norvivel.live.entity;

public class LogCall {
    private String channelName; // 频道
    private String action; // 动作 type
    private String ext; // 扩展参数
    private String ext2; // 扩展参数
    /**
     * Long, so it can hold epoch-millisecond values without overflow; no unit is enforced.
     */
    private long tm; // 发起时间

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getExt() {
        return ext;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt2() {
        return ext2;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public long getTm() {
        return tm;
    }

    /**
     * Declaring this constructor removes Java's default no-argument constructor. Arguments follow
     * field order, and the three adjacent strings can be swapped without any compiler error.
     */
    public LogCall(String channelName, String action, String ext, String ext2, long tm) {
        this.channelName = channelName;
        this.action = action;
        this.ext = ext;
        this.ext2 = ext2;
        this.tm = tm;
    }
}
