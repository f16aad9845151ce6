/*
 * Records whether the rear camera is open for a user, with a long time value. Every field is set
 * by the only constructor and can be changed later through setters.
 */
package com.norvivel.live.entity;

public class LogIsOpenRearCamera {
    private String userId; // 用户id
    private boolean isOpen; // 是否开启后置
    private long tm; // 发起时间

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Paired with getIsOpen rather than an isOpen getter.
     */
    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public long getTm() {
        return tm;
    }

    /**
     * No no-argument constructor exists once this one is declared.
     */
    public LogIsOpenRearCamera(String userId, boolean isOpen, long tm) {
        this.userId = userId;
        this.isOpen = isOpen;
        this.tm = tm;
    }
}
