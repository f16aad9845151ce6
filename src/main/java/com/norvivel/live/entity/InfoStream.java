/*
 * One entry of a user stream: id, avatar, nickname, age, gender, country, call coin price and
 * status, each with a plain getter and setter. The int fields stay 0 and the strings null until
 * set, and nothing validates them.
 */
package com.norvivel.live.entity;

public class InfoStream {

    private String userId;
    private String avatar;
    private String nickname;
    private int age;
    private int gender;
    private String country;
    private int callCoins;
    /**
     * A free string with no check here.
     */
    private String status;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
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

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setCallCoins(int callCoins) {
        this.callCoins = callCoins;
    }

    public int getCallCoins() {
        return callCoins;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
