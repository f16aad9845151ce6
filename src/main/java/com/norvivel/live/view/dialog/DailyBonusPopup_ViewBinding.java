/*
 * Fills the popup's bound view fields by id when ButterKnife binds it, and clears them on unbind.
 * Each lookup is required, so a layout missing one of these ids, or holding a view of another type
 * there, fails during binding instead of leaving a null field.
 */
package com.norvivel.live.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;
import com.google.android.material.tabs.TabLayout;

public class DailyBonusPopup_ViewBinding implements Unbinder {
  private DailyBonusPopup target;

  public DailyBonusPopup_ViewBinding(DailyBonusPopup target) {
    // Uses the popup itself as the root view under which every id is looked up.
    this(target, target);
  }

  public DailyBonusPopup_ViewBinding(DailyBonusPopup target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    target.btn_claim = Utils.findRequiredViewAsType(source, R.id.btn_claim, "field 'btn_claim'", Button.class);
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", TextView.class);
    target.iv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'iv_return'", ImageView.class);
    target.tv_coins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tv_coins'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyBonusPopup target = this.target;
    // Clearing target before the fields means a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so popup code that runs after unbind sees null views.
    target.tabLayout = null;
    target.viewPager = null;
    target.tv_timer = null;
    target.btn_claim = null;
    target.tv_top = null;
    target.tv_bottom = null;
    target.iv_return = null;
    target.tv_coins = null;
  }
}
