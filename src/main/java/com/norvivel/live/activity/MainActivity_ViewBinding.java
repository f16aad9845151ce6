/*
 * Binds nine of MainActivity's views by id from a root view, or from the window's decor view with
 * the one-argument constructor, and nulls the same fields in unbind. Field names need not match
 * ids: ll_promotion is filled from R.id.ll_treasure.
 */
package com.norvivel.live.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.library.BottomBarLayout;
import com.norvivel.live.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Required lookups fail with the quoted field name when the id is missing from the layout or
    // the view is not of the requested class, so layout changes must keep these ids and types.
    target.ll_promotion = Utils.findRequiredViewAsType(source, R.id.ll_treasure, "field 'll_promotion'", LinearLayout.class);
    target.ll_special = Utils.findRequiredViewAsType(source, R.id.ll_special, "field 'll_special'", LinearLayout.class);
    target.ll_activity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'll_activity'", LinearLayout.class);
    target.tv_treasure_timer = Utils.findRequiredViewAsType(source, R.id.tv_treasure_timer, "field 'tv_treasure_timer'", TextView.class);
    target.tv_special_timer = Utils.findRequiredViewAsType(source, R.id.tv_special_timer, "field 'tv_special_timer'", TextView.class);
    target.tv_activity_timer = Utils.findRequiredViewAsType(source, R.id.tv_activity_timer, "field 'tv_activity_timer'", TextView.class);
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.bbl, "field 'mBottomBarLayout'", BottomBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must mirror the assignments in the constructor, or a view stays referenced after
    // unbind.
    target.ll_promotion = null;
    target.ll_special = null;
    target.ll_activity = null;
    target.tv_treasure_timer = null;
    target.tv_special_timer = null;
    target.tv_activity_timer = null;
    target.iv_goods = null;
    target.mFlContent = null;
    target.mBottomBarLayout = null;
  }
}
