/*
 * Carries the display strings for an invitation feature: one text for sharing, plus two groups of
 * texts for a pop-up and a tips block. Each field has a plain getter and setter, and nothing is
 * set at construction, so every field is null until a setter runs.
 */
package com.norvivel.live.entity;

public class UserInvitation {

    /**
     * Stored exactly as given; this class neither formats nor checks the text it holds.
     */
    private String shareContent;
    private String popUpTitle;
    private String popUpContent;
    private String popUpBottom;
    private String tipsTitle;
    private String tipsContent;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setPopUpTitle(String popUpTitle) {
        this.popUpTitle = popUpTitle;
    }

    public String getPopUpTitle() {
        return popUpTitle;
    }

    public void setPopUpContent(String popUpContent) {
        this.popUpContent = popUpContent;
    }

    public String getPopUpContent() {
        return popUpContent;
    }

    public void setPopUpBottom(String popUpBottom) {
        this.popUpBottom = popUpBottom;
    }

    public String getPopUpBottom() {
        return popUpBottom;
    }

    public void setTipsTitle(String tipsTitle) {
        this.tipsTitle = tipsTitle;
    }

    public String getTipsTitle() {
        return tipsTitle;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public String getTipsContent() {
        return tipsContent;
    }
}
