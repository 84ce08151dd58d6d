/*
 * A FrameLayout holding a password EditText and a show-password CheckBox, whose fields are filled
 * by resource id from the generated PassWordInput$$ViewBinder.
 */
package com.zendevo.zendevo.common.userwidget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.espsmart2k.espsmart2k.R;

public class PassWordInput extends FrameLayout implements View.OnFocusChangeListener {

	/**
	 * These stay null until the binder's unbinder has run, and are null again after unbind().
	 */
	@BindView(R.id.et)
	public EditText passwordInput;
	@BindView(R.id.common_psw_eye)
	public CheckBox psw_eye;

	protected PassWordInput() {
		super(null);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	public void setEditExpandFuncListener(EditExpandFuncListener listenter) {
	}

	public interface EditExpandFuncListener {
	}

}
