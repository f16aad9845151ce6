// Stand-in for FlowLayout (com.nex3z.flowlayout): children in rows that wrap at the edge; built on Material's
// internal FlowLayout (spacing from app:itemSpacing / app:lineSpacing).
package com.nex3z.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class FlowLayout extends com.google.android.material.internal.FlowLayout {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
