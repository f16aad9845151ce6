/*
 * Describes one media entry: identifiers, the media type, several URL and path strings, a display
 * order, a coin cost and a lock flag, each with a plain setter and getter and no checks.
 */
package com.norvivel.live.entity;

public class MediaList {

    /**
     * id
     */
    private String mediaId;

    /**
     * 主播id
     */
    private String userId;

    /**
     * 类型
     */
    private String mediaType;

    /**
     * 资源url
     */
    private String mediaPath;

    /**
     * 缩略图小
     */
    private String thumbUrl;

    /**
     * 缩略图-中
     */
    private String middleThumbUrl;

    /**
     * 资源url
     */
    private String mediaUrl;

    /**
     * 顺序
     */
    private int sort;

    /**
     * 需要的金币
     */
    private int coins;

    /**
     * Starts false; the accessors are named setIsLock and getIsLock, so bean introspection and a
     * field-based mapper both see the name isLock.
     */
    private boolean isLock;

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setMiddleThumbUrl(String middleThumbUrl) {
        this.middleThumbUrl = middleThumbUrl;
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

    /**
     * Any int is accepted, including negatives and duplicates; nothing here orders a collection by
     * it, so any sorting is up to the caller.
     */
    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Stored as given with no range check; an unset object reports 0.
     */
    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getCoins() {
        return coins;
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }

    public boolean getIsLock() {
        return isLock;
    }

}
