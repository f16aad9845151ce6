// Stand-in for BottomBarItem (com.chaychan.library): one tab of the bottom bar, an icon over a text with an
// unread-count badge; icons and text colours switch between the normal and the selected state.
package com.chaychan.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvivel.live.R;

public class BottomBarItem extends LinearLayout {
    private final Drawable iconNormal, iconSelected;
    private final int textColorNormal, textColorSelected;
    private final ImageView icon;
    private final TextView text, unread;

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        iconNormal = a.getDrawable(R.styleable.BottomBarItem_iconNormal);
        iconSelected = a.getDrawable(R.styleable.BottomBarItem_iconSelected);
        textColorNormal = a.getColor(R.styleable.BottomBarItem_textColorNormal, Color.GRAY);
        textColorSelected = a.getColor(R.styleable.BottomBarItem_textColorSelected, Color.BLACK);
        CharSequence itemText = a.getText(R.styleable.BottomBarItem_itemText);
        a.recycle();

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float dp = getResources().getDisplayMetrics().density;
        FrameLayout iconBox = new FrameLayout(context);
        icon = new ImageView(context);
        // Icon size, text size and badge look are fixed in this stub, while the library lets XML
        // attributes set them.
        iconBox.addView(icon, new FrameLayout.LayoutParams((int) (24 * dp), (int) (24 * dp), Gravity.CENTER));
        unread = new TextView(context);
        unread.setTextColor(Color.WHITE);
        unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        unread.setGravity(Gravity.CENTER);
        unread.setMinWidth((int) (16 * dp));
        unread.setPadding((int) (4 * dp), 0, (int) (4 * dp), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        badge.setCornerRadius(8 * dp);
        unread.setBackground(badge);
        unread.setVisibility(GONE);
        iconBox.addView(unread, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) (16 * dp), Gravity.TOP | Gravity.END));
        addView(iconBox, new LayoutParams((int) (40 * dp), (int) (28 * dp)));
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setText(itemText);
        addView(text);
        setStatus(false);
    }

    public void setStatus(boolean isSelected) {
        icon.setImageDrawable(isSelected ? iconSelected : iconNormal);
        text.setTextColor(isSelected ? textColorSelected : textColorNormal);
    }

    public void setUnreadNum(int unreadNum) {
        unread.setVisibility(unreadNum > 0 ? View.VISIBLE : View.GONE);
        unread.setText(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));
    }
}
