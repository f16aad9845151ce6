/*
 * Holds the result of creating a recharge order: goods code and name, order and trade numbers, two
 * amounts, a currency and a request URL, each set and read on its own with no checks.
 */
package com.norvivel.live.entity;

public class RechargeCreateResp {

    /**
     * 物品code
     */
    private String goodsCode;
    /**
     * 物品名称
     */
    private String goodsName;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 支付金额
     */
    private double paidAmount;
    /**
     * 支付币种
     */
    private String paidCurrency;
    /**
     * 支付金额
     */
    private double payAmount;
    /**
     * 请求地址
     */
    private String requestUrl;
    /**
     * 交易No
     */
    private String tradeNo;

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * paidAmount and payAmount are separate doubles; nothing here derives one from the other or
     * compares them, so both must be read as sent.
     */
    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    /**
     * The currency is a separate String, so neither amount carries its own currency; read the
     * amounts together with this field.
     */
    public void setPaidCurrency(String paidCurrency) {
        this.paidCurrency = paidCurrency;
    }

    public String getPaidCurrency() {
        return paidCurrency;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

}
