/*
 * A custom IM message whose payload is a UTF-8 JSON object holding three strings. The byte-array
 * constructor decodes the object and encode rebuilds it. Its NONE tag flag means the library
 * neither stores nor counts it, so it acts as a silent signal rather than a chat entry.
 */
package com.norvivel.live.im.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无标识消息：收到后通知刷新特惠、活动等，extra 为 json
 */
@MessageTag(value = "LC:NoneFlagMsg", flag = MessageTag.NONE)
public class NoneFlagMsg extends MessageContent {

    private String content;
    private String contentType;
    private String extra;

    public NoneFlagMsg(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // optString turns a missing key into "" rather than null. If the bytes are not valid
            // JSON, the exception is only printed and all three fields stay null.
            content = jsonObject.optString("content");
            contentType = jsonObject.optString("contentType");
            extra = jsonObject.optString("extra");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // In org.json, put with a null value drops the key, so a null field is left out of the
            // payload and later decodes as "".
            jsonObject.put("content", content);
            jsonObject.put("contentType", contentType);
            jsonObject.put("extra", extra);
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

    public String getExtra() {
        return extra;
    }
}
