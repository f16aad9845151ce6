/*
 * Holds a title, a bottom text and a coin count for display, each stored and returned as given;
 * the coin count reads 0 when never set.
 */
package com.norvivel.live.entity;

public class PresentedResp {

    /**
     * title
     */
    private String title;
    private String bottomDocument;
    /**
     * 赠送金币数量
     */
    private int coins;

    public void setBottomDocument(String bottomDocument) {
        this.bottomDocument = bottomDocument;
    }

    public String getBottomDocument() {
        return bottomDocument;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getCoins() {
        return coins;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
