/*
 * Holds one avatar media entry: owner id, media id, type, path, three URLs, a sort value and a
 * coin count. Every accessor only reads or writes its own field, so related values are never kept
 * in step: setting mediaUrl leaves thumbUrl and middleThumbUrl as they were. Unset strings are
 * null and unset ints are 0.
 */
package com.norvivel.live.entity;

public class AvatarResp {
    private String userId;
    private String mediaId;
    private String mediaType;
    /**
     * Path and the three URL fields below are independent strings; none is built from another.
     */
    private String mediaPath;
    private String thumbUrl;
    private String middleThumbUrl;
    private String mediaUrl;
    /**
     * Only stored; any ordering of entries by this value happens in callers.
     */
    private int sort;
    /**
     * Stored as given, so a negative value is kept unchanged.
     */
    private int coins;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setMiddleThumbUrl(String middleThumbUrl) {
        this.middleThumbUrl = middleThumbUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getMiddleThumbUrl() {
        return middleThumbUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getCoins() {
        return coins;
    }
}
