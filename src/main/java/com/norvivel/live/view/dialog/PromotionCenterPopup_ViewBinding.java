/*
 * Binds PromotionCenterPopup's six view fields by id, and clears them on unbind.
 */
package com.norvivel.live.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

public class PromotionCenterPopup_ViewBinding implements Unbinder {
  private PromotionCenterPopup target;

  @UiThread
  public PromotionCenterPopup_ViewBinding(PromotionCenterPopup target) {
    // Searches the popup itself for the views.
    this(target, target);
  }

  @UiThread
  public PromotionCenterPopup_ViewBinding(PromotionCenterPopup target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws, so
    // popup_promotion_center must hold all six views.
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.tv_exchangeCoin = Utils.findRequiredViewAsType(source, R.id.tv_exchangeCoin, "field 'tv_exchangeCoin'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_originalPrice = Utils.findRequiredViewAsType(source, R.id.tv_originalPrice, "field 'tv_originalPrice'", TextView.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    target.ll_promotion = Utils.findRequiredViewAsType(source, R.id.ll_promotion, "field 'll_promotion'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target once and then clears it, so a second unbind hits the exception.
    PromotionCenterPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the popup's references to its views.
    target.tv_discount = null;
    target.tv_exchangeCoin = null;
    target.tv_price = null;
    target.tv_originalPrice = null;
    target.tv_timer = null;
    target.ll_promotion = null;
  }
}
