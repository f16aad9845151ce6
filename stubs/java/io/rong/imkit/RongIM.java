// Stand-in for RongCloud IM (io.rong.imkit.RongIM): the IMKit front of the in-memory RongIMClient stand-in, plus
// the UI side: message/conversation templates, user-info cache, send and conversation-list hooks, unread observers
// and opening a conversation (rong://<package>/conversation/<type>?targetId=..&title=.., as IMKit does; the app's
// activity for it needs the matching VIEW intent-filter). See RongIMClient for the control entries used by tests.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RongIM {

    private static final RongIM instance = new RongIM();

    private final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> messageTemplates = new LinkedHashMap<>();
    private final Map<String, IContainerItemProvider.ConversationProvider<UIConversation>> conversationTemplates = new HashMap<>();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new LinkedHashMap<>();
    private final Map<String, UserInfo> userInfoCache = new ConcurrentHashMap<>();
    private final Set<String> userInfoRequested = new HashSet<>();
    private UserInfoProvider userInfoProvider;
    private OnSendMessageListener sendMessageListener;
    private ConversationListBehaviorListener conversationListBehaviorListener;

    public static RongIM getInstance() {
        return instance;
    }

    /** There is no cloud to register the app key with; this readies the default private-conversation row and the unread observers. */
    public static void init(Context context, String appKey, boolean enablePush) {
        instance.registerConversationTemplate(new PrivateConversationProvider());
        RongIMClient.getInstance().addChangeObserver(instance::notifyUnreadObservers);
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        instance.messageTemplates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        // isCacheUserInfo is ignored: provider answers are always kept in userInfoCache, where the
        // library caches them only when this flag is true.
        instance.userInfoProvider = provider;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        instance.conversationListBehaviorListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void registerConversationTemplate(IContainerItemProvider.ConversationProvider<? extends UIConversation> provider) {
        conversationTemplates.put(provider.getClass().getAnnotation(ConversationProviderTag.class).conversationType(),
                (IContainerItemProvider.ConversationProvider<UIConversation>) provider);
    }

    /** The provider that draws this content type, or null if none was registered. */
    public IContainerItemProvider.MessageProvider<?> getMessageTemplate(Class<?> contentType) {
        return messageTemplates.get(contentType);
    }

    public IContainerItemProvider.ConversationProvider<UIConversation> getConversationTemplate(Conversation.ConversationType type) {
        return conversationTemplates.get(type.getName());
    }

    /** Cached user info; on a miss the app's provider is asked once (it may answer later via refreshUserInfoCache). */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userInfoCache.get(userId);
        if (info == null && userInfoProvider != null && userInfoRequested.add(userId)) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null) userInfoCache.put(userId, info);
        }
        return info;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
        RongIMClient.getInstance().notifyChanged();
    }

    public ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    /** The app's OnSendMessageListener may change or drop (null) the message before it goes out. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
            if (message == null) return;
        }
        Message sending = message;
        RongIMClient.getInstance().sendMessage(message, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (callback != null) callback.onAttached(m);
            }

            @Override
            public void onSuccess(Message m) {
                if (callback != null) callback.onSuccess(m);
                // onSent is called only on success, always with a null code; the library also
                // calls it when a send fails, passing the error code.
                if (sendMessageListener != null) sendMessageListener.onSent(m, null);
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                if (callback != null) callback.onError(m, errorCode);
            }
        });
    }

    public void getConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        // The callback runs on the calling thread before this method returns, whereas the library
        // delivers the result asynchronously.
        callback.onSuccess(RongIMClient.getInstance().getConversation(type, targetId));
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(type, targetId, callback);
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, callback);
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    /** Calls the observer now and whenever the unread total of these conversation types may have changed. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        unreadObservers.put(observer, types);
        observer.onCountChanged(RongIMClient.getInstance().getUnreadCount(types));
    }

    /** Opens the app's conversation activity through rong://<package>/conversation/<type>?targetId=..&title=.. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle bundle) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (bundle != null) intent.putExtras(bundle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void notifyUnreadObservers() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : unreadObservers.entrySet()) {
            entry.getKey().onCountChanged(RongIMClient.getInstance().getUnreadCount(entry.getValue()));
        }
    }

    public interface UserInfoProvider {
        /** Returns the user's info, or null and later calls refreshUserInfoCache. */
        UserInfo getUserInfo(String userId);
    }

    public interface OnSendMessageListener {
        /** Returns the message to send, or null to drop it. */
        Message onSend(Message message);

        /** @param errorCode null when the message went out */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    /** Sends do not fail in this stand-in once accepted, so onSent always gets null. */
    public enum SentMessageErrorCode {
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation uiConversation);

        boolean onConversationClick(Context context, View view, UIConversation uiConversation);
    }
}
