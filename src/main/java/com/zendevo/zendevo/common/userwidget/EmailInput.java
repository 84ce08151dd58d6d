/*
 * A layout holding an email field whose clear icon follows focus and content. While the field is
 * focused, the icon shows only if there is text. When focus is lost, the icon hides and the email
 * icon is reset.
 */
package com.zendevo.zendevo.common.userwidget;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.espsmart2k.espsmart2k.R;

public class EmailInput extends RelativeLayout implements View.OnFocusChangeListener{
    @BindView(R.id.et_email) public	EditText emailInput;
    /**
     * Package-private so the binder in this package can set and clear it.
     */
    @BindView(R.id.imgv_email) ImageView emailIcon; 
	@BindView(R.id.imgv_clear) ImageView passwordClear;
	
	public interface EditExpandListener {
	}


	public void setEditExpandFuncListener(EditExpandListener listener) {
		
	}

	protected EmailInput() {
		super(null);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (!TextUtils.isEmpty(emailInput.getText().toString())) {
				passwordClear.setVisibility(View.VISIBLE);
			} else {
				passwordClear.setVisibility(View.GONE);
			}
		} else {
			emailIcon.setImageResource(R.drawable.icon_email);
			passwordClear.setVisibility(View.GONE);
		}
	}
}
