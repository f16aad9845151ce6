/*
 * Binds the gift center popup's gift and background image fields to views found by id. unbind
 * nulls them and rejects a second call.
 */
package com.norvivel.live.view.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

public class GiftCenterPopup_ViewBinding implements Unbinder {

    private GiftCenterPopup target;

    public GiftCenterPopup_ViewBinding(GiftCenterPopup target) {
        this(target, target);
    }

    public GiftCenterPopup_ViewBinding(GiftCenterPopup target, View source) {
        this.target = target;

        // Both views are required; a missing id or a wrong view type fails binding with an
        // exception.
        target.iv_gift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);

    }


    @Override
    public void unbind() {
        GiftCenterPopup target = this.target;
        // target is cleared on the first unbind, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_gift = null;
        target.iv_bg = null;
    }
}
