/*
 * Looks up LoginActivity's three bound views by id in a root view, assigns them to the activity's
 * fields and clears them again in unbind. The one-argument constructor uses the window's decor
 * view as that root.
 */
package com.norvivel.live.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name when the id is absent or the view is
    // of another class.
    target.btn_fastLogin = Utils.findRequiredViewAsType(source, R.id.ll_fast_login, "field 'btn_fastLogin'", LinearLayout.class);
    target.tv_policy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tv_policy'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_fastLogin = null;
    target.tv_policy = null;
    target.tv_login = null;
  }
}
