/*
 * Data for one friend: id, nickname, avatar URL, age, gender, country and online status, each with
 * a plain getter and setter and no checks. age and gender are 0 until set.
 */
package com.norvivel.live.entity;

public class FriendsInfo {

    private String userId;
    private String nickname;
    private String avatarUrl;
    private int age;
    private int gender;
    private String country;
    /**
     * A free string; nothing here checks it against the OnlineStatus constants.
     */
    private String onlineStatus;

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

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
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

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }
}
