/*
 * Binds a RechargeCenterPopup's title text view and its container layout by looking each up by id
 * in a source view, and clears them on unbind. Build it only after the views exist, because a
 * missing id or wrong type throws at once; unbind works only once.
 */
package com.norvivel.live.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

public class RechargeCenterPopup_ViewBinding implements Unbinder {
    private RechargeCenterPopup target;

    public RechargeCenterPopup_ViewBinding(RechargeCenterPopup target) {
        // With no separate source view, the popup itself is searched for both ids.
        this(target, target);
    }

    public RechargeCenterPopup_ViewBinding(RechargeCenterPopup target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RechargeCenterPopup target = this.target;
        // A second unbind finds target already null and throws here instead of silently nulling
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.ll_view = null;
    }
}
