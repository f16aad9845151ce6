package com.norvivel.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

public class DailyBonusFragment_ViewBinding implements Unbinder {
  private DailyBonusFragment target;

  public DailyBonusFragment_ViewBinding(DailyBonusFragment target, View source) {
    this.target = target;

    target.tv_bonus_normal = Utils.findRequiredViewAsType(source, R.id.tv_bonus_normal, "field 'tv_bonus_normal'", TextView.class);
    target.tv_bonus_vip = Utils.findRequiredViewAsType(source, R.id.tv_bonus_vip, "field 'tv_bonus_vip'", TextView.class);
    target.iv_bonus_vip = Utils.findRequiredViewAsType(source, R.id.iv_bonus_vip, "field 'iv_bonus_vip'", ImageView.class);
  }

  @Override
  public void unbind() {
    DailyBonusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bonus_normal = null;
    target.tv_bonus_vip = null;
    target.iv_bonus_vip = null;
  }
}
