// Stand-in for RongCloud IM (io.rong.imkit.widget.provider.PrivateConversationProvider): the conversation-list row of
// a private chat (portrait, title, latest message, unread count; pinned rows shaded), built from platform widgets.
// Title and portrait come from RongIM's user-info cache (the app's UserInfoProvider fills it).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.UserInfo;

@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class PrivateConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {

    private static class ViewHolder {
        ImageView portrait;
        TextView title;
        TextView content;
        TextView unread;
    }

    /**
     * Builds the row in code from platform widgets and keeps the ViewHolder in the row's tag for
     * bindView, whereas IMKit inflates its own conversation-item layout.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        ViewHolder holder = new ViewHolder();
        holder.portrait = new ImageView(context);
        holder.portrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.title = new TextView(context);
        holder.title.setTypeface(Typeface.DEFAULT_BOLD);
        holder.title.setSingleLine(true);
        holder.content = new TextView(context);
        holder.content.setSingleLine(true);
        holder.content.setEllipsize(TextUtils.TruncateAt.END);
        holder.unread = new TextView(context);
        holder.unread.setTextColor(Color.RED);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(holder.title);
        texts.addView(holder.content);
        LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        textsParams.setMargins(12 * dp, 0, 12 * dp, 0);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(12 * dp, 12 * dp, 12 * dp, 12 * dp);
        boolean portraitRight = getClass().getAnnotation(ConversationProviderTag.class).portraitPosition() == 2;
        if (!portraitRight) row.addView(holder.portrait, new LinearLayout.LayoutParams(48 * dp, 48 * dp));
        row.addView(texts, textsParams);
        row.addView(holder.unread);
        if (portraitRight) row.addView(holder.portrait, new LinearLayout.LayoutParams(48 * dp, 48 * dp));
        row.setTag(holder);
        return row;
    }

    @Override
    public void bindView(View view, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.title.setText(data.getUIConversationTitle());
        holder.content.setText(data.getConversationContent());
        holder.unread.setText(data.getUnReadMessageCount() > 0 ? String.valueOf(data.getUnReadMessageCount()) : "");
        view.setBackgroundColor(data.isTop() ? 0xFFF2F2F2 : Color.TRANSPARENT);
        Glide.with(holder.portrait).load(data.getIconUrl()).into(holder.portrait);
    }

    @Override
    public String getTitle(String targetId) {
        UserInfo info = RongIM.getInstance().getUserInfo(targetId);
        return info == null ? targetId : info.getName();
    }

    @Override
    public Uri getPortraitUri(String targetId) {
        UserInfo info = RongIM.getInstance().getUserInfo(targetId);
        return info == null ? null : info.getPortraitUri();
    }
}
