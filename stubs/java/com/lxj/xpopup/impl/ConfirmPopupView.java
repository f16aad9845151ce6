// Stand-in for XPopup's ConfirmPopupView (com.lxj.xpopup.impl): a title, a message and cancel / confirm buttons.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;

public class ConfirmPopupView extends CenterPopupView {
    private final CharSequence title, content, cancelText, confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;

    public ConfirmPopupView(@NonNull Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        int padding = XPopupUtils.dp2px(getContext(), 16);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // The box is always white here, since popupInfo.isDarkTheme is never read, whereas XPopup
        // switches the dialog to dark colours for a dark theme.
        background.setColor(Color.WHITE);
        background.setCornerRadius(XPopupUtils.dp2px(getContext(), 10));
        box.setBackground(background);

        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = text(title, Color.BLACK);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setGravity(Gravity.CENTER);
            box.addView(tvTitle);
        }
        if (!TextUtils.isEmpty(content)) {
            TextView tvContent = text(content, Color.DKGRAY);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setPadding(0, padding, 0, padding);
            box.addView(tvContent);
        }

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        if (!isHideCancel) {
            // An empty cancelText or confirmText gives fixed English labels here, whereas XPopup
            // falls back to its own localized string resources.
            TextView tvCancel = text(TextUtils.isEmpty(cancelText) ? "Cancel" : cancelText, Color.GRAY);
            tvCancel.setOnClickListener(v -> {
                if (cancelListener != null) cancelListener.onCancel();
                dismiss();
            });
            buttons.addView(tvCancel);
        }
        TextView tvConfirm = text(TextUtils.isEmpty(confirmText) ? "OK" : confirmText, XPopup.getPrimaryColor());
        tvConfirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            if (popupInfo.autoDismiss) dismiss();
        });
        buttons.addView(tvConfirm);
        box.addView(buttons);
        addView(box);
    }

    private TextView text(CharSequence value, int color) {
        TextView textView = new TextView(getContext());
        int padding = XPopupUtils.dp2px(getContext(), 8);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(value);
        textView.setTextColor(color);
        return textView;
    }
}
