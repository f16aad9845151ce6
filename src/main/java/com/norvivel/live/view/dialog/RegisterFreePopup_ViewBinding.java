/*
 * Wires a RegisterFreePopup's title text and container layout from views found by id in a source
 * view. Both lookups are required, so a layout lacking either id throws during construction.
 * unbind nulls both fields and may be called only once.
 */
package com.norvivel.live.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

public class RegisterFreePopup_ViewBinding implements Unbinder {
    private RegisterFreePopup target;

    public RegisterFreePopup_ViewBinding(RegisterFreePopup target) {
        this(target, target);
    }

    public RegisterFreePopup_ViewBinding(RegisterFreePopup target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RegisterFreePopup target = this.target;
        // Clearing target first makes any later unbind call fail loudly rather than repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.ll_view = null;
    }
}
