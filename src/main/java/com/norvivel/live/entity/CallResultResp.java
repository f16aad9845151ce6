/*
 * Holds the outcome of a call: broadcaster id and name, channel name, an int duration and three
 * lists. The setters keep the list references they are given, so a caller that changes a list
 * after setting it also changes what the getters return. Lists stay null until set.
 */
package com.norvivel.live.entity;

import java.util.List;

public class CallResultResp {
    /**
     * Kept separate from tagList; nothing here merges, deduplicates or cross-checks the two.
     */
    private List<String> badTagList;
    private String broadcasterId;
    private String broadcasterName;
    private String channelName;
    /**
     * Plain int with default 0; no range check, so a negative value is stored unchanged.
     */
    private int duration;
    /**
     * Holds RecommendList elements exactly as given.
     */
    private List<RecommendList> recommendList;
    private List<String> tagList;

    public void setBadTagList(List<String> badTagList) {
        this.badTagList = badTagList;
    }

    public List<String> getBadTagList() {
        return badTagList;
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

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setRecommendList(List<RecommendList> recommendList) {
        this.recommendList = recommendList;
    }

    public List<RecommendList> getRecommendList() {
        return recommendList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public List<String> getTagList() {
        return tagList;
    }
}
