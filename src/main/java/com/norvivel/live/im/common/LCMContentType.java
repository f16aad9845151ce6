/*
 * String constants for the contentType carried by SingleJsonMsg and NoneFlagMsg; sender and
 * receiver must use exactly these values to agree.
 */
package com.norvivel.live.im.common;

/**
 * 自定义消息的 contentType
 */
public class LCMContentType {
    public static final String GIFT = "gift";                   // 礼物
    public static final String TPP = "tpp";                     // 第三方链接
    public static final String RECHARGE_LINK = "recharge_link"; // 充值链接按钮
    public static final String SPECIAL_OFFER = "special_offer"; // 特惠刷新
    public static final String ACTIVITY_MSG = "activity_msg";   // 活动刷新
    public static final String ONLINE_PUSH = "online_push";     // 在线推送
}
