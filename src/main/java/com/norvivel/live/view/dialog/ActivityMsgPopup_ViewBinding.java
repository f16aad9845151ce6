/*
 * Connects the seven view fields of an ActivityMsgPopup to views found inside a source view, and
 * clears them again on unbind. Each lookup is required and typed, so a missing id or a wrong view
 * class fails when binding rather than later as a null field. The target field also records
 * whether unbinding has already happened.
 */
package com.norvivel.live.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

public class ActivityMsgPopup_ViewBinding implements Unbinder {
  private ActivityMsgPopup target;

  /**
   * Uses the popup itself as the root for every view lookup.
   */
  public ActivityMsgPopup_ViewBinding(ActivityMsgPopup target) {
    this(target, target);
  }

  public ActivityMsgPopup_ViewBinding(ActivityMsgPopup target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when the id is absent or the view
    // has another type.
    target.iv_activity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'iv_activity'", ImageView.class);
    target.tv_activity_stats = Utils.findRequiredViewAsType(source, R.id.tv_activity_stats, "field 'tv_activity_stats'", TextView.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    target.ll_promotion = Utils.findRequiredViewAsType(source, R.id.ll_promotion, "field 'll_promotion'", LinearLayout.class);
    target.tv_exchangeCoin = Utils.findRequiredViewAsType(source, R.id.tv_exchangeCoin, "field 'tv_exchangeCoin'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_extraCoin = Utils.findRequiredViewAsType(source, R.id.tv_extraCoin, "field 'tv_extraCoin'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityMsgPopup target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the popup's references to its views after unbinding.
    target.iv_activity = null;
    target.tv_activity_stats = null;
    target.tv_timer = null;
    target.ll_promotion = null;
    target.tv_exchangeCoin = null;
    target.tv_price = null;
    target.tv_extraCoin = null;
  }
}
