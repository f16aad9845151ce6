// Stand-in for RongCloud IM (io.rong.imkit.model.UIConversation): a conversation-list row as it is drawn.
package io.rong.imkit.model;

import android.net.Uri;
import android.text.Spannable;

import io.rong.imlib.model.Conversation;

public class UIConversation {

    private final Conversation conversation;
    private final String title;
    private final Uri iconUrl;
    private final Spannable content;

    public UIConversation(Conversation conversation, String title, Uri iconUrl, Spannable content) {
        this.conversation = conversation;
        this.title = title;
        this.iconUrl = iconUrl;
        this.content = content;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public String getUIConversationTitle() {
        return title;
    }

    /** The portrait, or null when unknown. */
    public Uri getIconUrl() {
        return iconUrl;
    }

    /** The summary of the latest message. */
    public Spannable getConversationContent() {
        return content;
    }

    /**
     * The count is read from the wrapped Conversation on every call, so it follows later changes
     * to it. IMKit's UIConversation instead keeps its own copy, which is changed through its
     * setters.
     */
    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public boolean isTop() {
        return conversation.isTop();
    }
}
