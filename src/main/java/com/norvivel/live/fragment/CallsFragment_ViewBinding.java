package com.norvivel.live.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

public class CallsFragment_ViewBinding implements Unbinder {
  private CallsFragment target;

  public CallsFragment_ViewBinding(CallsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.ll_network_nor = Utils.findRequiredViewAsType(source, R.id.ll_network_nor, "field 'll_network_nor'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CallsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ll_network_nor = null;
  }
}
