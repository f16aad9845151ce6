/*
 * Binds ProfileEditorActivity's annotated view fields to views in its layout and clears them again
 * on unbind. The constructor looks up each id under a root view, the decor view by default. It
 * assigns each result typed to the field's declared class, and unbind nulls the same fields. An
 * instance binds once and can be unbound once.
 */
package com.norvivel.live.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the target only until unbind; a null target is how a second unbind is detected.
 */
public class ProfileEditorActivity_ViewBinding implements Unbinder {
  private ProfileEditorActivity target;

  /**
   * Uses the window's decor view as the search root, so it needs the activity's content view to be
   * set already.
   */
  public ProfileEditorActivity_ViewBinding(ProfileEditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup passes a field description for the error raised when a required view is missing or
   * has another type, so a layout lacking any of these ids fails here rather than later.
   */
  public ProfileEditorActivity_ViewBinding(ProfileEditorActivity target, View source) {
    this.target = target;

    target.iv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'iv_return'", ImageView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    target.et_about = Utils.findRequiredViewAsType(source, R.id.et_about, "field 'et_about'", EditText.class);
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
    target.ll_birth = Utils.findRequiredViewAsType(source, R.id.ll_birth, "field 'll_birth'", LinearLayout.class);
    target.ll_language = Utils.findRequiredViewAsType(source, R.id.ll_language, "field 'll_language'", LinearLayout.class);
    target.tv_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tv_title_1'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_birthday_start = Utils.findRequiredViewAsType(source, R.id.tv_birthday_start, "field 'tv_birthday_start'", TextView.class);
    target.tv_language_start = Utils.findRequiredViewAsType(source, R.id.tv_language_start, "field 'tv_language_start'", TextView.class);
    target.ll_country = Utils.findRequiredViewAsType(source, R.id.ll_country, "field 'll_country'", LinearLayout.class);
    target.tv_country_start = Utils.findRequiredViewAsType(source, R.id.tv_country_start, "field 'tv_country_start'", TextView.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileEditorActivity target = this.target;
    // A second call throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views after unbind.
    target.iv_return = null;
    target.iv_avatar = null;
    target.btn_save = null;
    target.et_about = null;
    target.et_nickname = null;
    target.tv_birthday = null;
    target.tv_language = null;
    target.ll_birth = null;
    target.ll_language = null;
    target.tv_title_1 = null;
    target.tv_nickname = null;
    target.tv_birthday_start = null;
    target.tv_language_start = null;
    target.ll_country = null;
    target.tv_country_start = null;
    target.tv_country = null;
  }
}
