/*
 * Renders SingleJsonMsg items whose content is a JSON string. It shows one of two panels, picked
 * by content type: a gift line with the gift's image, or a TPP card with a title, an image and a
 * status label. newView places both panels in one holder, and bindView switches their visibility
 * per message. getContentSummary gives the TPP outside title or the bracketed content type. A
 * click on a TPP item opens its URL in WebViewActivity only when the current strategy allows TPP
 * and the URL is an http or https link with a host.
 */
package com.norvivel.live.im.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.norvivel.live.activity.WebViewActivity;
import com.norvivel.live.base.ActivityCollector;
import com.norvivel.live.config.Const;
import com.norvivel.live.im.common.LCMContentType;
import com.norvivel.live.im.message.SingleJsonMsg;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.TToast;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.json.JSONException;
import org.json.JSONObject;

@ProviderTag(messageContent = SingleJsonMsg.class)
public class SingleJsonMsgProvider extends IContainerItemProvider.MessageProvider<SingleJsonMsg> {
    private static final String TAG = "SingleJsonMsgProvider";

    /**
     * Holds the views of both panels, found once in newView so that bindView only toggles and
     * fills them.
     */
    private static class ViewHolder {
        LinearLayout ll_gift;
        TextView tv_gift_start;
        ImageView iv_gift;
        TextView tv_gift_end;
        LinearLayout ll_tpp;
        TextView tv_tpp_top;
        ImageView iv_tpp;
        TextView tv_tpp_bottom;
    }

    private Context context;

    @Override
    public void bindView(View v, int position, SingleJsonMsg content, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // GIFT content must be JSON with string giftCode, toUserName and fromUserName. Any missing
        // key throws before the visibility changes, so the panels keep their earlier state.
        if (LCMContentType.GIFT.equals(content.getContentType())) {
            try {
                JSONObject jsonObject = new JSONObject(content.getContent());

                String giftCode = jsonObject.getString("giftCode");
                String toUserName = jsonObject.getString("toUserName");
                String fromUserName = jsonObject.getString("fromUserName");

                // A received gift reads "fromUserName send you a ". A sent gift joins the
                // localized You_send string, the recipient name and the localized a string with
                // spaces. With toUserName "Ann" that is the You_send text, " Ann ", the a text and
                // a trailing space.
                if (data.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                    SpannableString sp = new SpannableString(fromUserName + " send you a ");
                    holder.tv_gift_start.setText(sp);
                } else {
                    SpannableString sp = new SpannableString(ResUtils.getStr("You_send") + " " + toUserName + " " + ResUtils.getStr("a") + " ");
                    holder.tv_gift_start.setText(sp);
                }


                // context is set only in newView, so this guard skips the image if the field is
                // still null.
                if (context != null) {
                    // The image file name is built from the gift code; giftCode "12" loads
                    // "gift_12_120.png".
                    Glide.with(context).load(ResUtils.file2Drawable("gift_" + giftCode + "_120.png")).into(holder.iv_gift);
                }

                // The gift panel is shown and the TPP panel hidden only after all three fields
                // have parsed.
                holder.ll_gift.setVisibility(View.VISIBLE);
                holder.ll_tpp.setVisibility(View.GONE);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Any non-GIFT type hides the gift panel first; a type that is neither GIFT nor TPP
            // then hides the TPP panel too.
            holder.ll_gift.setVisibility(View.GONE);
            if (LCMContentType.TPP.equals(content.getContentType())) {
                try {
                    JSONObject jsonObject = new JSONObject(content.getContent());

                    String tppTitle = jsonObject.getString("tppTitle");
                    String tppImageUrl = jsonObject.getString("tppImageUrl");
                    // These two getString calls keep no value, but they still throw if tppUrl or
                    // tppOutsideTitle is missing, which ends the bind before the card is shown.
                    jsonObject.getString("tppUrl");
                    jsonObject.getString("tppOutsideTitle");

                    // Only received items show the title; sent items clear it, so a reused view
                    // does not keep an older title.
                    if (data.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                        SpannableString sp = new SpannableString(tppTitle);
                        holder.tv_tpp_top.setText(sp);
                    } else {
                        holder.tv_tpp_top.setText("");
                    }

                    // Glide.with(view) ties the image load to that view's lifecycle.
                    Glide.with(holder.iv_tpp)
                            .load(tppImageUrl)
                            .into(holder.iv_tpp);

                    holder.ll_tpp.setVisibility(View.VISIBLE);


                    // The label follows the strategy flag at bind time: check_details when TPP is
                    // usable, not_valid otherwise. onItemClick checks the same flag.
                    if (StrategyManager.getInstance().getStrategy().getIsNewTppUsable())
                        holder.tv_tpp_bottom.setText(new SpannableString(ResUtils.getStr("check_details")));
                    else
                        holder.tv_tpp_bottom.setText(new SpannableString(ResUtils.getStr("not_valid")));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                holder.ll_tpp.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Spannable getContentSummary(SingleJsonMsg data) {
        // For TPP, a non-empty outside title is returned and an empty one gives an empty summary.
        // TPP content that fails to parse falls through to the bracket form below.
        String contentType = data.getContentType();
        if (!TextUtils.isEmpty(data.getContentType())) {
            if (LCMContentType.TPP.equals(data.getContentType())) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data.getContent());
                    String tppOutsideTitle = jsonObject.getString("tppOutsideTitle");
                    if (!TextUtils.isEmpty(tppOutsideTitle)) {
                        return new SpannableString(tppOutsideTitle);
                    }
                    return new SpannableString("");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // Reached for non-TPP types, or after a TPP parse failure; a type "x" gives "[x]", and a
        // null or empty type gives an empty summary.
        if (!TextUtils.isEmpty(contentType)) {
            return new SpannableString("[" + contentType + "]");
        }
        return new SpannableString("");
    }

    @Override
    public void onItemClick(View view, int position, SingleJsonMsg content, UIMessage message) {

        // A null or empty type is ignored, and among the rest only TPP reacts.
        if (TextUtils.isEmpty(content.getContentType())) {
            return;
        }
        if (LCMContentType.TPP.equals(content.getContentType())) {
            // The strategy is read again at click time, so the click follows the current flag even
            // if it changed after bind.
            if (StrategyManager.getInstance().getStrategy().getIsNewTppUsable()) {
                try {
                    JSONObject jsonObject = new JSONObject(content.getContent());

                    String tppUrl = jsonObject.getString("tppUrl");
                    // A URL that fails isWebUrl shows a not_valid toast instead of opening a page.
                    if (!isWebUrl(tppUrl)) {
                        TToast.show(context, ResUtils.getStr("not_valid"));
                        return;
                    }

                    // WebViewActivity gets the URL under Const.LOAD_URL and "im_tpp" under
                    // Const.PAY_ENTRY, and is started from the activity that ActivityCollector
                    // returns.
                    Intent intent = new Intent();
                    intent.putExtra(Const.LOAD_URL, tppUrl);
                    intent.putExtra(Const.PAY_ENTRY, "im_tpp");
                    intent.setClass(ActivityCollector.getActivity(), WebViewActivity.class);
                    ActivityCollector.getActivity().startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                TToast.show(context, ResUtils.getStr("not_valid"));
            }
        }
    }


    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                && !TextUtils.isEmpty(uri.getHost());
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Both panels live in this one layout; bindView decides which of them is visible.
        View view = LayoutInflater.from(context).inflate(R.layout.lc_item_json_message, null);
        ViewHolder holder = new ViewHolder();
        holder.ll_gift = view.findViewById(R.id.ll_gift);
        holder.tv_gift_start = view.findViewById(R.id.tv_gift_start);
        holder.iv_gift = view.findViewById(R.id.iv_gift);
        holder.tv_gift_end = view.findViewById(R.id.tv_gift_end);

        holder.ll_tpp = view.findViewById(R.id.ll_tpp);
        holder.tv_tpp_top = view.findViewById(R.id.tv_tpp_top);
        holder.iv_tpp = view.findViewById(R.id.iv_tpp);
        holder.tv_tpp_bottom = view.findViewById(R.id.tv_tpp_bottom);

        this.context = context;
        view.setTag(holder);
        return view;
    }


}
