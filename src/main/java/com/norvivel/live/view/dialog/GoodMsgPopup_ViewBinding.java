/*
 * Assigns GoodMsgPopup's annotated view fields from views found by id in a source view, and sets
 * them back to null on unbind. The one-argument constructor uses the popup itself as the source,
 * so lookups search its own view tree.
 */
package com.norvivel.live.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

public class GoodMsgPopup_ViewBinding implements Unbinder {
  private GoodMsgPopup target;

  @UiThread
  public GoodMsgPopup_ViewBinding(GoodMsgPopup target) {
    this(target, target);
  }

  @UiThread
  public GoodMsgPopup_ViewBinding(GoodMsgPopup target, View source) {
    this.target = target;

    // Every field is required: findRequiredViewAsType throws if the id is missing or the view is
    // not of the given class, and quotes the field name in the message.
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    target.tv_coins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tv_coins'", TextView.class);
    target.tv_promotion_timer = Utils.findRequiredViewAsType(source, R.id.tv_promotion_timer, "field 'tv_promotion_timer'", TextView.class);
    target.ll_invitation = Utils.findRequiredViewAsType(source, R.id.ll_invitation, "field 'll_invitation'", LinearLayout.class);
    target.tv_tips_title = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'tv_tips_title'", TextView.class);
    target.tv_tips_content = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'tv_tips_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodMsgPopup target = this.target;
    // unbind may run once; the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_goods = null;
    target.tv_coins = null;
    target.tv_promotion_timer = null;
    target.ll_invitation = null;
    target.tv_tips_title = null;
    target.tv_tips_content = null;
  }
}
