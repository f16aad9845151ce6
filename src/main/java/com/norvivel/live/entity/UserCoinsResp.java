/*
 * Carries a single coin count as an int, which reads 0 if never set.
 */
package com.norvivel.live.entity;

public class UserCoinsResp  {

    private int availableCoins;

    public void setAvailableCoins(int availableCoins) {
        this.availableCoins = availableCoins;
    }
    public int getAvailableCoins() {
        return availableCoins;
    }
}
