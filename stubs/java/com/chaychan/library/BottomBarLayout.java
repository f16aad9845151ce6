// Stand-in for BottomBarLayout (com.chaychan.library): a row of BottomBarItem children (from XML); tapping one
// or calling setCurrentItem selects it and tells the OnItemSelectedListener.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Unlike the library, this stub cannot be tied to a ViewPager, so the selection changes only
 * through taps or setCurrentItem.
 */
public class BottomBarLayout extends LinearLayout {
    private int currentItem;
    private OnItemSelectedListener onItemSelectedListener;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getBottomItem(i).setOnClickListener(v -> setCurrentItem(position));
        }
    }

    private BottomBarItem getBottomItem(int position) {
        return (BottomBarItem) getChildAt(position);
    }

    public void setCurrentItem(int currentItem) {
        int previousPosition = this.currentItem;
        this.currentItem = currentItem;
        for (int i = 0; i < getChildCount(); i++) {
            getBottomItem(i).setStatus(i == currentItem);
        }
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getBottomItem(currentItem), previousPosition, currentItem);
        }
    }

    public void setUnread(int position, int unreadNum) {
        getBottomItem(position).setUnreadNum(unreadNum);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
