/*
 * Describes one recommended broadcaster: id, name, avatar path, a list of video paths, gender and
 * unit price, each with a plain setter and getter.
 */
package com.norvivel.live.entity;

import java.util.List;

public class RecommendList {

    /**
     * 用户id
     */
    private String broadcasterId;

    /**
     * 头像
     */
    private String avatarMapPath;

    /**
     * 视频地址
     */
    private List<String> videoMapPaths;

    /**
     * 昵称
     */
    private String broadcasterName;

    /**
     * 性别
     */
    private int gender;

    /**
     * 单价
     */
    private int unitPrice;

    public void setAvatarMapPath(String avatarMapPath) {
        this.avatarMapPath = avatarMapPath;
    }

    public String getAvatarMapPath() {
        return avatarMapPath;
    }

    public void setBroadcasterId(String broadcasterId) {
        this.broadcasterId = broadcasterId;
    }

    public String getBroadcasterId() {
        return broadcasterId;
    }

    public void setBroadcasterName(String broadcasterName) {
        this.broadcasterName = broadcasterName;
    }

    public String getBroadcasterName() {
        return broadcasterName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Any int is stored as given; an unset price reads 0, the same as an explicit 0.
     */
    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and the getter returns that same list, so
     * later changes to it show here; it stays null until set.
     */
    public void setVideoMapPaths(List<String> videoMapPaths) {
        this.videoMapPaths = videoMapPaths;
    }

    public List<String> getVideoMapPaths() {
        return videoMapPaths;
    }

}
