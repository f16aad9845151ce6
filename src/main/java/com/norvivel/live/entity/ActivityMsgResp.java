/*
 * Holds an activity message as plain fields with paired getters and setters. No method validates
 * or converts anything, so each setter stores its argument as given and unset fields keep Java
 * defaults: 0 for the two int fields, null for the strings.
 */
package com.norvivel.live.entity;

public class ActivityMsgResp {

    /**
     * Stored as given; nothing here checks it against givePercent or any count.
     */
    private int capableChargeNum;
    /**
     * Start, end and notice times are strings, so any parsing, comparison or ordering of them is
     * left to callers.
     */
    private String endTime;
    private int givePercent;
    /**
     * One string, not a list; how several goods ids would be separated is not decided in this
     * class.
     */
    private String goodsIds;
    /**
     * Kept apart from imageUrl; neither setter derives one URL from the other.
     */
    private String imageFullUrl;
    private String imageUrl;
    private String invitationId;
    private String noticeTime;
    private String recordId;
    private String startTime;
    private String text;

    public void setCapableChargeNum(int capableChargeNum) {
        this.capableChargeNum = capableChargeNum;
    }

    public int getCapableChargeNum() {
        return capableChargeNum;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setGivePercent(int givePercent) {
        this.givePercent = givePercent;
    }

    public int getGivePercent() {
        return givePercent;
    }

    public void setGoodsIds(String goodsIds) {
        this.goodsIds = goodsIds;
    }

    public String getGoodsIds() {
        return goodsIds;
    }

    public void setImageFullUrl(String imageFullUrl) {
        this.imageFullUrl = imageFullUrl;
    }

    public String getImageFullUrl() {
        return imageFullUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
