/*
 * ButterKnife binding for InduceMsgPopup. The constructor looks up each annotated view by id in
 * the source view and assigns it to the popup's field, and unbind sets those fields back to null.
 * ButterKnife.bind(this) in the popup's onCreate creates it with the popup as both target and
 * source.
 */
package com.norvivel.live.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InduceMsgPopup_ViewBinding implements Unbinder {
  private InduceMsgPopup target;

  public InduceMsgPopup_ViewBinding(InduceMsgPopup target) {
    // Searches the popup's own view tree, so it must run after the popup's layout has been
    // inflated.
    this(target, target);
  }

  public InduceMsgPopup_ViewBinding(InduceMsgPopup target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    target.tv_coins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tv_coins'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.ll_ft_content = Utils.findRequiredViewAsType(source, R.id.ll_ft_content, "field 'll_ft_content'", LinearLayout.class);
    target.iv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'iv_return'", ImageView.class);
    target.tv_call_back = Utils.findRequiredViewAsType(source, R.id.tv_call_back, "field 'tv_call_back'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InduceMsgPopup target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_goods = null;
    target.tv_coins = null;
    target.iv_avatar = null;
    target.ll_ft_content = null;
    target.iv_return = null;
    target.tv_call_back = null;
  }
}
