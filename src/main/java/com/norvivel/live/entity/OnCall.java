/*
 * Carries the details of one call between two users: caller and callee ids, channel name and
 * token, profile data for display, per-minute prices, call flags and display texts. It implements
 * Serializable, and every field is a String, int or boolean, so an instance can be written with
 * Java serialization as it stands. Each value is only stored and returned; nothing here checks
 * values or ties fields together, so the sender must fill them consistently.
 */
package com.norvivel.live.entity;

import java.io.Serializable;

public class OnCall implements Serializable {
    /**
     * 客户端session
     */
    private String clientSessionId;

    /**
     * fromUserId and toUserId are separate free-form strings; nothing stops them holding the same
     * id or being null.
     */
    private String fromUserId;
    private String toUserId;
    private String channelName;
    private String nickname;
    /**
     * command is an arbitrary string with no fixed set of values here, so readers must compare it
     * as text.
     */
    private String command;

    private String avatar;
    private String avatarThumbUrl;

    private int gender;
    /**
     * 每分钟金币数量
     */
    private int broadcasterUnitPrice;
    /**
     * unitPrice is a separate int from broadcasterUnitPrice; neither is derived from the other, so
     * both must be set, and each reads 0 when left unset.
     */
    private int unitPrice;
    /**
     * Stored and returned as given, with no expiry or format check.
     */
    private String rtcToken;
    private String videoFileUrl;
    private int level;
    private int age;
    private String country;
    private int userType;
    private String uiTips;

    /**
     * 播放模式
     * 1.直接播放
     * 2.点击事件播放
     */
    private String videoPlayMode;

    /**
     * 观众端是否使用付费模式
     */
    private boolean isFree;

    /**
     * 是否是好友
     */
    private boolean isFriend;

    /**
     * 使用哪个视频SDK，0：都可以，1：zego，2：agora
     */
    private int chooseVideoSdk;

    /**
     * The three call display texts, the colour code among them, are plain strings with no format
     * check; any that is left unset is null.
     */
    private String broadcasterCallNotice;
    private String broadcasterCallDesc;
    private String broadcasterCallDescColourCode;

    /**
     * 是否vip
     */
    private boolean isVip;

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatarThumbUrl(String avatarThumbUrl) {
        this.avatarThumbUrl = avatarThumbUrl;
    }

    public String getAvatarThumbUrl() {
        return avatarThumbUrl;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    /**
     * The play mode is a String even though its documented options are numbers, so callers must
     * compare text such as "1" rather than the int 1.
     */
    public void setVideoPlayMode(String videoPlayMode) {
        this.videoPlayMode = videoPlayMode;
    }

    public String getVideoPlayMode() {
        return videoPlayMode;
    }

    public void setVideoFileUrl(String videoFileUrl) {
        this.videoFileUrl = videoFileUrl;
    }

    public String getVideoFileUrl() {
        return videoFileUrl;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Boolean accessors here use the getIs/setIs form, so bean introspection reports properties
     * named isFree, isFriend, isVip and isGreenMode, matching the field names.
     */
    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public boolean getIsFree() {
        return isFree;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public boolean getIsFriend() {
        return isFriend;
    }

    /**
     * Accepts any int; values outside the three listed in the field comment are stored unchanged.
     */
    public void setChooseVideoSdk(int chooseVideoSdk) {
        this.chooseVideoSdk = chooseVideoSdk;
    }

    public int getChooseVideoSdk() {
        return chooseVideoSdk;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    public void setBroadcasterUnitPrice(int broadcasterUnitPrice) {
        this.broadcasterUnitPrice = broadcasterUnitPrice;
    }

    public int getBroadcasterUnitPrice() {
        return broadcasterUnitPrice;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public String getRtcToken() {
        return rtcToken;
    }

    public void setUiTips(String uiTips) {
        this.uiTips = uiTips;
    }

    public String getUiTips() {
        return uiTips;
    }

    public String getClientSessionId() {
        return clientSessionId;
    }

    public void setClientSessionId(String clientSessionId) {
        this.clientSessionId = clientSessionId;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getBroadcasterCallNotice() {
        return broadcasterCallNotice;
    }

    public void setBroadcasterCallNotice(String broadcasterCallNotice) {
        this.broadcasterCallNotice = broadcasterCallNotice;
    }

    public String getBroadcasterCallDesc() {
        return broadcasterCallDesc;
    }

    public void setBroadcasterCallDesc(String broadcasterCallDesc) {
        this.broadcasterCallDesc = broadcasterCallDesc;
    }

    public String getBroadcasterCallDescColourCode() {
        return broadcasterCallDescColourCode;
    }

    public void setBroadcasterCallDescColourCode(String broadcasterCallDescColourCode) {
        this.broadcasterCallDescColourCode = broadcasterCallDescColourCode;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * Declared among the accessors rather than with the other fields; it still starts false and is
     * read through getIsGreenMode.
     */
    private boolean isGreenMode;

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public void setIsGreenMode(boolean isGreenMode) {
        this.isGreenMode = isGreenMode;
    }

    public boolean getIsGreenMode() {
        return isGreenMode;
    }
}
