/*
 * Holds two string lists, gifts and labels; setters store the given list reference and getters
 * return it, so callers share one list and either may be null.
 */
package com.norvivel.live.entity;

import java.util.List;

public class BroadcasterExtraInfo {

    private List<String> giftList;
    private List<String> labelsList;

    public void setGiftList(List<String> giftList) {
        this.giftList = giftList;
    }

    public List<String> getGiftList() {
        return giftList;
    }

    public void setLabelsList(List<String> labelsList) {
        this.labelsList = labelsList;
    }

    public List<String> getLabelsList() {
        return labelsList;
    }
}
