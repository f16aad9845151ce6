/*
 * Holds a user's profile and account state (identity, avatar URLs, demographic fields, counters,
 * status flags, VIP data, media and tags) as private fields behind plain get/set pairs with no
 * validation. It implements Serializable, and since no field is transient, every field is included
 * when an instance is written with Java object serialization. Setters store values as given and
 * getters return them unchanged, so the mediaList and tagsList lists are shared with whoever set
 * them. Fields never set read as false, 0 or null.
 */
package com.norvivel.live.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure; adding,
 * removing or retyping a field changes it and makes previously serialized instances fail to
 * deserialize with InvalidClassException.
 */
public class UserInfo implements Serializable {

    private String about;
    /**
     * age and birthday are held separately and neither is derived from the other, so they can
     * disagree if set inconsistently.
     */
    private int age;
    private int auditStatus;
    /**
     * This balance is a snapshot inside the profile; UserCoinsResp carries its own availableCoins,
     * and nothing here links the two, so one must be copied into the other explicitly to stay in
     * step.
     */
    private int availableCoins;
    /**
     * The four avatar strings (avatar plus the thumb, middle-thumb and full URLs) are independent;
     * none is derived from another, so a missing one reads null rather than falling back to a
     * sibling.
     */
    private String avatar;
    private String avatarMiddleThumbUrl;
    private String avatarThumbUrl;
    private String avatarUrl;
    private String birthday;
    private String country;
    private String favors;
    private int followNum;
    /**
     * gender, grade, level and userType are raw ints with no range check or enum mapping in this
     * class.
     */
    private int gender;
    private int grade;
    /**
     * The status flags below are primitive booleans, so an absent value and an explicit false look
     * the same to readers.
     */
    private boolean isAnswer;
    private boolean isBlock;
    private boolean isFriend;
    private boolean isRecharge;
    private boolean isShowReviewSupplementTips;
    private boolean isSpecialFollow;
    private boolean isSwitchNotDisturbCall;
    private boolean isSwitchNotDisturbIm;
    private boolean isVip;
    private String language;
    private int level;
    /**
     * Declared only as the List interface, so Java serialization of this object succeeds only if
     * the runtime list and its elements are themselves serializable.
     */
    private List<MediaList> mediaList;
    private String nickname;
    private int praiseNum;
    /**
     * Stored as plain text and, being non-transient, written out whenever the object is
     * serialized.
     */
    private String rongcloudToken;
    private List<String> tagsList;
    /**
     * unitPrice and vipUnitPrice are separate ints; this class does not choose between them based
     * on isVip.
     */
    private int unitPrice;
    private String userId;
    private int userType;
    /**
     * Expiry time is an unparsed string; nothing here compares it with the current time or updates
     * isVip from it.
     */
    private String vipExpiryTime;
    private int vipUnitPrice;
    private String email;

    public void setAbout(String about) {
        this.about = about;
    }
    public String getAbout() {
        return about;
    }

    public void setAge(int age) {
        this.age = age;
    }
    public int getAge() {
        return age;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAvailableCoins(int availableCoins) {
        this.availableCoins = availableCoins;
    }
    public int getAvailableCoins() {
        return availableCoins;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getAvatar() {
        return avatar;
    }

    public void setAvatarMiddleThumbUrl(String avatarMiddleThumbUrl) {
        this.avatarMiddleThumbUrl = avatarMiddleThumbUrl;
    }
    public String getAvatarMiddleThumbUrl() {
        return avatarMiddleThumbUrl;
    }

    public void setAvatarThumbUrl(String avatarThumbUrl) {
        this.avatarThumbUrl = avatarThumbUrl;
    }
    public String getAvatarThumbUrl() {
        return avatarThumbUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
    public String getBirthday() {
        return birthday;
    }

    public void setCountry(String country) {
        this.country = country;
    }
    public String getCountry() {
        return country;
    }

    public void setFavors(String favors) {
        this.favors = favors;
    }
    public String getFavors() {
        return favors;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }
    public int getFollowNum() {
        return followNum;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
    public int getGender() {
        return gender;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }
    public int getGrade() {
        return grade;
    }

    public void setIsAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }
    public boolean getIsAnswer() {
        return isAnswer;
    }

    public void setIsBlock(boolean isBlock) {
        this.isBlock = isBlock;
    }
    public boolean getIsBlock() {
        return isBlock;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }
    public boolean getIsFriend() {
        return isFriend;
    }

    public void setIsRecharge(boolean isRecharge) {
        this.isRecharge = isRecharge;
    }
    public boolean getIsRecharge() {
        return isRecharge;
    }

    public void setIsShowReviewSupplementTips(boolean isShowReviewSupplementTips) {
        this.isShowReviewSupplementTips = isShowReviewSupplementTips;
    }
    public boolean getIsShowReviewSupplementTips() {
        return isShowReviewSupplementTips;
    }

    public void setIsSpecialFollow(boolean isSpecialFollow) {
        this.isSpecialFollow = isSpecialFollow;
    }
    public boolean getIsSpecialFollow() {
        return isSpecialFollow;
    }

    public void setIsSwitchNotDisturbCall(boolean isSwitchNotDisturbCall) {
        this.isSwitchNotDisturbCall = isSwitchNotDisturbCall;
    }
    public boolean getIsSwitchNotDisturbCall() {
        return isSwitchNotDisturbCall;
    }

    public void setIsSwitchNotDisturbIm(boolean isSwitchNotDisturbIm) {
        this.isSwitchNotDisturbIm = isSwitchNotDisturbIm;
    }
    public boolean getIsSwitchNotDisturbIm() {
        return isSwitchNotDisturbIm;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }
    public boolean getIsVip() {
        return isVip;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
    public String getLanguage() {
        return language;
    }

    public void setLevel(int level) {
        this.level = level;
    }
    public int getLevel() {
        return level;
    }

    /**
     * Stores the reference directly, so mutating the passed list later changes this profile's
     * media.
     */
    public void setMediaList(List<MediaList> mediaList) {
        this.mediaList = mediaList;
    }
    public List<MediaList> getMediaList() {
        return mediaList;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getNickname() {
        return nickname;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }
    public int getPraiseNum() {
        return praiseNum;
    }

    public void setRongcloudToken(String rongcloudToken) {
        this.rongcloudToken = rongcloudToken;
    }
    public String getRongcloudToken() {
        return rongcloudToken;
    }

    /**
     * Null and an empty list are kept distinct, so readers must handle both.
     */
    public void setTagsList(List<String> tagsList) {
        this.tagsList = tagsList;
    }
    public List<String> getTagsList() {
        return tagsList;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }
    public int getUnitPrice() {
        return unitPrice;
    }

    /**
     * The user ID is not checked for null or blank; two UserInfo objects with the same ID stay
     * distinct, since equals and hashCode are not overridden.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getUserId() {
        return userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
    public int getUserType() {
        return userType;
    }

    public void setVipExpiryTime(String vipExpiryTime) {
        this.vipExpiryTime = vipExpiryTime;
    }
    public String getVipExpiryTime() {
        return vipExpiryTime;
    }

    public void setVipUnitPrice(int vipUnitPrice) {
        this.vipUnitPrice = vipUnitPrice;
    }
    public int getVipUnitPrice() {
        return vipUnitPrice;
    }

    public void setEmail(String email) {
        this.email = email;
    }
    public String getEmail() {
        return email;
    }
}
