/*
 * Holds an invitation offer on a goods entry. It keeps the goods fields as in GoodsResp, but with
 * double rupee prices, and adds extra-coin values, remaining-time values, recharge counts, an
 * invitation id, an original code and tags. Each accessor reads or writes one field with no checks
 * or conversion. So no value is derived from another: extraCoin is not computed from
 * extraCoinPercent and exchangeCoin, and the two remaining-time fields are not synced. Unset
 * numbers are 0, strings null and the flag false.
 */
package com.norvivel.live.entity;

public class InvitationResp {

    private String goodsId;
    private String code;
    private String icon;
    private double discount;
    private double originalPrice;
    private double price;
    private int exchangeCoin;
    /**
     * Double here, while GoodsResp keeps rupee prices as ints, so values copied between the two
     * types need an explicit cast.
     */
    private double originalPriceRupee;
    private double priceRupee;
    private boolean isPromotion;
    /**
     * Percent and absolute extra coins are stored separately; setting one leaves the other
     * unchanged.
     */
    private int extraCoinPercent;
    private int extraCoin;
    /**
     * Remaining time kept as a string, so callers must parse it before doing arithmetic.
     */
    private String remainMilliseconds;
    /**
     * Separate from capableRechargeNum below; nothing compares or limits one against the other.
     */
    private int rechargeNum;
    private String invitationId;
    /**
     * Stored next to code; neither setter copies one into the other.
     */
    private String originalCode;

    /**
     * An int of milliseconds tops out at 2,147,483,647, about 24.8 days, so longer spans cannot be
     * held here.
     */
    private int surplusMillisecond;
    private int capableRechargeNum;
    /**
     * One string, not a list; any splitting into separate tags is done by callers.
     */
    private String tags;

    public int getSurplusMillisecond() {
        return surplusMillisecond;
    }

    public void setSurplusMillisecond(int surplusMillisecond) {
        this.surplusMillisecond = surplusMillisecond;
    }

    public int getCapableRechargeNum() {
        return capableRechargeNum;
    }

    public void setCapableRechargeNum(int capableRechargeNum) {
        this.capableRechargeNum = capableRechargeNum;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getOriginalCode() {
        return originalCode;
    }

    public void setOriginalCode(String originalCode) {
        this.originalCode = originalCode;
    }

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

    public void setOriginalPriceRupee(double originalPriceRupee) {
        this.originalPriceRupee = originalPriceRupee;
    }

    public double getOriginalPriceRupee() {
        return originalPriceRupee;
    }

    public void setPriceRupee(double priceRupee) {
        this.priceRupee = priceRupee;
    }

    public double getPriceRupee() {
        return priceRupee;
    }

    /**
     * Paired with getIsPromotion below instead of an isPromotion getter.
     */
    public void setIsPromotion(boolean isPromotion) {
        this.isPromotion = isPromotion;
    }

    public boolean getIsPromotion() {
        return isPromotion;
    }

    public void setExtraCoinPercent(int extraCoinPercent) {
        this.extraCoinPercent = extraCoinPercent;
    }

    public int getExtraCoinPercent() {
        return extraCoinPercent;
    }

    public void setExtraCoin(int extraCoin) {
        this.extraCoin = extraCoin;
    }

    public int getExtraCoin() {
        return extraCoin;
    }

    public void setRemainMilliseconds(String remainMilliseconds) {
        this.remainMilliseconds = remainMilliseconds;
    }

    public String getRemainMilliseconds() {
        return remainMilliseconds;
    }

    public void setRechargeNum(int rechargeNum) {
        this.rechargeNum = rechargeNum;
    }

    public int getRechargeNum() {
        return rechargeNum;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public String getInvitationId() {
        return invitationId;
    }
}
