/*
 * Shows a centered confirm/cancel dialog with a fixed icon, an optional title and an optional
 * message whose links can be tapped. The chained setters store the text and listeners, and
 * onCreate applies them, so they must be set before the popup is shown. Clicks on both buttons are
 * routed through the single onClick method.
 */
package com.norvivel.live.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class MsgLimitPopup extends CenterPopupView implements View.OnClickListener {
    CharSequence title, content, cancelText, confirmText;
    TextView tv_title, tv_content, tv_cancel, tv_confirm;
    ImageView iv_icon;
    OnCancelListener cancelListener;
    OnConfirmListener confirmListener;
    Context context;

    public MsgLimitPopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        // LinkMovementMethod makes clickable spans in the content respond to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        iv_icon = findViewById(R.id.iv_icon);

        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        // An empty title or content hides its view instead of leaving blank space.
        if (!TextUtils.isEmpty(title)) tv_title.setText(title);
        else tv_title.setVisibility(GONE);

        if (!TextUtils.isEmpty(content)) tv_content.setText(content);
        else tv_content.setVisibility(GONE);

        // Empty button texts keep whatever the layout defines.
        if (!TextUtils.isEmpty(cancelText)) tv_cancel.setText(cancelText);
        if (!TextUtils.isEmpty(confirmText)) tv_confirm.setText(confirmText);
        // The vip_5 icon loads only when the constructor got a non-null context.
        if (context != null)
            Glide.with(context).load(R.drawable.vip_5).into(iv_icon);
    }

    /**
     * Note the argument order: the confirm listener comes first and the cancel listener second;
     * either may be null.
     */
    public MsgLimitPopup setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        return this;
    }

    public MsgLimitPopup setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        return this;
    }

    public MsgLimitPopup setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public MsgLimitPopup setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    @Override
    protected int getMaxWidth() {
        // 0 means no maxWidth was configured, so the library default applies.
        return popupInfo.maxWidth == 0 ? super.getMaxWidth() : popupInfo.maxWidth;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_message_limit;
    }

    @Override
    public void onClick(View v) {
        // Cancel always closes the popup after its listener runs. Confirm closes it only when
        // autoDismiss is set and leaves it open otherwise.
        if (v == tv_cancel) {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        } else if (v == tv_confirm) {
            if (confirmListener != null) confirmListener.onConfirm();
            if (popupInfo.autoDismiss) dismiss();
        }
    }
}
