/*
 * Binds the gift list popup's coin button, balance text and gift grid fields to views found by id.
 * unbind nulls them and rejects a second call.
 */
package com.norvivel.live.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;
import com.norvivel.live.view.HorizontalGridView;

public class GiftMsgPopup_ViewBinding implements Unbinder {
    private GiftMsgPopup target;

    public GiftMsgPopup_ViewBinding(GiftMsgPopup target) {
        this(target, target);
    }

    public GiftMsgPopup_ViewBinding(GiftMsgPopup target, View source) {
        this.target = target;

        // All three views are required, and each must match its declared class or binding fails.
        target.btn_coin = Utils.findRequiredViewAsType(source, R.id.btn_coin, "field 'btn_coin'", TextView.class);
        target.tv_coins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tv_coins'", TextView.class);
        target.hgv_gift = Utils.findRequiredViewAsType(source, R.id.hgv_gift, "field 'hgv_gift'", HorizontalGridView.class);

    }

    @Override
    public void unbind() {
        GiftMsgPopup target = this.target;
        // A repeated unbind throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_coin = null;
        target.tv_coins = null;
        target.hgv_gift = null;

    }
}
