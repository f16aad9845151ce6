/*
 * One video entry: the poster's id, avatar, nickname, country, follow count and list of
 * VideoPaths. ViewPager2Activity gets a list of these from StorageUtil.loadVideo and hands it to
 * ViewPagerAdapter. There is no logic here beyond getters and setters.
 */
package com.norvivel.live.entity;

import java.util.List;

public class ChrVideoStream {

    private String userId;
    private String avatar;
    private String nickname;
    private String country;
    private int followNum;
    /**
     * Kept as given; null until set.
     */
    private List<VideoPaths> videoPaths;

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

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setVideoPaths(List<VideoPaths> videoPaths) {
        this.videoPaths = videoPaths;
    }

    public List<VideoPaths> getVideoPaths() {
        return videoPaths;
    }
}
