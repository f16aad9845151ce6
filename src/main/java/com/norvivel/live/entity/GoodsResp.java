/*
 * Holds one purchasable goods entry: id, code, icon, prices, discount, a coin amount and a
 * promotion flag. Every value is stored as given. Discount is never computed from price and
 * originalPrice, so the three can disagree if a caller sets them apart. Unset doubles and ints are
 * 0, unset strings null and the flag false.
 */
package com.norvivel.live.entity;

public class GoodsResp {

    private String goodsId;
    private String code;
    private String icon;
    /**
     * Double amounts carry binary rounding, so exact money comparisons on them need care.
     */
    private double discount;
    private double originalPrice;
    private double price;
    private int exchangeCoin;
    /**
     * Rupee prices here are ints, held apart from the double prices above, and no conversion links
     * the two.
     */
    private int originalPriceRupee;
    private int priceRupee;
    /**
     * Reached through setIsPromotion and getIsPromotion rather than an isPromotion getter.
     */
    private boolean isPromotion;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void setExchangeCoin(int exchangeCoin) {
        this.exchangeCoin = exchangeCoin;
    }

    public int getExchangeCoin() {
        return exchangeCoin;
    }

    public void setOriginalPriceRupee(int originalPriceRupee) {
        this.originalPriceRupee = originalPriceRupee;
    }

    public int getOriginalPriceRupee() {
        return originalPriceRupee;
    }

    public void setPriceRupee(int priceRupee) {
        this.priceRupee = priceRupee;
    }

    public int getPriceRupee() {
        return priceRupee;
    }

    public void setIsPromotion(boolean isPromotion) {
        this.isPromotion = isPromotion;
    }

    public boolean getIsPromotion() {
        return isPromotion;
    }
}
