/*
 * Holds three independent coin amounts for male, female and both. Nothing ties bothCoins to the
 * other two; each int defaults to 0 and is stored unchanged.
 */
package com.norvivel.live.entity;

public class GenderMatchCoin {

    private int maleCoins;
    private int femaleCoins;
    private int bothCoins;

    public void setMaleCoins(int maleCoins) {
        this.maleCoins = maleCoins;
    }

    public int getMaleCoins() {
        return maleCoins;
    }

    public void setFemaleCoins(int femaleCoins) {
        this.femaleCoins = femaleCoins;
    }

    public int getFemaleCoins() {
        return femaleCoins;
    }

    public void setBothCoins(int bothCoins) {
        this.bothCoins = bothCoins;
    }

    public int getBothCoins() {
        return bothCoins;
    }
}
