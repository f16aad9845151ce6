/*
 * Holds FAQ text plus a list of FaqInfoList entries; the list reference is stored and returned as
 * given and is null until set.
 */
package com.norvivel.live.entity;

import java.util.List;

public class FAQResp {

    private String content;
    private List<FaqInfoList> faqInfoList;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setFaqInfoList(List<FaqInfoList> faqInfoList) {
        this.faqInfoList = faqInfoList;
    }

    public List<FaqInfoList> getFaqInfoList() {
        return faqInfoList;
    }
}
