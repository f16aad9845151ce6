/*
 * Declares the app's server calls as an annotation-driven interface: each method carries a
 * NetMethod annotation giving the path and the request field name for each argument, in argument
 * order. The result comes back through an RxJava Observable typed to what the caller receives.
 * That is Boolean for most write calls, a List for searches and catalogs, or a response entity.
 * Some methods add action = "get" and some set paramType. fastLogin is the only one marked
 * accessToken = false.
 */
package com.norvivel.live.http;

import com.norvivel.live.entity.ActivityMsgResp;
import com.norvivel.live.entity.AvatarResp;
import com.norvivel.live.entity.BannerInfo;
import com.norvivel.live.entity.BroadcasterExtraInfo;
import com.norvivel.live.entity.CallResultResp;
import com.norvivel.live.entity.ChrVideoStream;
import com.norvivel.live.entity.CreateImSessionResp;
import com.norvivel.live.entity.FAQResp;
import com.norvivel.live.entity.FriendsInfo;
import com.norvivel.live.entity.GiftResp;
import com.norvivel.live.entity.GiveGiftResp;
import com.norvivel.live.entity.InfoStream;
import com.norvivel.live.entity.LogQuery;
import com.norvivel.live.entity.MediaList;
import com.norvivel.live.entity.OnCall;
import com.norvivel.live.entity.PresentedResp;
import com.norvivel.live.entity.PromotionResp;
import com.norvivel.live.entity.RearCameraResp;
import com.norvivel.live.entity.RechargeCreateResp;
import com.norvivel.live.entity.RespBody;
import com.norvivel.live.entity.Strategy;
import com.norvivel.live.entity.TaskListResp;
import com.norvivel.live.entity.UserBlockListResp;
import com.norvivel.live.entity.UserCoinsResp;
import com.norvivel.live.entity.UserInfo;
import com.xuexiang.xhttp2.annotation.NetMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * Several pairs share a path or parameter names, so a caller picks the variant by which arguments
 * it sends. For example, getMyUserInfo and getUserInfo use the same path, and getChargeMedia and
 * getBroadcasterExtraInfo send their broadcaster argument under the name userId.
 */
public interface ProxyService {

    /**
     * The only call with accessToken set to false; it also uses paramType 2, and sends oauthType
     * and token under exactly those names.
     */
    @NetMethod(accessToken = false, paramType = 2, url = "/a3c096c1-133a-4586-ba50-76d56d77a630", parameterNames = {"oauthType", "token"})
    Observable<RespBody> fastLogin(String oauthType, String token);


    /**
     * Both ids are sent as strings; the Boolean reply is the only result the caller gets, with no
     * media details returned.
     */
    @NetMethod(parameterNames = {"broadcasterId", "mediaId"}, url = "/8c95dc62-45b9-4f2c-b65f-9b6ac35942c0")
    Observable<Boolean> unlockMedia(String broadcasterId, String mediaId);

    /**
     * Takes the same invitationId as broadcasterInvitation, but as a get request that yields only
     * a Boolean.
     */
    @NetMethod(action = "get", parameterNames = "invitationId", url = "/4f99aa07-6346-4ac2-ade0-9b01642b155c")
    Observable<Boolean> checkBroadcasterInvitation(String invitationId);

    /**
     * Adds payChannel beside the invitation id and returns a list of offers rather than a flag.
     */
    @NetMethod(parameterNames = {"invitationId", "payChannel"}, url = "/090dfccc-f8f8-46ec-8748-7d8f35de8708")
    Observable<List<PromotionResp>> broadcasterInvitation(String invitationId, String payChannel);

    @NetMethod(parameterNames = "broadcasterId", url = "/user/createImSession")
    Observable<CreateImSessionResp> createImSession(String broadcasterId);

    /**
     * Unlike most arguments here, mode is an int, so callers pass the number itself rather than a
     * string.
     */
    @NetMethod(parameterNames = "mode", url = "/cab6a154-acb7-4e44-b7fa-520f8e68da6e")
    Observable<Boolean> modeSwitch(int mode);

    /**
     * No parameterNames are given; with paramType 4 the whole List of LogQuery entries is the
     * request content instead of named fields.
     */
    @NetMethod(paramType = 4, url = "/log/live-chat")
    Observable<Boolean> logChat(List<LogQuery> logQueries);

    /**
     * Same path as getUserInfo but with no userId argument, so this variant asks about the
     * signed-in user.
     */
    @NetMethod(action = "get", url = "/ac548f3d-4dee-4305-ad09-87e79ed07656")
    Observable<UserInfo> getMyUserInfo();

    /**
     * Five fields in argument order; gender is the only int, and invitationCode is sent along with
     * the profile data.
     */
    @NetMethod(parameterNames = {"nickname", "birthday", "country", "gender", "invitationCode"}, url = "/83816602-0931-4797-8dc0-ed380889a05d")
    Observable<Boolean> saveBasicInfo(String nickname, String birthday, String country, int gender, String invitationCode);

    /**
     * Differs from saveBasicInfo by sending language and about in place of gender and
     * invitationCode.
     */
    @NetMethod(parameterNames = {"nickname", "birthday", "language", "country", "about"}, url = "/9d8dadbb-6092-40e5-b066-ca0acbe16c5e")
    Observable<Boolean> saveUserInfo(String nickname, String birthday, String language, String country, String about);


    @NetMethod(url = "/c2a351d7-9915-4e4f-8a2d-001333996ce8")
    Observable<Boolean> activeing();

    @NetMethod(url = "/57b7d085-8c97-47c9-a353-4f1d66614641", parameterNames = "followUserId")
    Observable<Boolean> addFriend(String followUserId);


    /**
     * Same path as getMyUserInfo; the userId field selects another user's profile.
     */
    @NetMethod(action = "get", parameterNames = "userId", url = "/ac548f3d-4dee-4305-ad09-87e79ed07656")
    Observable<UserInfo> getUserInfo(String userId);

    @NetMethod(parameterNames = "avatarPath", url = "/ba5cc49d-94b3-4253-8532-c653dfc3a072")
    Observable<AvatarResp> updateAvatar(String avatarPath);

    @NetMethod(action = "get", url = "/077085f2-2fb9-4c4a-9aea-48a89318a1c5")
    Observable<List<GiftResp>> getGiftList();

    /**
     * num is a String, so a numeric gift count must be converted by the caller; channelName is
     * sent as a fourth field.
     */
    @NetMethod(parameterNames = {"recipientUserId", "giftCode", "num", "channelName"}, url = "/281a8125-d10c-4d72-9418-ce2850941d13")
    Observable<GiveGiftResp> giveUserGifts(String recipientUserId, String giftCode, String num, String channelName);

    @NetMethod(parameterNames = "payChannel", url = "/b2a6f5cc-9380-4197-9cbe-43c1ba8a28f4")
    Observable<PromotionResp> getPromotion(String payChannel);

    /**
     * update agoraUid
     */
    @NetMethod(parameterNames = "agoraUid", url = "/9dbf6b00-6b9c-4160-86d7-c0f28c5ed9e5")
    Observable<Boolean> updateAgoraUid(String agoraUid);

    /**
     * Four fields in order orderNo, payTransactionId, remark, status; status is the only int.
     */
    @NetMethod(parameterNames = {"orderNo", "payTransactionId", "remark", "status"}, url = "/coin/order/writeBackPayNo")
    Observable<Boolean> writeBackPayNo(String orderNo, String payTransactionId, String remark, int status);

    /**
     * Returns a RechargeCreateResp built from goodsCode, payChannel, source and entry, sent in
     * that order.
     */
    @NetMethod(parameterNames = {"goodsCode", "payChannel", "source", "entry"}, url = "/ef4855b4-a16b-4a61-9455-6ab38c37707e")
    Observable<RechargeCreateResp> rechargeCreate(String goodsCode, String payChannel, String source, String entry);

    //充值H5页面埋点日志表
    @NetMethod(parameterNames = {"event", "code", "orderid", "ext"}, url = "/hit/rechargeH5ClientHit")
    Observable<Boolean> rechargeH5ClientHit(String event, String code, String orderid, String ext);

    /**
     * Sends the order number together with purchaseData and its signature as three separate string
     * fields.
     */
    @NetMethod(parameterNames = {"orderNo", "purchaseData", "signature"}, url = "/821d36dd-dcad-4aae-8ba2-55e56ddea46c")
    Observable<Boolean> rechargePayment(String orderNo, String purchaseData, String signature);

    /**
     * The Java argument is named broadcasterId, but it goes out under the field name userId.
     */
    @NetMethod(action = "get", url = "/bb316847-fd46-4e02-abc7-3ca736ee4f86", parameterNames = {"userId"})
    Observable<List<MediaList>> getChargeMedia(String broadcasterId);

    //第一次注册免费次数
    @NetMethod(action = "get", url = "/3cbb16e7-ce07-4ff1-a5c4-df05bdcbe58d")
    Observable<Integer> registerFree();

    /**
     * As with getChargeMedia, the broadcaster id is sent under the name userId.
     */
    @NetMethod(action = "get", url = "/36865854-a556-4a62-9c98-b7d78324cbf5", parameterNames = {"userId"})
    Observable<BroadcasterExtraInfo> getBroadcasterExtraInfo(String broadcasterUserId);

    @NetMethod(action = "get", url = "/dd2fc4c2-b68f-4e5c-ae82-65133a7db2ec")
    Observable<UserCoinsResp> getUserCoins();

    /**
     * All ids travel in one userIds string, and the reply is a map from String keys to String
     * values; getUserOnlineStatus is the single-user form.
     */
    @NetMethod(action = "get", url = "/1f953abb-d383-427c-b803-aa72b87b0aad", parameterNames = {"userIds"})
    Observable<HashMap<String, String>> getUserListOnlineStatus(String userIds);


    /**
     * The reason is sent under the field name handUpReason, as spelled in the annotation.
     */
    @NetMethod(parameterNames = {"channelName", "handUpReason", "oppositeUserId"}, url = "/b598bdae-d8e9-4fd1-9603-79002b1dd31f")
    Observable<Boolean> hangUp(String channelName, String handUpReason, String oppositeUserId);

    @NetMethod(parameterNames = {"channelName", "requestNo"}, url = "/95baf67c-0a37-4856-be59-70ea9df22410")
    Observable<CallResultResp> callResult(String channelName, String requestNo);

    /**
     * Seven names match seven arguments in order; isFree and playSupportType are strings, while
     * supportVideoSdks is the only list argument.
     */
    @NetMethod(parameterNames = {"toUserId", "clientSessionId", "callType", "callSource", "playSupportType", "isFree", "supportVideoSdks"}, url = "/d64043d4-68b9-4fa3-a763-da72ea0847a3")
    Observable<OnCall> channelCreate(String toUserId, String clientSessionId, String callType, String callSource, String playSupportType, String isFree, List<Integer> supportVideoSdks);

    @NetMethod(parameterNames = "channelName", url = "/58612e7e-0391-47b6-9bfa-8d65ec4774f2")
    Observable<Boolean> channelJoin(String channelName);

    /**
     * tags is sent as a List of strings and score as a String, alongside the channel being rated.
     */
    @NetMethod(parameterNames = {"channelName", "tags", "score"}, url = "/fe4afe82-096a-4ff6-b41f-26acc8a1d584")
    Observable<Boolean> evaluateSubmit(String channelName, List<String> tags, String score);

    //绑定邮箱
    @NetMethod(parameterNames = {"userId", "newEmail", "confirmEmail"}, url = "/user/bindingEmail")
    Observable<Boolean> bindingEmail(String userId, String newEmail, String confirmEmail);

    //获取反馈问题类型
    @NetMethod(url = "/user/FAQ/get")
    Observable<FAQResp> getFAQ();

    //取消拉黑
    @NetMethod(parameterNames = "blockUserId", url = "/report/complain/removeBlock")
    Observable<Boolean> removeBlock(String blockUserId);

    //黑名单列表
    @NetMethod(url = "/report/complain/blockList")
    Observable<List<UserBlockListResp>> blockList();

    /**
     * Three string fields: the reported user id plus a complaint category and sub-category.
     */
    @NetMethod(parameterNames = {"broadcasterId", "complainCategory", "complainSub"}, url = "/report/complain/insertRecord")
    Observable<Boolean> insertRecord(String broadcasterId, String complainCategory, String complainSub);

    @NetMethod(parameterNames = {"reason", "toUserId"}, url = "/0c81b3b1-d85a-465e-856e-669bed2f04c3")
    Observable<Boolean> reportApply(String reason, String toUserId);

    /**
     * A get request with no arguments that yields a Strategy entity.
     */
    @NetMethod(action = "get", url = "/f2855d49-be9e-4137-89c7-fdd155ae7958")
    Observable<Strategy> getStrategy();

    //获取融云token
    @NetMethod(action = "get", url = "/a4c30f0c-ca53-41c0-858b-bdbe7526a13f")
    Observable<String> getRongCloudToken();

    //语言选择
    @NetMethod(action = "get", url = "/7a32638b-3ac5-42f6-9b1c-1bd0af2d1a98")
    Observable<List<String>> languageSelect();

    //删除好友
    @NetMethod(parameterNames = "followUserId", url = "/user/unfriend")
    Observable<Boolean> unFriend(String followUserId);

    //获取FriendsList
    @NetMethod(action = "get", url = "/645d9fec-0687-4a9e-82f1-84a388c1fce8")
    Observable<List<FriendsInfo>> getFriendsList();

    //视频流
    @NetMethod(parameterNames = {"limit", "page", "isRemoteImageUrl"}, url = "/3d8ae3a5-a45f-4d83-b2fb-7f078986da4d/")
    Observable<List<ChrVideoStream>> videoStreamSearch(String limit, String page, String isRemoteImageUrl);

    /**
     * One of several offer lookups that all return a List of PromotionResp; this one is filtered
     * only by payChannel.
     */
    @NetMethod(parameterNames = "payChannel", url = "/coin/subscription/search")
    Observable<List<PromotionResp>> coinSubscriptionSearch(String payChannel);

    /**
     * Takes no arguments, unlike the payChannel-based searches around it.
     */
    @NetMethod(action = "get", url = "/coin/goods/list")
    Observable<List<PromotionResp>> getGoodsList();

    /**
     * isIncludeSubscription is a boolean field sent with payChannel.
     */
    @NetMethod(parameterNames = {"payChannel", "isIncludeSubscription"}, url = "/3e79dad0-3e3d-45e8-bccf-8819837776f7")
    Observable<List<PromotionResp>> coinGoodsSearch(String payChannel, boolean isIncludeSubscription);

    @NetMethod(url = "/game/banner/info")
    Observable<List<BannerInfo>> bannerInfo();

    @NetMethod(url = "/user/rearCamera/config")
    Observable<RearCameraResp> rearCameraConfig();

    @NetMethod(url = "/user/rearCamera/open")
    Observable<Boolean> rearCameraOpen();

    @NetMethod(action = "get", url = "/56db84ce-2f20-4d79-8472-362cf892ed0d")
    Observable<PresentedResp> presentedGet();

    /**
     * Takes the same two ids as broadcasterInvitation but lists payChannel first, matching its
     * argument order.
     */
    @NetMethod(parameterNames = {"payChannel", "invitationId"}, url = "/321e73b0-a557-483a-bf27-9acec0ff695d")
    Observable<List<PromotionResp>> getLastSpecialOffer(String payChannel, String invitationId);

    /**
     * Single-user form that returns one status string, where getUserListOnlineStatus returns a
     * map.
     */
    @NetMethod(action = "get", parameterNames = "userId", url = "/b1afc908-022f-4518-a42e-ef3d11960251")
    Observable<String> getUserOnlineStatus(String userId);

    @NetMethod(action = "get", url = "/user/invitation/getCode")
    Observable<String> getCode();

    @NetMethod(action = "get", url = "/coin/daily-login/taskList")
    Observable<TaskListResp> getTaskList();

    /**
     * groupId is the only field sent when claiming a task bonus.
     */
    @NetMethod(parameterNames = "groupId", url = "/coin/daily-login/receiveTaskBonus")
    Observable<Boolean> receiveTaskBonus(String groupId);

    @NetMethod(action = "get", url = "/msg/getActivityMsg")
    Observable<ActivityMsgResp> getActivityMsg();

    //信息流
    @NetMethod(parameterNames = {"limit", "page", "isRemoteImageUrl", "tag", "category"}, url = "/08115bf2-50b5-4c0e-bce1-1cd80acfc27b")
    Observable<List<InfoStream>> wallSearch(String limit, String page, String isRemoteImageUrl, String tag, String category);
}
