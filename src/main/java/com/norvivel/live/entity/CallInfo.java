/*
 * Peer details for the caller side of a call, Serializable so it can travel as the CALL_INFO
 * Intent extra. VideoChatViewActivity reads only userId, nickname and avatar from it; the other
 * fields are just carried.
 */
package com.norvivel.live.entity;

import java.io.Serializable;

public class CallInfo implements Serializable {

    private String userId;
    private String nickname;
    private String avatar;
    private String country;
    /**
     * The int fields are 0 until set, since no constructor assigns them.
     */
    private int age;
    private int gender;
    /**
     * Held as an int, with no range check here.
     */
    private int callCoins;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    public void setCallCoins(int callCoins) {
        this.callCoins = callCoins;
    }

    public int getCallCoins() {
        return callCoins;
    }
}
