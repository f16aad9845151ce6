/*
 * A tag name with its list of sub-tags. The list is stored and returned as given, and it is null
 * until set.
 */
package com.norvivel.live.entity;

import java.util.List;

public class BroadcasterWallTag {

    private String tagName;
    private List<String> subTagList;

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagName() {
        return tagName;
    }

    public void setSubTagList(List<String> subTagList) {
        this.subTagList = subTagList;
    }

    public List<String> getSubTagList() {
        return subTagList;
    }
}
