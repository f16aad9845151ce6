/*
 * Connects NewVersionCenterPopup's four view fields to views found by id, and clears them again on
 * unbind.
 */
package com.norvivel.live.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

public class NewVersionCenterPopup_ViewBinding implements Unbinder {
  private NewVersionCenterPopup target;

  @UiThread
  public NewVersionCenterPopup_ViewBinding(NewVersionCenterPopup target) {
    // Uses the popup itself as the root view to search.
    this(target, target);
  }

  @UiThread
  public NewVersionCenterPopup_ViewBinding(NewVersionCenterPopup target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of another type, so the layout must
    // contain all four ids.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.btn_go = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'btn_go'", Button.class);
    target.tv_later = Utils.findRequiredViewAsType(source, R.id.tv_later, "field 'tv_later'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVersionCenterPopup target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.btn_go = null;
    target.tv_later = null;
  }
}
