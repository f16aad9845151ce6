// Stand-in for FlowLayout (com.zhy.view.flowlayout): children in rows that wrap at the edge; built on Material's
// internal FlowLayout (spacing from app:itemSpacing / app:lineSpacing).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class FlowLayout extends com.google.android.material.internal.FlowLayout {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Children keep the margins their XML gives them. */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
