/*
 * Holds three strings for one video: a media path, a thumbnail URL and a media URL. Each is set
 * and read independently with no checks; none is derived from another, and any that were never set
 * read null.
 */
package com.norvivel.live.entity;

public class VideoPaths  {

    private String mediaPath;
    private String thumbUrl;
    private String mediaUrl;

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

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
    public String getMediaUrl() {
        return mediaUrl;
    }
}
