/*
 * Data for one banner: the image, an int type, the jump URL, a first-lottery flag and bizType,
 * each with a plain getter and setter. The flag's accessors keep "Is" in their names:
 * getIsFirstLottery and setIsFirstLottery.
 */
package com.norvivel.live.entity;

public class BannerInfo {

    private String pic;
    private int type;
    private String jumpUrl;
    private boolean isFirstLottery;
    private String bizType;

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setIsFirstLottery(boolean isFirstLottery) {
        this.isFirstLottery = isFirstLottery;
    }

    public boolean getIsFirstLottery() {
        return isFirstLottery;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBizType() {
        return bizType;
    }
}
