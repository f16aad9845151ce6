/*
 * Gift data with a string code and a coin price held as an int, neither of which is checked.
 */
package com.norvivel.live.entity;

public class GiftResp {

    private String code;
    private int coinPrice;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCoinPrice(int coinPrice) {
        this.coinPrice = coinPrice;
    }

    public int getCoinPrice() {
        return coinPrice;
    }
}
