package com.norvivel.live.config;

// "callSource" of channel_create: where the call was started
public class CallType {
    public static final String CONVERSATION = "conversation";
    public static final String DETAIL_PAGE = "detail_page";
    public static final String POPULAR_WALL = "popular_wall";
    public static final String MEDIA_WALL = "media_wall";
}
