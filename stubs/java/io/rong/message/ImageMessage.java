// Stand-in for RongCloud IM (io.rong.message.ImageMessage): an image message, JSON {"imageUri": ...} on the wire.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {

    private Uri imageUri;

    private ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        try {
            imageUri = Uri.parse(new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("imageUri"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * RongCloud's obtain takes a thumbnail URI and a local URI, while this stub keeps one URI and
     * encodes only that.
     */
    public static ImageMessage obtain(Uri imageUri) {
        ImageMessage message = new ImageMessage();
        message.imageUri = imageUri;
        return message;
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("imageUri", imageUri.toString()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
