/*
 * Binds VipActivity's five view fields by id, from the activity's decor view or from a given root,
 * and clears them again in unbind. findRequiredViewAsType throws when an id is missing or the view
 * has another type.
 */
package com.norvivel.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;
import com.youth.banner.Banner;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  public VipActivity_ViewBinding(VipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    target.iv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'iv_return'", ImageView.class);
    target.tv_restore = Utils.findRequiredViewAsType(source, R.id.tv_restore, "field 'tv_restore'", TextView.class);
    target.tv_policy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tv_policy'", TextView.class);
    target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tv_vip'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is why VipActivity's async callbacks check tv_vip and tv_restore before
    // use.
    target.iv_return = null;
    target.tv_restore = null;
    target.tv_policy = null;
    target.tv_vip = null;
    target.banner = null;
  }
}
