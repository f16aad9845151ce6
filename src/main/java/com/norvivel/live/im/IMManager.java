/*
 * Singleton that wires the RongIM chat SDK into the app. init registers the SDK, the user-info
 * provider, custom message types, conversation and connection listeners, no-op default listeners,
 * and finally the receive and send hooks. Incoming messages are checked against the server
 * Strategy (review-build flag, official, top and blacklisted user ids), which can delete them,
 * remove or pin conversations, or swallow them. Outgoing private messages pass through isNoPass,
 * which checks the ImSession balance. connectRongIM signs in with a token, opens the local
 * database and purges blacklisted conversations; a rejected token triggers getRCToken, which
 * fetches a new one and reconnects.
 */
package com.norvivel.live.im;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norvivel.live.config.Action;
import com.norvivel.live.config.Const;
import com.norvivel.live.db.DbManager;
import com.norvivel.live.entity.CreateImSessionResp;
import com.norvivel.live.entity.Strategy;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.im.UI.CustomPrivateConversationProvider;
import com.norvivel.live.im.common.LCMContentType;
import com.norvivel.live.im.message.HyperLinkMsg;
import com.norvivel.live.im.message.NoneFlagMsg;
import com.norvivel.live.im.message.SingleJsonMsg;
import com.norvivel.live.im.provider.HyperLinkMsgProvider;
import com.norvivel.live.im.provider.NoneFlagMsgProvider;
import com.norvivel.live.im.provider.SingleJsonMsgProvider;
import com.norvivel.live.im.provider.TextMsgProvider;
import com.norvivel.live.manager.ImSessionManager;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.util.L;
import com.xuexiang.xhttp2.XHttpProxy;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;

import java.util.List;

public class IMManager {

    private static final String TAG = "IMManager";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile IMManager instance;
    /**
     * Set only by cacheConnectIM, which ends with true whether the connection succeeds or fails.
     */
    private MutableLiveData<Boolean> autologinResult = new MutableLiveData<>();
    private MutableLiveData<Message> messageRouter = new MutableLiveData<>();
    /**
     * Posted true when another client kicks this one off.
     */
    private MutableLiveData<Boolean> kickedOffline = new MutableLiveData<>();
    private MutableLiveData<Integer> unReadData = new MutableLiveData<>();
    /**
     * The application context, stored by init; it is null until init runs, and the connection
     * listener and connectRongIM depend on it.
     */
    private Context context;
    private IMInfoProvider imInfoProvider;
    private GiftListener giftListener;
    private NoneFlagMsgListener noneFlagMsgListener;
    private MessageListener messageListener;
    private ImSessionListener imSessionListener;

    private IMManager() {

    }

    public static IMManager getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Order matters: initMsgListener installs no-op listeners before initOnReceiveMessage hooks
     * incoming messages, so the receive and send callbacks never find a null listener. Because of
     * this, any set*Listener call made before init is overwritten with a no-op, so screens must
     * register their listeners after init.
     */
    public void init(Application application) {
        this.context = application.getApplicationContext();
        initRongIM(application);
        initInfoProvider(context);
        initMessageAndTemplate();
        initConversationList();
        initConnectStateChangeListener();
        initMsgListener();
        initOnReceiveMessage(context);
    }

    //融云初始化
    private void initRongIM(Application application) {
        RongIM.init(application, Const.IM_APP_KEY, false);
    }

    /*********************************************注册 消息模板 begin ***************************************/
    private void initMessageAndTemplate() {
        // Runs after RongIM.init; every custom message class is registered as a type together with
        // the provider that renders it, and TextMsgProvider is registered for text messages.
        RongIM.getInstance().registerConversationTemplate(new CustomPrivateConversationProvider());
        //注册文本消息模板
        RongIM.registerMessageTemplate(new TextMsgProvider());
        //注册链接消息
        RongIM.registerMessageType(HyperLinkMsg.class);
        RongIM.registerMessageTemplate(new HyperLinkMsgProvider());
        //注册json消息
        RongIM.registerMessageType(SingleJsonMsg.class);
        RongIM.registerMessageTemplate(new SingleJsonMsgProvider());
        //注册无标识消息
        RongIM.registerMessageType(NoneFlagMsg.class);
        RongIM.registerMessageTemplate(new NoneFlagMsgProvider());
    }
    /*********************************************注册 消息模板 end ***************************************/

    /*********************************************连接状态监听 begin ***************************************/
    private void initConnectStateChangeListener() {
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                L.log(TAG, "ConnectionStatus onChanged = " + connectionStatus.getMessage());
                // Only a kick by another client is acted on: it posts kickedOffline and broadcasts
                // Action.OFFLINE through the application context. TIMEOUT and every other status
                // are only logged.
                if (connectionStatus.equals(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
                    // postValue is used because this SDK callback is not guaranteed to run on the
                    // main thread.
                    kickedOffline.postValue(true);
                    context.sendBroadcast(new Intent(Action.OFFLINE));
                }else if (connectionStatus == ConnectionStatus.TIMEOUT) {
                    L.log(TAG, "ConnectionStatus onChanged =  is TIMEOUT");
                }
            }
        });
    }
    /*********************************************连接状态监听 end ***************************************/


    /*********************************************设置监听，如下列表 begin ***************************************/
    private void initOnReceiveMessage(Context context) {
        // Returns true for each message it deletes or drops, and false for messages left in place.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            //当收到消息的时候，会进入这个方法
            @Override
            public boolean onReceived(Message message, int left) {
                MessageContent content = message.getContent();
                String targetId = message.getTargetId();

                // The strategy is read again for every message, so changes to the official and
                // blacklist id lists apply from the next message on.
                Strategy strategy = StrategyManager.getInstance().getStrategy();
                // The general listener is told first, before any filtering, so it also sees
                // messages that are deleted further down.
                messageListener.onReceive(message, left);

                if (content instanceof CommandMessage) {
                    CommandMessage commandMessage = (CommandMessage) content;
                    String command = commandMessage.getName();
                    // Only the command named onGiftAsk is forwarded, with its data string; other
                    // command messages go on to the sender checks below.
                    if (command.equals("onGiftAsk")) {
                        String data = commandMessage.getData();
                        giftListener.onReceive(data);
                    }
                } else if (content instanceof NoneFlagMsg) {
                    NoneFlagMsg noneFlagMsg = (NoneFlagMsg) content;
                    // In a review build NoneFlag messages are not forwarded, but in every case the
                    // stored copy is deleted by message id and the method returns, so these
                    // messages never stay in local history.
                    if (!strategy.getIsReviewPkg())
                        noneFlagMsgListener.onReceive(noneFlagMsg);

                    deleteMessages(message.getMessageId());
                    return true;
                } else if (content instanceof SingleJsonMsg) {
                    SingleJsonMsg singleJsonMsg = (SingleJsonMsg) content;
                    String contentType = singleJsonMsg.getContentType();
                    //禁止推荐的TPP广播
                    if (strategy.getIsReviewPkg() && LCMContentType.TPP.equals(contentType)) {
                        deleteMessages(targetId);
                        removeConversation(targetId);
                        return true;
                    }
                }
                List<String> topOfficialUserIds = strategy.getTopOfficialUserIds();
                // In a review build, senders on the review blacklist or the top official list are
                // purged. Otherwise, messages from top official ids pin that conversation, and the
                // pin result is ignored.
                if (strategy.getIsReviewPkg()) {
                    //审核包
                    List<String> reviewOfficialBlacklistUserIds = strategy.getReviewOfficialBlacklistUserIds();
                    if (reviewOfficialBlacklistUserIds.contains(targetId)
                            || topOfficialUserIds.contains(targetId)) {
                        deleteMessages(targetId);
                        removeConversation(targetId);
                        return true;
                    }
                } else {
                    if (topOfficialUserIds.contains(targetId)) {
                        setConversationToTop(targetId, true, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }

                            @Override
                            public void onSuccess(Boolean aBoolean) {
                            }
                        });
                    }
                }


                // The official blacklist applies in both modes; for example, a message from an id
                // on this list deletes that id's history, removes the conversation and returns
                // true.
                List<String> officialBlacklistUserIds = strategy.getOfficialBlacklistUserIds();
                if (officialBlacklistUserIds.contains(targetId)) {
                    deleteMessages(targetId);
                    removeConversation(targetId);
                    return true;
                }
                return false;
            }
        });

        //收取通知消息总数
        RongIM.getInstance().addUnReadMessageCountChangedObserver(integer -> {
            unReadData.postValue(integer);
        }, Conversation.ConversationType.PRIVATE);

        //发送消息
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {//返回message：正常发送; 返回null，不执行发送
                // JSON messages, including those sent by sendSingleJsonMsgToUserId, always go out
                // without the balance check.
                if (message.getContent() instanceof SingleJsonMsg) {
                    return message;
                }
                String targetId = message.getTargetId();
                // Each gated send notifies imSessionListener, but only a balance of zero or below
                // blocks it. For example, balance 5000 is gated (below 10000) but still sent,
                // while balance 0 returns null and the SDK does not send.
                if (isNoPass(targetId)) {
                    imSessionListener.onReceive(message);
                    double balance = ImSessionManager.getInstance().getImSession().getBalance();
                    if (balance <= 0)
                        return null;
                }


                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                return false;
            }
        });
    }

    /*********************************************设置监听，如下列表 end ***************************************/
    public boolean isNoPass( String targetId) {
        // Returns true only when all of these hold: not a review build, user not VIP, target not
        // in the top-official or review-blacklist ids, target not in the session's broadcasterIds,
        // and balance below 10000. Each earlier check returns false as soon as it matches.
        boolean isReview = StrategyManager.getInstance().getStrategy().getIsReviewPkg();

        if (isReview) {
            return false;
        }
        boolean isVip = UserInfoManager.getInstance().getUserInfo().getIsVip();
        if (isVip) {
            return false;
        }
        boolean isSystem = getInstance().isSystem(targetId);
        if (isSystem) {
            return false;
        }
        CreateImSessionResp imSession = ImSessionManager.getInstance().getImSession();
        boolean contains = imSession.getBroadcasterIds().contains(targetId);
        if (contains) {
            return false;
        }
        // The limit is strict: a balance of 9999 returns true, while exactly 10000 returns false.
        if (imSession.getBalance() < 10000) {
            return true;
        }

        return false;
    }

    /**
     * Passes the listener straight to the SDK; this class does not keep it.
     */
    public void setTypingStatusListener(RongIMClient.TypingStatusListener typingStatusListener) {
        RongIMClient.setTypingStatusListener(typingStatusListener);
    }

    /**
     * Builds a SingleJsonMsg from the json, content type and push text and sends it as a private
     * message to uid; the onSend hook above lets it pass without the balance check.
     */
    public void sendSingleJsonMsgToUserId(String uid, String contentType, String json, String push, IRongCallback.ISendMessageCallback callback) {
        SingleJsonMsg singleJsonMsg = SingleJsonMsg.obtain(json, contentType, push);
        Message message = Message.obtain(uid, Conversation.ConversationType.PRIVATE, singleJsonMsg);
        RongIM.getInstance().sendMessage(message, null, null, callback);
    }

    private void initInfoProvider(Context context) {
        // The provider is kept in a field so its SDK registration is tied to this singleton.
        imInfoProvider = new IMInfoProvider();
        imInfoProvider.init(context);
    }

    private void initConversationList() {
        // Every click and long-click returns false, so none of these events is consumed and each
        // is left to the SDK's default handling.
        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }

            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }
        });
    }

    private void cacheConnectIM() {
        // When already connected, the value is set directly; otherwise connectIM's callbacks post
        // true on both success and error, so observers learn that the attempt finished, not
        // whether it succeeded.
        if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            autologinResult.setValue(true);
        } else {
            connectIM("", true, new RongIMClient.ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    autologinResult.postValue(true);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    autologinResult.postValue(true);

                }
            });
        }
    }

    public void connectIM(String token, boolean immediate, RongIMClient.ResultCallback<String> callback) {
        // The immediate flag maps to level 0 when true and 10 when false, and the call goes to the
        // int overload.
        if (immediate)
            connectIM(token, 0, callback);
        else
            connectIM(token, 10, callback);

    }

    public void connectIM(String token, int level, RongIMClient.ResultCallback<String> callback) {
    }

    public void connectRongIM(String token) {
        // On success, the local database is opened under the string the SDK returns, and the
        // review, top and blacklist ids are purged so stored history matches the filter used for
        // incoming messages.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                L.log(TAG, "onSuccess:" + s);
                DbManager.getInstance(context).openDb(s);
                Strategy strategy = StrategyManager.getInstance().getStrategy();
                List<String> topOfficialUserIds = strategy.getTopOfficialUserIds();
                List<String> reviewOfficialBlacklistUserIds = strategy.getReviewOfficialBlacklistUserIds();
                // In a review build, top official conversations are first unpinned and then
                // deleted, and review-blacklist conversations are deleted; the official blacklist
                // is purged in every build.
                if (strategy.getIsReviewPkg()) {
                    for (String userId : topOfficialUserIds) {
                        setConversationToTop(userId, false, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }

                            @Override
                            public void onSuccess(Boolean aBoolean) {
                            }
                        });
                        deleteMessages(userId);
                        removeConversation(userId);
                    }
                    for (String blackUserId : reviewOfficialBlacklistUserIds) {
                        deleteMessages(blackUserId);
                        removeConversation(blackUserId);
                    }
                }
                List<String> officialBlacklistUserIds = strategy.getOfficialBlacklistUserIds();
                for (String forbid : officialBlacklistUserIds) {
                    deleteMessages(forbid);
                    removeConversation(forbid);
                }
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                // Only an incorrect-token error asks the server for a new token and reconnects
                // through getRCToken; every other error is only logged.
                if (connectionErrorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
                    //从 APP 服务获取新 Token，并重连
                    getRCToken();
                }
                L.log(TAG, "onError:" + connectionErrorCode.getValue());
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                L.log(TAG, "onDatabaseOpened:" + databaseOpenStatus.getValue());
            }
        });
    }

    public void getRCToken() {
        // Failures are handled by NoTipRequestSubscriber, which logs them; only a successful
        // response starts connectRongIM.
        XHttpProxy.proxy(ProxyService.class).getRongCloudToken()
                .subscribeWith(new NoTipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        connectRongIM(data);
                    }
                });
    }

    public LiveData<Integer> getUnReadData() {
        return unReadData;
    }

    public void setGiftListener(GiftListener giftListener) {
        this.giftListener = giftListener;
    }

    public void setNoneFlagMsgListener(NoneFlagMsgListener noneFlagMsgListener) {
        this.noneFlagMsgListener = noneFlagMsgListener;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setImSessionListener(ImSessionListener imSessionListener) {
        this.imSessionListener = imSessionListener;
    }

    /**
     * These no-op listeners let the receive and send hooks call each listener without null checks
     * until a screen replaces them.
     */
    private void initMsgListener() {
        //没有的话，给空实现
        setGiftListener(data -> {
        });
        setNoneFlagMsgListener(jsonBody -> {
        });
        setMessageListener((message, left) -> {

        });
        setImSessionListener(message -> {

        });
    }

    public void removeConversation(String targetId) {
        // The result is ignored in both callbacks, so a failed removal leaves no trace.
        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public void deleteMessages(String targetId) {
        // Deletes all stored private messages with targetId; the int overload below deletes a
        // single message by its local id.
        RongIM.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });

    }

    public void deleteMessages(int messageId) {
        int[] ids = {messageId};
        // Wraps the single id in an array because the SDK deletes a batch of message ids.
        RongIM.getInstance().deleteMessages(ids, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * 置顶该会话。
     *
     * @param targetUserId 接收会话 Id
     * @param isTop        置顶该会话（true 为 置顶，false 为 不置顶）
     */
    public void setConversationToTop(String targetUserId, boolean isTop, RongIMClient.ResultCallback<Boolean> callback) {
        // Passing false unpins the conversation, as connectRongIM does for top official ids in a
        // review build.
        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, targetUserId, isTop, callback);
    }

    public boolean isSystem(String uId) {
        // An id counts as system if it is in the top official or review blacklist list, whatever
        // the review flag says; the general official blacklist is not checked here.
        Strategy strategy = StrategyManager.getInstance().getStrategy();
        List<String> topOfficialUserIds = strategy.getTopOfficialUserIds();
        List<String> reviewOfficialBlacklistUserIds = strategy.getReviewOfficialBlacklistUserIds();
        return topOfficialUserIds.contains(uId) || reviewOfficialBlacklistUserIds.contains(uId);
    }

    public interface GiftListener {
        /**
         * Receives the data string of an onGiftAsk command message.
         */
        void onReceive(String data);//onGiftAsk
    }
    public interface NoneFlagMsgListener {
        void onReceive(NoneFlagMsg noneFlagMsg);
    }
    public interface MessageListener {
        void onReceive(Message message, int left);
    }
    public interface ImSessionListener {
        void onReceive(Message message);
    }
}
