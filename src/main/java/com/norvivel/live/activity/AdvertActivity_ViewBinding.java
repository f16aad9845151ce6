/*
 * ButterKnife binder for AdvertActivity: it finds the return image by id in the decor view or a
 * given view, and unbind clears that field.
 */
package com.norvivel.live.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

public class AdvertActivity_ViewBinding implements Unbinder {
  private AdvertActivity target;

  public AdvertActivity_ViewBinding(AdvertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdvertActivity_ViewBinding(AdvertActivity target, View source) {
    this.target = target;

    target.iv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'iv_return'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdvertActivity target = this.target;
    // target is set to null on the first unbind, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_return = null;
  }
}
