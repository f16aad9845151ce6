/*
 * Looks up the four required, typed views of an AskedGiftPopup inside a source view and assigns
 * them to its fields. Unbinding nulls those fields and clears the target.
 */
package com.norvivel.live.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AskedGiftPopup_ViewBinding implements Unbinder {
  private AskedGiftPopup target;

  /**
   * Uses the popup itself as the root for the view lookups.
   */
  public AskedGiftPopup_ViewBinding(AskedGiftPopup target) {
    this(target, target);
  }

  public AskedGiftPopup_ViewBinding(AskedGiftPopup target, View source) {
    this.target = target;

    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.iv_gift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
  }

  @Override
  public void unbind() {
    AskedGiftPopup target = this.target;
    // Once target is cleared, any further unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_msg = null;
    target.iv_gift = null;
    target.btn_send = null;
  }
}
