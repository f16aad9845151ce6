/*
 * Describes one purchase option and any promotion attached to it: flags and tags, discount and
 * price figures, coin amounts, recharge counters, validity and two countdown values. Every field
 * is set and read independently. Nothing here computes the discounted price from the original
 * price, the bonus coins from the percentage, or the remaining recharges from the two counters, so
 * the sender must supply them already consistent.
 */
package com.norvivel.live.entity;

public class PromotionResp {

    /**
     * 当前档位是否处于活动状态
     */
    private boolean isPromotion;

    /**
     * 活动标签
     */
    private String tags;
    /**
     * 优惠券码id
     */
    private String invitationId;
    /**
     * 类型(新人首任,下载首冲等)
     */
    private String type;
    /**
     * 可充值次数
     */
    private int capableRechargeNum;
    /**
     * 该活动已充值次数
     */
    private int rechargeNum;
    /**
     * code and originalCode are separate strings; nothing links them, so changing one does not
     * update the other.
     */
    private String code;
    private String originalCode;
    /**
     * 折扣力度
     */
    private double discount;
    /**
     * 原始展示价格
     */
    private double originalPrice;
    /**
     * 原始展示价格rupee
     */
    private double originalPriceRupee;
    /**
     * 原始兑币比例
     */
    private int exchangeCoin;
    /**
     * 附加赠送币
     */
    private int extraCoin;
    /**
     * 赠送币比例
     */
    private int extraCoinPercent;
    /**
     * 印度卢比
     */
    private double priceRupee;
    /**
     * 进行折扣后的价格
     */
    private double price;
    /**
     * Null until set, like the other String fields; unset int and double fields read 0.
     */
    private String icon;
    /**
     * 物品id
     */
    private String goodsId;
    /**
     * 剩余毫秒数
     */
    private int remainMilliseconds;

    /**
     * validity is a bare count and validityUnit names its unit as text, so the two must be read
     * together; a validity of 7, for example, means nothing without its unit.
     */
    private int validity;
    private String validityUnit;
    /**
     * 剩余毫秒数
     */
    private int surplusMillisecond;

    /**
     * Holds the allowed number of recharges; rechargeNum is kept beside it with no check that it
     * stays at or below this value.
     */
    public void setCapableRechargeNum(int capableRechargeNum) {
        this.capableRechargeNum = capableRechargeNum;
    }

    public int getCapableRechargeNum() {
        return capableRechargeNum;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Stored as a double with no range check; price is not derived from it here, so changing the
     * discount alone leaves price unchanged.
     */
    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setExchangeCoin(int exchangeCoin) {
        this.exchangeCoin = exchangeCoin;
    }

    public int getExchangeCoin() {
        return exchangeCoin;
    }

    public void setExtraCoin(int extraCoin) {
        this.extraCoin = extraCoin;
    }

    public int getExtraCoin() {
        return extraCoin;
    }

    public void setExtraCoinPercent(int extraCoinPercent) {
        this.extraCoinPercent = extraCoinPercent;
    }

    public int getExtraCoinPercent() {
        return extraCoinPercent;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public String getInvitationId() {
        return invitationId;
    }

    /**
     * Starts false; the accessors use the getIs/setIs form, so bean introspection names the
     * property isPromotion.
     */
    public void setIsPromotion(boolean isPromotion) {
        this.isPromotion = isPromotion;
    }

    public boolean getIsPromotion() {
        return isPromotion;
    }

    public void setOriginalCode(String originalCode) {
        this.originalCode = originalCode;
    }

    public String getOriginalCode() {
        return originalCode;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPriceRupee(double originalPriceRupee) {
        this.originalPriceRupee = originalPriceRupee;
    }

    public double getOriginalPriceRupee() {
        return originalPriceRupee;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void setPriceRupee(double priceRupee) {
        this.priceRupee = priceRupee;
    }

    public double getPriceRupee() {
        return priceRupee;
    }

    public void setRechargeNum(int rechargeNum) {
        this.rechargeNum = rechargeNum;
    }

    public int getRechargeNum() {
        return rechargeNum;
    }

    /**
     * An int count of milliseconds, so it holds at most 2147483647, about 24.8 days;
     * surplusMillisecond is a second, independent field of the same kind.
     */
    public void setRemainMilliseconds(int remainMilliseconds) {
        this.remainMilliseconds = remainMilliseconds;
    }

    public int getRemainMilliseconds() {
        return remainMilliseconds;
    }

    public void setSurplusMillisecond(int surplusMillisecond) {
        this.surplusMillisecond = surplusMillisecond;
    }

    public int getSurplusMillisecond() {
        return surplusMillisecond;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTags() {
        return tags;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getValidity() {
        return validity;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    public String getValidityUnit() {
        return validityUnit;
    }

    public void setValidityUnit(String validityUnit) {
        this.validityUnit = validityUnit;
    }
}
