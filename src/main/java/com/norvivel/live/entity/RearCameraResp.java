/*
 * Holds whether the rear camera is open, plus the coins and number of days tied to opening it,
 * each stored and returned without checks.
 */
package com.norvivel.live.entity;

/**
 * 后置摄像头的信息
 */
public class RearCameraResp {

    /**
     * Starts false and is read through getIsOpenCamera.
     */
    private boolean isOpenCamera;

    /**
     * 开启后置镜头需要的金币
     */
    private int openCoins;

    /**
     * 开启后置镜头的时长
     */
    private int openDay;

    public void setIsOpenCamera(boolean isOpenCamera) {
        this.isOpenCamera = isOpenCamera;
    }

    public boolean getIsOpenCamera() {
        return isOpenCamera;
    }

    public void setOpenCoins(int openCoins) {
        this.openCoins = openCoins;
    }

    public int getOpenCoins() {
        return openCoins;
    }

    public void setOpenDay(int openDay) {
        this.openDay = openDay;
    }

    public int getOpenDay() {
        return openDay;
    }

}
