/*
 * Renders NoneFlagMsg items as plain, unstyled text in a left or right bubble, reusing the
 * hyperlink item layout and its view ids. newView inflates the layout and tags it with a holder,
 * and bindView fills the holder for each message. getContentSummary always returns an empty
 * summary, whatever the message holds. A click on a GIFT-typed message parses the JSON extra and
 * reads its invitationId.
 */
package com.norvivel.live.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvivel.live.R;
import com.norvivel.live.im.common.LCMContentType;
import com.norvivel.live.im.message.NoneFlagMsg;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.json.JSONException;
import org.json.JSONObject;

@ProviderTag(messageContent = NoneFlagMsg.class)
public class NoneFlagMsgProvider extends IContainerItemProvider.MessageProvider<NoneFlagMsg> {
    private static final String TAG = "NoneFlagMsgProvider";

    private static class ViewHolder {
        TextView mContent;
        LinearLayout mLayout;
    }

    private Context context;

    @Override
    public void bindView(View v, int position, NoneFlagMsg content, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // A received message gets the left bubble; every other direction gets the right one.
        if (data.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        } else {
            holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        }

        // Null or empty content skips setText, so the view keeps its previous text; non-empty text
        // is set with no spans.
        if (!TextUtils.isEmpty(content.getContent())) {
            SpannableString sp = new SpannableString(content.getContent());
            holder.mContent.setText(sp);
        }
    }

    @Override
    public Spannable getContentSummary(NoneFlagMsg data) {
       // Always empty, so the message's text never appears as a summary.
       return new SpannableString("");
    }

    @Override
    public void onItemClick(View view, int position, NoneFlagMsg content, UIMessage message) {
        if (!TextUtils.isEmpty(content.getContentType())) {
            // Only the GIFT content type is parsed on click; an empty or other type does nothing.
            if (LCMContentType.GIFT.equals(content.getContentType())) {  // 转增礼物按钮
                JSONObject jsonObject;
                try {
                    // A malformed extra or a missing invitationId throws JSONException, which is
                    // only printed.
                    jsonObject = new JSONObject(content.getExtra());
                    jsonObject.getString("invitationId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Uses the same layout and view ids as HyperLinkMsgProvider, so both item types look
        // alike.
        View view = LayoutInflater.from(context).inflate(R.layout.lc_item_hyperlink_message, null);
        ViewHolder holder = new ViewHolder();
        holder.mContent = view.findViewById(R.id.rc_msg);
        holder.mLayout = view.findViewById(R.id.rc_layout);
        this.context = context;
        view.setTag(holder);
        return view;
    }
}
