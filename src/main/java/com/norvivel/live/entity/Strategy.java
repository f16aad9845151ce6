/*
 * Holds a flat set of configuration values (strings, ints, booleans, string lists, and nested
 * GenderMatchCoin, UserInvitation and BroadcasterWallTag objects) behind plain get/set pairs with
 * no validation, defaults or derived values. Each setter stores its argument directly and each
 * getter returns the stored value, so lists passed in are shared with the caller rather than
 * copied, and later changes to them show through. Fields that are never set keep Java defaults:
 * false for booleans, 0 for ints, and null for strings, lists and nested objects. No method
 * depends on another, so calls can come in any order.
 */
package com.norvivel.live.entity;

import java.util.List;

public class Strategy {

    private String activityCategory;
    private String activityCategoryImageUrl;
    /**
     * Plain string tags; broadcasterWallTagList below holds typed BroadcasterWallTag entries, and
     * nothing here keeps the two in step, so setting one leaves the other unchanged.
     */
    private List<String> broadcasterWallTags;
    /**
     * Nested object stored by reference; it is null until setGenderMatchCoin is called, so readers
     * must check before dereferencing it.
     */
    private GenderMatchCoin genderMatchCoin;
    /**
     * initTab and tabType are separate ints with no range check; any value, including negatives,
     * is stored as given.
     */
    private int initTab;
    /**
     * Primitive booleans like this one read false both when explicitly set to false and when never
     * set, so the two cases cannot be told apart from this object.
     */
    private boolean isAutoAccept;
    private boolean isDisplayNotDisturbCall;
    private boolean isDisplayNotDisturbIm;
    private boolean isMaskOpen;
    private boolean isMatchCallFree;
    private boolean isNewTppUsable;
    private boolean isReviewPkg;
    private boolean isShowBroadcasterRank;
    private boolean isShowLP;
    private boolean isShowMatch;
    private boolean isShowMatchGender;
    /**
     * lpDiscount and lpPromotionDiscount are kept side by side as raw ints; this class neither
     * combines them nor picks one, so that choice lies with the caller.
     */
    private int lpDiscount;
    /**
     * This list, reviewOfficialBlacklistUserIds and topOfficialUserIds are independent; none is
     * merged, sorted or de-duplicated here, so duplicates and order survive exactly as set.
     */
    private List<String> officialBlacklistUserIds;
    private List<String> payChannels;
    private List<String> reviewOfficialBlacklistUserIds;
    private int tabType;
    private List<String> topOfficialUserIds;
    private UserInvitation userInvitation;
    private List<String> videoStreamCategory;
    /**
     * Defaults to 0 when absent, so a zero read cannot tell an explicit zero from a value that was
     * never supplied.
     */
    private int imSessionBalance;
    private List<String> imSessionBroadcasterIds;
    private int lpPromotionDiscount;
    private boolean isShowFlowInfo;
    private boolean isShowDeletedButton;
    /**
     * The four stay-second values are held as strings and never parsed here; null, empty or
     * non-numeric text is stored unchanged, so any conversion to a number and its error handling
     * belong to the reader.
     */
    private String freeUserCallStaySecond;
    private String freeUserImStaySecond;
    private String rechargeUserCallStaySecond;
    private String rechargeUserImStaySecond;
    private boolean isRandomUploadPaidEvents;
    private List<BroadcasterWallTag> broadcasterWallTagList;//技能标签
    /**
     * Independent of isCallRearCamera below; each flag must be set on its own.
     */
    private boolean isRearCamera;//是否打开默认后置摄像头
    private boolean isCallRearCamera;//通话时，是否打开默认后置摄像头

    public void setActivityCategory(String activityCategory) {
        this.activityCategory = activityCategory;
    }
    public String getActivityCategory() {
        return activityCategory;
    }

    public void setActivityCategoryImageUrl(String activityCategoryImageUrl) {
        this.activityCategoryImageUrl = activityCategoryImageUrl;
    }
    public String getActivityCategoryImageUrl() {
        return activityCategoryImageUrl;
    }

    /**
     * Stores the caller's list reference; a later add or remove on that list is visible through
     * getBroadcasterWallTags without another set call.
     */
    public void setBroadcasterWallTags(List<String> broadcasterWallTags) {
        this.broadcasterWallTags = broadcasterWallTags;
    }
    public List<String> getBroadcasterWallTags() {
        return broadcasterWallTags;
    }

    public void setGenderMatchCoin(GenderMatchCoin genderMatchCoin) {
        this.genderMatchCoin = genderMatchCoin;
    }
    public GenderMatchCoin getGenderMatchCoin() {
        return genderMatchCoin;
    }

    public void setInitTab(int initTab) {
        this.initTab = initTab;
    }
    public int getInitTab() {
        return initTab;
    }

    /**
     * Boolean accessors here are named getIsX/setIsX rather than isX/setX, so bean-style
     * introspection sees a property called isAutoAccept; keep the same prefix on both halves of
     * each pair, or tools will treat them as unrelated properties.
     */
    public void setIsAutoAccept(boolean isAutoAccept) {
        this.isAutoAccept = isAutoAccept;
    }
    public boolean getIsAutoAccept() {
        return isAutoAccept;
    }

    public void setIsDisplayNotDisturbCall(boolean isDisplayNotDisturbCall) {
        this.isDisplayNotDisturbCall = isDisplayNotDisturbCall;
    }
    public boolean getIsDisplayNotDisturbCall() {
        return isDisplayNotDisturbCall;
    }

    public void setIsDisplayNotDisturbIm(boolean isDisplayNotDisturbIm) {
        this.isDisplayNotDisturbIm = isDisplayNotDisturbIm;
    }
    public boolean getIsDisplayNotDisturbIm() {
        return isDisplayNotDisturbIm;
    }

    public void setIsMaskOpen(boolean isMaskOpen) {
        this.isMaskOpen = isMaskOpen;
    }
    public boolean getIsMaskOpen() {
        return isMaskOpen;
    }

    public void setIsMatchCallFree(boolean isMatchCallFree) {
        this.isMatchCallFree = isMatchCallFree;
    }
    public boolean getIsMatchCallFree() {
        return isMatchCallFree;
    }

    public void setIsNewTppUsable(boolean isNewTppUsable) {
        this.isNewTppUsable = isNewTppUsable;
    }
    public boolean getIsNewTppUsable() {
        return isNewTppUsable;
    }

    public void setIsReviewPkg(boolean isReviewPkg) {
        this.isReviewPkg = isReviewPkg;
    }
    public boolean getIsReviewPkg() {
        return isReviewPkg;
    }

    public void setIsShowBroadcasterRank(boolean isShowBroadcasterRank) {
        this.isShowBroadcasterRank = isShowBroadcasterRank;
    }
    public boolean getIsShowBroadcasterRank() {
        return isShowBroadcasterRank;
    }

    public void setIsShowLP(boolean isShowLP) {
        this.isShowLP = isShowLP;
    }
    public boolean getIsShowLP() {
        return isShowLP;
    }

    public void setIsShowMatch(boolean isShowMatch) {
        this.isShowMatch = isShowMatch;
    }
    public boolean getIsShowMatch() {
        return isShowMatch;
    }

    public void setIsShowMatchGender(boolean isShowMatchGender) {
        this.isShowMatchGender = isShowMatchGender;
    }
    public boolean getIsShowMatchGender() {
        return isShowMatchGender;
    }

    public void setLpDiscount(int lpDiscount) {
        this.lpDiscount = lpDiscount;
    }
    public int getLpDiscount() {
        return lpDiscount;
    }

    /**
     * Passing null clears the list rather than emptying it, so readers must handle both null and
     * an empty list.
     */
    public void setOfficialBlacklistUserIds(List<String> officialBlacklistUserIds) {
        this.officialBlacklistUserIds = officialBlacklistUserIds;
    }
    public List<String> getOfficialBlacklistUserIds() {
        return officialBlacklistUserIds;
    }

    /**
     * The payment channel strings keep whatever order the caller supplied; the class does not sort
     * or filter them.
     */
    public void setPayChannels(List<String> payChannels) {
        this.payChannels = payChannels;
    }
    public List<String> getPayChannels() {
        return payChannels;
    }

    public void setReviewOfficialBlacklistUserIds(List<String> reviewOfficialBlacklistUserIds) {
        this.reviewOfficialBlacklistUserIds = reviewOfficialBlacklistUserIds;
    }
    public List<String> getReviewOfficialBlacklistUserIds() {
        return reviewOfficialBlacklistUserIds;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }
    public int getTabType() {
        return tabType;
    }

    public void setTopOfficialUserIds(List<String> topOfficialUserIds) {
        this.topOfficialUserIds = topOfficialUserIds;
    }
    public List<String> getTopOfficialUserIds() {
        return topOfficialUserIds;
    }

    /**
     * Replaces the nested invitation object wholesale; there is no merge with a previously stored
     * instance.
     */
    public void setUserInvitation(UserInvitation userInvitation) {
        this.userInvitation = userInvitation;
    }
    public UserInvitation getUserInvitation() {
        return userInvitation;
    }

    public void setVideoStreamCategory(List<String> videoStreamCategory) {
        this.videoStreamCategory = videoStreamCategory;
    }
    public List<String> getVideoStreamCategory() {
        return videoStreamCategory;
    }

    public void setImSessionBalance(int imSessionBalance) {
        this.imSessionBalance = imSessionBalance;
    }
    public int getImSessionBalance() {
        return imSessionBalance;
    }

    public void setImSessionBroadcasterIds(List<String> imSessionBroadcasterIds) {
        this.imSessionBroadcasterIds = imSessionBroadcasterIds;
    }
    public List<String> getImSessionBroadcasterIds() {
        return imSessionBroadcasterIds;
    }

    public void setLpPromotionDiscount(int lpPromotionDiscount) {
        this.lpPromotionDiscount = lpPromotionDiscount;
    }
    public int getLpPromotionDiscount() {
        return lpPromotionDiscount;
    }

    public void setIsShowFlowInfo(boolean isShowFlowInfo) {
        this.isShowFlowInfo = isShowFlowInfo;
    }
    public boolean getIsShowFlowInfo() {
        return isShowFlowInfo;
    }

    public void setIsShowDeletedButton(boolean isShowDeletedButton) {
        this.isShowDeletedButton = isShowDeletedButton;
    }
    public boolean getIsShowDeletedButton() {
        return isShowDeletedButton;
    }

    public void setFreeUserCallStaySecond(String freeUserCallStaySecond) {
        this.freeUserCallStaySecond = freeUserCallStaySecond;
    }
    public String getFreeUserCallStaySecond() {
        return freeUserCallStaySecond;
    }

    public void setFreeUserImStaySecond(String freeUserImStaySecond) {
        this.freeUserImStaySecond = freeUserImStaySecond;
    }
    public String getFreeUserImStaySecond() {
        return freeUserImStaySecond;
    }

    public void setRechargeUserCallStaySecond(String rechargeUserCallStaySecond) {
        this.rechargeUserCallStaySecond = rechargeUserCallStaySecond;
    }
    public String getRechargeUserCallStaySecond() {
        return rechargeUserCallStaySecond;
    }

    public void setRechargeUserImStaySecond(String rechargeUserImStaySecond) {
        this.rechargeUserImStaySecond = rechargeUserImStaySecond;
    }
    public String getRechargeUserImStaySecond() {
        return rechargeUserImStaySecond;
    }

    public void setIsRandomUploadPaidEvents(boolean isRandomUploadPaidEvents) {
        this.isRandomUploadPaidEvents = isRandomUploadPaidEvents;
    }
    public boolean getIsRandomUploadPaidEvents() {
        return isRandomUploadPaidEvents;
    }

    /**
     * Returns the live list, or null when it was never supplied, so callers iterating it should
     * guard against null.
     */
    public List<BroadcasterWallTag> getBroadcasterWallTagList() {
        return broadcasterWallTagList;
    }

    public void setBroadcasterWallTagList(List<BroadcasterWallTag> broadcasterWallTagList) {
        this.broadcasterWallTagList = broadcasterWallTagList;
    }

    public void setIsRearCamera(boolean isRearCamera) {
        this.isRearCamera = isRearCamera;
    }
    public boolean getIsRearCamera() {
        return isRearCamera;
    }

    /**
     * Reads false when never set; no fallback to isRearCamera is applied.
     */
    public void setIsCallRearCamera(boolean isCallRearCamera) {
        this.isCallRearCamera = isCallRearCamera;
    }
    public boolean getIsCallRearCamera() {
        return isCallRearCamera;
    }
}
