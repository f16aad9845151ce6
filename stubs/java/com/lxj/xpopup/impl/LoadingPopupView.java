// Stand-in for XPopup's LoadingPopupView (com.lxj.xpopup.impl): a spinner with an optional message in the
// middle of the screen, shown until dismissed.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class LoadingPopupView extends CenterPopupView {
    private final CharSequence title;

    public LoadingPopupView(@NonNull Context context, CharSequence title) {
        super(context);
        this.title = title;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = XPopupUtils.dp2px(getContext(), 20);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(XPopupUtils.dp2px(getContext(), 10));
        box.setBackground(background);
        box.addView(new ProgressBar(getContext()));
        if (!TextUtils.isEmpty(title)) {
            TextView text = new TextView(getContext());
            text.setText(title);
            text.setTextColor(Color.WHITE);
            box.addView(text);
        }
        addView(box);
    }
}
