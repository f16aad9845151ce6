/*
 * Connects the nine views of a SpecialOfferPopup, the discount, coin, price, timer, count and
 * title texts plus the clickable promotion layout, by finding each required id in a source view
 * and casting it to the field's type. Construction throws as soon as any id is missing or has
 * another view type, so it must run after the layout is inflated. unbind releases every field and
 * then refuses to run again.
 */
package com.norvivel.live.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

public class SpecialOfferPopup_ViewBinding implements Unbinder {
    private SpecialOfferPopup target;

    /**
     * Uses the popup itself as the view tree to search.
     */
    public SpecialOfferPopup_ViewBinding(SpecialOfferPopup target) {
        this(target, target);
    }

    /**
     * Each lookup is required: a missing view stops construction with an exception naming the
     * field, and any fields assigned before it stay set.
     */
    public SpecialOfferPopup_ViewBinding(SpecialOfferPopup target, View source) {
        this.target = target;

        target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
        target.tv_exchangeCoin = Utils.findRequiredViewAsType(source, R.id.tv_exchangeCoin, "field 'tv_exchangeCoin'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_originalPrice = Utils.findRequiredViewAsType(source, R.id.tv_originalPrice, "field 'tv_originalPrice'", TextView.class);
        target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
        target.ll_promotion = Utils.findRequiredViewAsType(source, R.id.ll_promotion, "field 'll_promotion'", LinearLayout.class);
        target.tv_rechargeNum = Utils.findRequiredViewAsType(source, R.id.tv_rechargeNum, "field 'tv_rechargeNum'", TextView.class);
        target.tv_extraCoin = Utils.findRequiredViewAsType(source, R.id.tv_extraCoin, "field 'tv_extraCoin'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        SpecialOfferPopup target = this.target;
        // target is read and cleared before the fields, so only the first unbind succeeds and
        // later calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the popup's references to its views; after this, code in the
        // popup that touches them gets a NullPointerException.
        target.tv_discount = null;
        target.tv_exchangeCoin = null;
        target.tv_price = null;
        target.tv_originalPrice = null;
        target.tv_timer = null;
        target.ll_promotion = null;
        target.tv_rechargeNum = null;
        target.tv_extraCoin = null;
        target.tv_title = null;
    }
}
