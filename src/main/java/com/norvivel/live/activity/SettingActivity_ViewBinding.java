/*
 * Binds each view field of SettingActivity to its view by id and clears those fields again on
 * unbind. A binding holds its target only between construction and unbind, and each instance can
 * be unbound exactly once.
 */
package com.norvivel.live.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the stated class. The quoted field
    // description only feeds the error raised when either check fails.
    target.iv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'iv_return'", ImageView.class);
    target.btn_logout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btn_logout'", Button.class);
    target.ll_feedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'll_feedback'", LinearLayout.class);
    target.switch_auto = Utils.findRequiredViewAsType(source, R.id.switch_auto, "field 'switch_auto'", Switch.class);
    // The field btn_copy is bound to the layout id ll_copy, so renaming either side means updating
    // this line.
    target.btn_copy = Utils.findRequiredViewAsType(source, R.id.ll_copy, "field 'btn_copy'", LinearLayout.class);
    target.tv_userId = Utils.findRequiredViewAsType(source, R.id.tv_userId, "field 'tv_userId'", TextView.class);
    target.ll_user_id = Utils.findRequiredViewAsType(source, R.id.ll_user_id, "field 'll_user_id'", LinearLayout.class);
    target.tv_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tv_title_1'", TextView.class);
    target.tv_userId_start = Utils.findRequiredViewAsType(source, R.id.tv_userId_start, "field 'tv_userId_start'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.tv_auto = Utils.findRequiredViewAsType(source, R.id.tv_auto, "field 'tv_auto'", TextView.class);
    target.ll_email = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'll_email'", LinearLayout.class);
    target.tv_email_start = Utils.findRequiredViewAsType(source, R.id.tv_email_start, "field 'tv_email_start'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so the guard above trips even if a field reset
    // throws.
    this.target = null;

    target.iv_return = null;
    target.btn_logout = null;
    target.ll_feedback = null;
    target.switch_auto = null;
    target.btn_copy = null;
    target.tv_userId = null;
    target.ll_user_id = null;
    target.tv_title_1 = null;
    target.tv_userId_start = null;
    target.tv_copy = null;
    target.tv_auto = null;
    target.ll_email = null;
    target.tv_email_start = null;
    target.tv_email = null;
  }
}
