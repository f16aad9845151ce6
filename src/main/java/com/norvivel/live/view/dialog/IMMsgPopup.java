/*
 * Shows a positioned popup for an incoming chat message with the sender's avatar, name and text,
 * plus a marker when IMManager reports the sender as a system account. Tapping it opens a private
 * conversation with targetId, a long press dismisses it, and a delayed task dismisses it five
 * seconds after creation.
 */
package com.norvivel.live.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.norvivel.live.im.IMManager;
import com.norvivel.live.manager.ThreadManager;
import com.lxj.xpopup.core.PositionPopupView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class IMMsgPopup extends PositionPopupView {

    @BindView(R.id.iv_system)
    ImageView iv_system;
    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.rv_control)
    RelativeLayout rv_control;

    private String avatarUrl;
    private String title;
    private String msg;
    private Context context;
    private String targetId;
    private Activity activity;

    /**
     * Leaves context, targetId and every text field null; only the six-argument constructor sets
     * them.
     */
    public IMMsgPopup(@NonNull Context context) {
        super(context);
    }

    public IMMsgPopup(@NonNull Context context, Activity activity, String targetId, String avatarUrl, String title, String msg) {
        super(context);
        this.targetId = targetId;
        this.avatarUrl = avatarUrl;
        this.title = title;
        this.msg = msg;
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // Every step shares one try block, so a failure in an earlier step skips the later ones,
        // including the listeners and the auto-dismiss, and only prints the stack trace.
        try {
            Glide.with(context).load(avatarUrl).into(iv_avatar);

            // An empty or null title or message leaves the layout's own text in place.
            if (!TextUtils.isEmpty(title)) {
                tv_nickname.setText(new SpannableString(title));
            }

            if (!TextUtils.isEmpty(msg)) {
                tv_msg.setText(new SpannableString(msg));
            }

            if (IMManager.getInstance().isSystem(targetId)) {
                iv_system.setVisibility(View.VISIBLE);
            } else {
                iv_system.setVisibility(View.GONE);
            }

            rv_control.setOnClickListener(v -> {
                RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title, null);
            });
            // Returning false leaves the long press unconsumed, so the framework may still deliver
            // a click on release, which also opens the conversation.
            rv_control.setOnLongClickListener(v -> {
                dismiss();
                return false;
            });
            // Runs 5000 ms after onCreate whether or not the user has interacted with the popup.
            ThreadManager.getInstance().runOnUIThreadDelayed(() -> {
                dismiss();
            }, 1000 * 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_im_msg;
    }

}
