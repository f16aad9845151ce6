/*
 * Holds an int balance and a list of broadcaster ids; both are stored and returned unchanged, and
 * the list is null until set.
 */
package com.norvivel.live.entity;

import java.util.List;

public class CreateImSessionResp {

    private int balance;
    private List<String> broadcasterIds;

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getBalance() {
        return balance;
    }

    public void setBroadcasterIds(List<String> broadcasterIds) {
        this.broadcasterIds = broadcasterIds;
    }

    public List<String> getBroadcasterIds() {
        return broadcasterIds;
    }
}
