/*
 * Binds WebActivity's back button, title and WebView fields by id, from the decor view or a given
 * root, and nulls them in unbind. A missing or mistyped view makes the constructor throw. A second
 * unbind throws IllegalStateException.
 */
package com.norvivel.live.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.iv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'iv_return'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_return = null;
    target.tv_title = null;
    target.webView = null;
  }
}
