/*
 * Binds the fragment's annotated view fields to the views with matching ids in a given root view,
 * and later clears them. The constructor resolves each id and stores the typed view on the
 * fragment. unbind sets every bound field back to null, and the fragment's null checks in its late
 * network callbacks depend on that.
 */
package com.norvivel.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Keeps the fragment until unbind; a null target marks the bindings as cleared.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Resolves all 27 annotated fields from the source view; Utils.findRequiredViewAsType fails when
   * an id is absent or its view has another type, and the quoted field name appears in that error.
   */
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // The order of lookups does not matter; each field is set on its own.
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.ll_age = Utils.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
    target.iv_editor = Utils.findRequiredViewAsType(source, R.id.iv_editor, "field 'iv_editor'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.iv_test = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'iv_test'", ImageView.class);
    target.ll_coin = Utils.findRequiredViewAsType(source, R.id.ll_coin, "field 'll_coin'", LinearLayout.class);
    target.ll_about = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'll_about'", LinearLayout.class);
    target.ll_customer_service = Utils.findRequiredViewAsType(source, R.id.ll_customer_service, "field 'll_customer_service'", LinearLayout.class);
    target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
    target.ll_block = Utils.findRequiredViewAsType(source, R.id.ll_block, "field 'll_block'", LinearLayout.class);
    target.ll_vip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'll_vip'", LinearLayout.class);
    target.tv_coins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tv_coins'", TextView.class);
    target.iv_bonus = Utils.findRequiredViewAsType(source, R.id.iv_bonus, "field 'iv_bonus'", ImageView.class);
    target.v_point = Utils.findRequiredViewAsType(source, R.id.v_point, "field 'v_point'", TextView.class);
    target.rl_bonus = Utils.findRequiredViewAsType(source, R.id.rl_bonus, "field 'rl_bonus'", RelativeLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // Bound like the rest, but shown only by the second nickname tap.
    target.ll_user_id = Utils.findRequiredViewAsType(source, R.id.ll_user_id, "field 'll_user_id'", LinearLayout.class);
    target.tv_userId = Utils.findRequiredViewAsType(source, R.id.tv_userId, "field 'tv_userId'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tv_my_coins = Utils.findRequiredViewAsType(source, R.id.tv_my_coins, "field 'tv_my_coins'", TextView.class);
    target.tv_block_list = Utils.findRequiredViewAsType(source, R.id.tv_block_list, "field 'tv_block_list'", TextView.class);
    target.tv_customer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tv_customer'", TextView.class);
    target.tv_about = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tv_about'", TextView.class);
    target.tv_settings = Utils.findRequiredViewAsType(source, R.id.tv_settings, "field 'tv_settings'", TextView.class);
  }

  /**
   * Clears every binding once, so callbacks that arrive later see null views.
   */
  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first lets the guard above catch any later call.
    this.target = null;

    // Each field nulled here matches one assignment in the constructor.
    target.tv_nickname = null;
    target.tv_age = null;
    target.tv_country = null;
    target.ll_age = null;
    target.iv_gender = null;
    target.iv_editor = null;
    target.avatar = null;
    target.iv_test = null;
    target.ll_coin = null;
    target.ll_about = null;
    target.ll_customer_service = null;
    target.ll_setting = null;
    target.ll_block = null;
    target.ll_vip = null;
    target.tv_coins = null;
    target.iv_bonus = null;
    target.v_point = null;
    target.rl_bonus = null;
    target.tv_version = null;
    target.ll_user_id = null;
    target.tv_userId = null;
    target.iv_vip = null;
    target.tv_my_coins = null;
    target.tv_block_list = null;
    target.tv_customer = null;
    target.tv_about = null;
    target.tv_settings = null;
  }
}
