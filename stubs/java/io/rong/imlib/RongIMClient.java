// Stand-in for RongCloud IM (io.rong.imlib.RongIMClient): the IM cloud can't be reached, so connection state,
// conversations and messages are kept in memory for the connected user.
//
// Control entries for tries and tests (what the IM cloud would otherwise do):
//   RongIMClient.receive(fromUserId, content)             - a private message from fromUserId arrives: it is stored in
//       that conversation (if its @MessageTag flag persists it), unread++ (if the flag counts it) and it is handed to
//       the OnReceiveMessageListener, all on the main thread. The content travels as the cloud carries it:
//       encode() on the way in, its class's (byte[]) constructor on the way out. Text: TextMessage.obtain("hi");
//       a gift request: CommandMessage.obtain("onGiftAsk", json); an image: ImageMessage.obtain(uri); the app's own
//       registered types: HyperLinkMsg, SingleJsonMsg, NoneFlagMsg.
//   RongIMClient.receiveTyping(fromUserId, objectName)    - fromUserId is typing (objectName "RC:TxtMsg") or recording
//       a voice message ("RC:VcMsg"); the TypingStatusListener gets it now and an empty status set 6 s later.
//   RongIMClient.signInElsewhere()                        - the user signs in on another device: this client is
//       kicked offline (status KICKED_OFFLINE_BY_OTHER_CLIENT, on the main thread).
// All need a connected client (RongIM.connect). The token is the user id, optionally followed by "@..." (anything
// after the first '@' is ignored); an empty token is refused with RC_CONN_TOKEN_INCORRECT.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {

    private static final RongIMClient instance = new RongIMClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Set<Class<? extends MessageContent>> messageTypes =
            new HashSet<>(Arrays.asList(TextMessage.class, ImageMessage.class, CommandMessage.class));
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Runnable> changeObservers = new ArrayList<>();
    private ConnectionStatusListener connectionStatusListener;
    private OnReceiveMessageListener receiveMessageListener;
    private TypingStatusListener typingStatusListener;
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private String userId;
    private int lastMessageId;

    public static RongIMClient getInstance() {
        return instance;
    }

    /** Control entry: a private message from {@code fromUserId} arrives (see the top of this file). */
    public static void receive(String fromUserId, MessageContent content) {
        instance.checkConnected();
        if (!instance.messageTypes.contains(content.getClass())) {
            throw new IllegalArgumentException(content.getClass().getName() + " is not registered with registerMessageType");
        }
        MessageContent delivered;
        try {
            delivered = content.getClass().getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot decode " + content.getClass().getName(), e);
        }
        Message message = Message.obtain(fromUserId, Conversation.ConversationType.PRIVATE, delivered);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        mainHandler.post(() -> {
            int flag = instance.store(message);
            if ((flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) {
                Conversation conversation = instance.conversations.get(key(message.getConversationType(), fromUserId));
                conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
            }
            if (instance.receiveMessageListener != null) {
                instance.receiveMessageListener.onReceived(message, 0);
            }
            instance.notifyChanged();
        });
    }

    /** Control entry: {@code fromUserId} is typing (see the top of this file). */
    public static void receiveTyping(String fromUserId, String typingContentType) {
        instance.checkConnected();
        TypingStatus typingStatus = new TypingStatus(fromUserId, typingContentType, System.currentTimeMillis());
        mainHandler.post(() -> instance.typingChanged(fromUserId, Collections.singletonList(typingStatus)));
        mainHandler.postDelayed(() -> instance.typingChanged(fromUserId, Collections.emptyList()), 6000);
    }

    /** Control entry: the user signs in on another device (see the top of this file). */
    public static void signInElsewhere() {
        instance.checkConnected();
        mainHandler.post(() -> instance.setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT));
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        instance.typingStatusListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        instance.connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        instance.receiveMessageListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        instance.messageTypes.add(type);
    }

    public static void connect(String token, ConnectCallback callback) {
        String id = token == null ? "" : token.split("@", 2)[0];
        mainHandler.post(() -> {
            instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
            if (id.isEmpty()) {
                instance.setStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
                callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                return;
            }
            if (!id.equals(instance.userId)) {
                // another user's data is not shown to this one
                instance.conversations.clear();
                instance.messages.clear();
            }
            instance.userId = id;
            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            callback.onSuccess(id);
            instance.notifyChanged();
        });
    }

    public void logout() {
        setStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** Sends a message whose content the caller has accepted; it is stored as sent by the connected user. */
    public void sendMessage(Message message, IRongCallback.ISendMessageCallback callback) {
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            if (callback != null) callback.onError(message, ErrorCode.NOT_CONNECTED);
            return;
        }
        message.setMessageDirection(Message.MessageDirection.SEND);
        store(message);
        if (callback != null) {
            callback.onAttached(message);
            callback.onSuccess(message);
        }
        notifyChanged();
    }

    /** Conversations, pinned ones first, then the latest message first. */
    public List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>(conversations.values());
        Collections.sort(list, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1)
                : Long.compare(latestTime(b), latestTime(a)));
        return list;
    }

    public Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return conversations.get(key(type, targetId));
    }

    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        for (Message message : messages) {
            if (message.getConversationType() == type && message.getTargetId().equals(targetId)) list.add(message);
        }
        return list;
    }

    public int getUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : conversations.values()) {
            if (Arrays.asList(types).contains(conversation.getConversationType())) count += conversation.getUnreadMessageCount();
        }
        return count;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Conversation conversation = getConversation(type, targetId);
        if (conversation != null && conversation.getUnreadMessageCount() > 0) {
            conversation.setUnreadMessageCount(0);
            notifyChanged();
        }
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        conversationOf(type, targetId).setTop(isTop);
        callback.onSuccess(true);
        notifyChanged();
    }

    /** Removes the conversation from the list; its messages stay, as in the SDK. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed = conversations.remove(key(type, targetId)) != null;
        callback.onSuccess(removed);
        notifyChanged();
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        messages.removeAll(getHistoryMessages(type, targetId));
        Conversation conversation = getConversation(type, targetId);
        if (conversation != null) conversation.setUnreadMessageCount(0);
        callback.onSuccess(true);
        notifyChanged();
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        for (int id : messageIds) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).getMessageId() == id) messages.remove(i);
            }
        }
        callback.onSuccess(true);
        notifyChanged();
    }

    /** Stand-in only: lets the IMKit stand-in redraw and recount after any change. */
    public void addChangeObserver(Runnable observer) {
        changeObservers.add(observer);
    }

    public void removeChangeObserver(Runnable observer) {
        changeObservers.remove(observer);
    }

    /** Stand-in only: runs the change observers on the main thread. */
    public void notifyChanged() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::notifyChanged);
            return;
        }
        for (Runnable observer : new ArrayList<>(changeObservers)) observer.run();
    }

    /** Gives the message an id and time; keeps it (and its conversation) if its flag persists it. Returns the flag. */
    private int store(Message message) {
        message.setMessageId(++lastMessageId);
        message.setSentTime(System.currentTimeMillis());
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        int flag = tag == null ? MessageTag.NONE : tag.flag();
        if ((flag & MessageTag.ISPERSISTED) != 0) {
            conversationOf(message.getConversationType(), message.getTargetId());
            messages.add(message);
        }
        return flag;
    }

    private Conversation conversationOf(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversations.get(key(type, targetId));
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            conversations.put(key(type, targetId), conversation);
        }
        return conversation;
    }

    private long latestTime(Conversation conversation) {
        List<Message> list = getHistoryMessages(conversation.getConversationType(), conversation.getTargetId());
        return list.isEmpty() ? 0 : list.get(list.size() - 1).getSentTime();
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    private void checkConnected() {
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            throw new IllegalStateException("RongIM is not connected");
        }
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        if (connectionStatusListener != null) connectionStatusListener.onChanged(newStatus);
    }

    private void typingChanged(String fromUserId, Collection<TypingStatus> statuses) {
        if (typingStatusListener != null) {
            typingStatusListener.onTypingStatusChanged(Conversation.ConversationType.PRIVATE, fromUserId, statuses);
        }
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus connectionStatus);

        enum ConnectionStatus {
            UNCONNECTED("not connected"),
            CONNECTING("connecting"),
            CONNECTED("connected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT("signed in on another device"),
            TIMEOUT("connection timed out");

            private final String message;

            ConnectionStatus(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    public interface OnReceiveMessageListener {
        /** @param left how many messages of the same batch are still to come; true if the app handled it */
        boolean onReceived(Message message, int left);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode connectionErrorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus databaseOpenStatus);
    }

    public enum ErrorCode {
        NOT_CONNECTED
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(1);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS(0);

        private final int value;

        DatabaseOpenStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
