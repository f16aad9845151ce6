/*
 * Binds each annotated view field of RegistrationActivity by looking up its id in a source view
 * and casting it to the field's type, and sets them back to null on unbind. The one-argument
 * constructor uses the activity window's decor view as the source, so the content view must
 * already be set. Unbinding is allowed once; a second call throws IllegalStateException.
 */
package com.norvivel.live.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

public class RegistrationActivity_ViewBinding implements Unbinder {
	/**
	 * The activity whose fields are written. It is set to null by unbind to mark the bindings
	 * cleared.
	 */
	private RegistrationActivity target;

	public RegistrationActivity_ViewBinding(RegistrationActivity target) {
		// Uses the whole window as the lookup root for every id below.
		this(target, target.getWindow().getDecorView());
	}

	public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is absent or has the wrong type, and the
		// quoted field name goes into that message.
		target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
		target.ll_birth = Utils.findRequiredViewAsType(source, R.id.ll_birth, "field 'll_birth'", LinearLayout.class);
		target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
		target.ll_country = Utils.findRequiredViewAsType(source, R.id.ll_country, "field 'll_country'", LinearLayout.class);
		target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
		target.ll_invitation_code = Utils.findRequiredViewAsType(source, R.id.ll_invitation_code, "field 'll_invitation_code'", LinearLayout.class);
		target.et_invitation_code = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'et_invitation_code'", EditText.class);
		target.rg_gender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rg_gender'", RadioGroup.class);
		target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
		target.tv_skip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tv_skip'", TextView.class);

		target.btn_male = Utils.findRequiredViewAsType(source, R.id.btn_male, "field 'btn_male'", RadioButton.class);
		target.btn_female = Utils.findRequiredViewAsType(source, R.id.btn_female, "field 'btn_female'", RadioButton.class);

		target.tv_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tv_title_1'", TextView.class);
		target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
		target.tv_male = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tv_male'", TextView.class);
		target.tv_female = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'tv_female'", TextView.class);
		target.tv_confirm_gender = Utils.findRequiredViewAsType(source, R.id.tv_confirm_gender, "field 'tv_confirm_gender'", TextView.class);
	}

	@Override
	public void unbind() {
		RegistrationActivity target = this.target;
		// A second unbind finds target null and fails here instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field stops the activity from holding references to its views after
		// unbinding.
		target.et_nickname = null;
		target.ll_birth = null;
		target.tv_birthday = null;
		target.ll_country = null;
		target.tv_country = null;
		target.ll_invitation_code = null;
		target.et_invitation_code = null;
		target.rg_gender = null;
		target.btn_next = null;
		target.tv_skip = null;

		target.btn_male = null;
		target.btn_female = null;

		target.tv_title_1 = null;
		target.tv_gender = null;
		target.tv_male = null;
		target.tv_female = null;
        target.tv_confirm_gender = null;
	}
}
