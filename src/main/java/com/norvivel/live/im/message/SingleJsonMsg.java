/*
 * A custom IM message whose payload is a UTF-8 JSON object of three strings. Senders build it with
 * obtain, received bytes go through the byte-array constructor, and encode is the inverse of that
 * constructor. The tag flags make the library store it and count it toward unread totals.
 */
package com.norvivel.live.im.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json 消息：content 为 json 字符串，contentType 区分礼物、第三方链接等
 */
@MessageTag(value = "LC:SingleJsonMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SingleJsonMsg extends MessageContent {

    private String content;
    private String contentType;
    private String push;

    private SingleJsonMsg() {
    }

    /**
     * The only way to build an outgoing message, since the no-argument constructor is private;
     * values are kept as given, nulls included.
     */
    public static SingleJsonMsg obtain(String content, String contentType, String push) {
        SingleJsonMsg msg = new SingleJsonMsg();
        msg.content = content;
        msg.contentType = contentType;
        msg.push = push;
        return msg;
    }

    public SingleJsonMsg(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // A missing key becomes "" through optString. Malformed JSON leaves every field null
            // after the stack trace is printed.
            content = jsonObject.optString("content");
            contentType = jsonObject.optString("contentType");
            push = jsonObject.optString("push");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null field is dropped from the JSON by put, so the receiver reads it back as "".
            jsonObject.put("content", content);
            jsonObject.put("contentType", contentType);
            jsonObject.put("push", push);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }
}
