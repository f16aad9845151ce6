/*
 * ButterKnife binding for InvitationCenterPopup. The constructor finds each annotated view by id
 * in the source view and assigns it to the matching popup field, and unbind nulls those fields. It
 * is created by ButterKnife.bind(this) in the popup's onCreate, with the popup as both target and
 * source.
 */
package com.norvivel.live.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

public class InvitationCenterPopup_ViewBinding implements Unbinder {
  private InvitationCenterPopup target;

  public InvitationCenterPopup_ViewBinding(InvitationCenterPopup target) {
    // Uses the popup as its own view root, which needs the popup's layout to be inflated already.
    this(target, target);
  }

  public InvitationCenterPopup_ViewBinding(InvitationCenterPopup target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class.
    target.tv_up_title = Utils.findRequiredViewAsType(source, R.id.tv_up_title, "field 'tv_up_title'", TextView.class);
    target.tv_up_content = Utils.findRequiredViewAsType(source, R.id.tv_up_content, "field 'tv_up_content'", TextView.class);
    target.tv_up_bottom = Utils.findRequiredViewAsType(source, R.id.tv_up_bottom, "field 'tv_up_bottom'", TextView.class);
    target.tv_invitation_code = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'tv_invitation_code'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.tv_code_start = Utils.findRequiredViewAsType(source, R.id.tv_code_start, "field 'tv_code_start'", TextView.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationCenterPopup target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_up_title = null;
    target.tv_up_content = null;
    target.tv_up_bottom = null;
    target.tv_invitation_code = null;
    target.tv_copy = null;
    target.tv_code_start = null;
    target.btn_share = null;
  }
}
