package com.norvivel.live.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class FirstWallFragment_ViewBinding implements Unbinder {
  private FirstWallFragment target;

  public FirstWallFragment_ViewBinding(FirstWallFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_network_nor = Utils.findRequiredViewAsType(source, R.id.ll_network_nor, "field 'll_network_nor'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FirstWallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.ll_network_nor = null;
  }
}
