/*
 * Binds the ten views of CallActivity. The constructor looks up each id in the source view, by
 * default the window's decor view, and writes the result into the matching field. unbind clears
 * those fields again. Binding must happen before the activity touches any of these views.
 */
package com.norvivel.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CallActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it so that a second unbind throws IllegalStateException.
   */
  private CallActivity target;

  public CallActivity_ViewBinding(CallActivity target) {
    // Delegates with the decor view so that the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CallActivity_ViewBinding(CallActivity target, View source) {
    this.target = target;

    // The description string names the field in the error thrown when a required view is missing
    // or has another type.
    target.tv_tip_message = Utils.findRequiredViewAsType(source, R.id.tv_tip_message, "field 'tv_tip_message'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.ll_age = Utils.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", CircleImageView.class);
    target.btn_pickup = Utils.findRequiredViewAsType(source, R.id.btn_pickup, "field 'btn_pickup'", ImageView.class);
    target.btn_hangup = Utils.findRequiredViewAsType(source, R.id.btn_hangup, "field 'btn_hangup'", ImageView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
  }

  @Override
  public void unbind() {
    CallActivity target = this.target;
    // Clearing target first marks these bindings as used up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tip_message = null;
    target.tv_nickname = null;
    target.tv_country = null;
    target.tv_age = null;
    target.ll_age = null;
    target.iv_gender = null;
    target.iv_icon = null;
    target.btn_pickup = null;
    target.btn_hangup = null;
    target.iv_cover = null;
  }
}
