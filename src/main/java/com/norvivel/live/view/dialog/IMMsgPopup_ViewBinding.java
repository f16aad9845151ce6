/*
 * Assigns IMMsgPopup's five view fields from views found by id in a source view and clears them on
 * unbind; the one-argument constructor searches the popup's own view tree.
 */
package com.norvivel.live.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IMMsgPopup_ViewBinding implements Unbinder {
  private IMMsgPopup target;

  @UiThread
  public IMMsgPopup_ViewBinding(IMMsgPopup target) {
    this(target, target);
  }

  @UiThread
  public IMMsgPopup_ViewBinding(IMMsgPopup target, View source) {
    this.target = target;

    target.iv_system = Utils.findRequiredViewAsType(source, R.id.iv_system, "field 'iv_system'", ImageView.class);
    // The layout must provide a CircleImageView under this id, or the lookup throws.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.rv_control = Utils.findRequiredViewAsType(source, R.id.rv_control, "field 'rv_control'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMMsgPopup target = this.target;
    // A second unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_system = null;
    target.iv_avatar = null;
    target.tv_nickname = null;
    target.tv_msg = null;
    target.rv_control = null;
  }
}
