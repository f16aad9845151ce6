/*
 * Assigns the title, image and button views of a BannerPopup from a source view, each required and
 * type-checked, and nulls them on unbind.
 */
package com.norvivel.live.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

public class BannerPopup_ViewBinding implements Unbinder {
  private BannerPopup target;

  /**
   * Searches the popup itself for the three ids.
   */
  public BannerPopup_ViewBinding(BannerPopup target) {
    this(target, target);
  }

  public BannerPopup_ViewBinding(BannerPopup target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_gift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    target.btn_go = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'btn_go'", Button.class);
  }

  @Override
  public void unbind() {
    BannerPopup target = this.target;
    // A null target means this binder has already unbound, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_gift = null;
    target.btn_go = null;
  }
}
