/*
 * Data holder listing who is typing in one conversation, each entry giving a user, voice or text
 * input, and a send time.
 */
package com.norvivel.live.im.model;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class TypingInfo {
    public Conversation.ConversationType conversationType;
    public String targetId;
    public List<Typing> typingList;

    public static class Typing{

        public String userId;
        public Type type;
        public long sendTime;

        public enum Type{
            voice,
            text
        }
    }
}
