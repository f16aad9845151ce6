/*
 * ButterKnife binding for InvitationGoodMsgPopup: the constructor assigns the grid and header
 * views found by id in the source view to the popup's fields, and unbind nulls them.
 */
package com.norvivel.live.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

public class InvitationGoodMsgPopup_ViewBinding implements Unbinder {
  private InvitationGoodMsgPopup target;

  public InvitationGoodMsgPopup_ViewBinding(InvitationGoodMsgPopup target) {
    this(target, target);
  }

  public InvitationGoodMsgPopup_ViewBinding(InvitationGoodMsgPopup target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another class.
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    target.tv_coins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tv_coins'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationGoodMsgPopup target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_goods = null;
    target.tv_coins = null;
  }
}
