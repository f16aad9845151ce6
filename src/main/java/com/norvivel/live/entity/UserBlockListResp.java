/*
 * Plain mutable data holder for one person in a block-list response, with a getter and a setter
 * for each field and no checks. There is no constructor, so strings stay null and numbers stay
 * zero until a setter runs.
 */
package com.norvivel.live.entity;

public class UserBlockListResp {

    private String broadcasterId;
    private String avatar;
    private String nickName;
    private int age;
    /**
     * Gender is an int code; ViewUtils colours and picks icons for 1 and 2 and treats any other
     * value as neutral.
     */
    private int gender;
    private String registerCountry;

    public void setBroadcasterId(String broadcasterId) {
        this.broadcasterId = broadcasterId;
    }

    public String getBroadcasterId() {
        return broadcasterId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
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

    public void setRegisterCountry(String registerCountry) {
        this.registerCountry = registerCountry;
    }

    public String getRegisterCountry() {
        return registerCountry;
    }
}
