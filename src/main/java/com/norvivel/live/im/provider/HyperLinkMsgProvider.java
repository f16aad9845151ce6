/*
 * Renders HyperLinkMsg chat items as a left or right bubble whose whole text is underlined and
 * blue, and reacts to taps on recharge-link messages. The IM kit calls newView to inflate a layout
 * and tag it with a view holder, then bindView fills that holder for each message shown.
 * getContentSummary supplies the plain text. A tap on a recharge link reads an invitation id from
 * the message's JSON extra and asks the server whether it is valid. Only when the server answers
 * true does it fetch the promotions and show them in a dialog on the UI thread.
 */
package com.norvivel.live.im.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvivel.live.R;
import com.norvivel.live.base.ActivityCollector;
import com.norvivel.live.entity.PromotionResp;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.im.common.LCMContentType;
import com.norvivel.live.im.message.HyperLinkMsg;
import com.norvivel.live.manager.ThreadManager;
import com.norvivel.live.util.DialogUtil;
import com.xuexiang.xhttp2.XHttpProxy;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation binds this provider to HyperLinkMsg, so the kit routes those messages here.
 */
@ProviderTag(messageContent = HyperLinkMsg.class)
public class HyperLinkMsgProvider extends IContainerItemProvider.MessageProvider<HyperLinkMsg> {
    private static final String TAG = "HyperLinkMsgProvider";

    /**
     * Caches the text view and bubble container found in newView, so bindView does not look them
     * up again.
     */
    private static class ViewHolder {
        TextView mContent;
        LinearLayout mLayout;
    }

    private Context context;

    @Override
    public void bindView(View v, int position, HyperLinkMsg content, UIMessage data) {
        // The tag is set in newView, so bindView relies on the view having been created there.
        ViewHolder holder = (ViewHolder) v.getTag();
        // A received message gets the left bubble; every other direction gets the right one.
        if (data.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        } else {
            holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        }

        // Null or empty content skips setText, so the text view keeps whatever it already holds.
        if (!TextUtils.isEmpty(content.getContent())) {

            SpannableString sp = new SpannableString(content.getContent());

            // 下划线
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // Both spans run from 0 to the full length with EXCLUSIVE_EXCLUSIVE, so the whole text
            // is styled; a 10-character link gets both spans over 0 to 10.
            sp.setSpan(underlineSpan, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 字体颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0099EE"));
            sp.setSpan(colorSpan, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.mContent.setText(sp);
        }
    }

    @Override
    public Spannable getContentSummary(HyperLinkMsg data) {
        // Returns the raw text without the link styling; null or empty content gives an empty
        // spannable rather than null.
        String content = data.getContent();
        if (!TextUtils.isEmpty(content)) {
            return new SpannableString(content);
        }
        return new SpannableString("");
    }

    @Override
    public void onItemClick(View view, int position, HyperLinkMsg content, UIMessage message) {
        // Only the RECHARGE_LINK content type reacts to a click; an empty or other type does
        // nothing.
        if (!TextUtils.isEmpty(content.getContentType())) {
            if (LCMContentType.RECHARGE_LINK.equals(content.getContentType())) {  // 充值链接按钮
                JSONObject jsonObject;
                try {
                    // The extra must be JSON with a string invitationId. Malformed JSON or a
                    // missing key throws JSONException, which is only printed, and no request is
                    // made.
                    jsonObject = new JSONObject(content.getExtra());
                    String invitationId = jsonObject.getString("invitationId");
                    checkBroadcasterInvitation(invitationId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so the parent does not apply the layout parameters declared
        // on the XML root.
        View view = LayoutInflater.from(context).inflate(R.layout.lc_item_hyperlink_message, null);
        ViewHolder holder = new ViewHolder();
        holder.mContent = view.findViewById(R.id.rc_msg);
        holder.mLayout = view.findViewById(R.id.rc_layout);
        // Stores the context from the latest newView call; each call overwrites it.
        this.context = context;
        view.setTag(holder);
        return view;
    }


    // 广播邀请
    private void checkBroadcasterInvitation(String id) {
        // First of two chained requests: the Boolean from the invitation check decides whether the
        // second call is made.
        XHttpProxy.proxy(ProxyService.class).checkBroadcasterInvitation(id)
                .subscribeWith(new NoTipRequestSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean resp) {
                        // The Boolean is unboxed here, and only true leads on to fetching
                        // promotions.
                        if (resp) {
                            broadcasterInvitation(id);
                        }
                    }
                });
    }

    private void broadcasterInvitation(String id) {
        // Second request: sends the same id with the fixed value "GP" and expects a list of
        // promotions.
        XHttpProxy.proxy(ProxyService.class).broadcasterInvitation(id, "GP")
                .subscribeWith(new NoTipRequestSubscriber<List<PromotionResp>>() {
                    @Override
                    protected void onSuccess(List<PromotionResp> resp) {
                        // The dialog is posted through ThreadManager's UI-thread runner and shown
                        // on the activity that ActivityCollector returns; its result callback is
                        // an empty lambda.
                        ThreadManager.getInstance().runOnUIThread(() ->
                                DialogUtil.showInvitationGoodMsg(ActivityCollector.getActivity(), resp, data -> {}));
                    }
                });
    }
}
