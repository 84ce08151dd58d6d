/*
 * Lets the user invite a family member by name and email: both fields are checked locally, then an
 * InviteShareUserRequest is queued on RequestManager and the outcome is shown in the tip text
 * below the fields. create sets the layout, binds the views and then runs initControl, which must
 * come after binding because it uses the bound fields. Focusing either field clears that field's
 * error and the tip, so old messages vanish as the user edits. The tip's selected flag is set true
 * for failure outcomes and false for success and for the already-a-family-member case.
 */
package com.zendevo.zendevo.module.family;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.InviteShareUserRequest;

public class MyFamilyInviteActivity extends BaseActivity {
	@BindView(R.id.navigate_title)
	TextView navigate_title;
	@BindView(R.id.btn_navigate_right)
	View btn_navigate_right;
	@BindView(R.id.et_family_invite_name)
	CommonEditText et_family_invite_name;
	@BindView(R.id.et_family_invite_email)
	CommonEditText et_family_invite_email;
	@BindView(R.id.tv_family_invite_tip)
	TextView tv_family_invite_tip;

	private void initControl() {
		navigate_title.setText(R.string.my_family_title);
		btn_navigate_right.setVisibility(View.GONE);

		// Only focus gain matters here; the expand and text callbacks are left empty.
		et_family_invite_name.setEditExpandFuncListener(new CommonEditText.EditExpandFuncListener() {
			@Override
			public void onExpandAction() {
			}

			@Override
			public void onFocusChanged(boolean hasFocus) {
				if (hasFocus) {
					et_family_invite_name.clearErrorState();
					tv_family_invite_tip.setSelected(false);
					tv_family_invite_tip.setText("");
				}
			}

			@Override
			public void onTextChanged(String newText) {
			}
		});

		et_family_invite_email.setEditExpandFuncListener(new CommonEditText.EditExpandFuncListener() {
			@Override
			public void onExpandAction() {
			}

			@Override
			public void onFocusChanged(boolean hasFocus) {
				if (hasFocus) {
					et_family_invite_email.clearErrorState();
					tv_family_invite_tip.setSelected(false);
					tv_family_invite_tip.setText("");
				}
			}

			@Override
			public void onTextChanged(String newText) {
			}
		});
	}

	private boolean isEmailValid() {
		String email = et_family_invite_email.getText().trim();
		if (TextUtils.isEmpty(email)) {
			et_family_invite_email.setInputErrorEditStyle(R.string.register_email_is_null);
			return false;
		}

		final String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		if (!email.matches(regex)) {
			et_family_invite_email.setInputErrorEditStyle(R.string.s_email_format_err);
			return false;
		}

		return true;
	}

	private boolean isNameValid() {
		// 长度限制： 1-20 个字符
		// 字符限制： 仅支持字母和数字
		String name = et_family_invite_name.getText().trim();
		if (name.equals("")) {
			et_family_invite_name.setInputErrorEditStyle(R.string.my_family_invite_name_not_empty);
			return false;
		}

		final String regex = "[0-9a-zA-Z]{1,20}";
		if (!name.matches(regex)) {
			et_family_invite_name.setInputErrorEditStyle(R.string.my_family_invite_name_invalid);
			return false;
		}

		return true;
	}

	/**
	 * Progress is shown before queuing and hidden in both callbacks. A success clears the selected
	 * flag and shows the success text; a failure hands its errCode to showInviteResult.
	 */
	private void sendInvite(String name, String email) {
		// Returns before showProgress, so an empty email never leaves the progress indicator up.
		if (TextUtils.isEmpty(email)) {
			return;
		}

		showProgress();
		InviteShareUserRequest request = new InviteShareUserRequest(name, email);
		RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
			@Override
			public void onResponseFailed(Response2 request, int errCode, String desc) {
				hideProgress("");
				showInviteResult(errCode);
			}

			@Override
			public void onResponseSucceed(Response2 request, Object result) {
				hideProgress("");
				tv_family_invite_tip.setSelected(false);
				tv_family_invite_tip.setText(R.string.my_family_invite_success);
			}
		}, request).build());
	}

	/**
	 * Maps failure codes to tip text and selected state. 20304 shows the same success string as a
	 * successful response, and any code not listed falls to the generic failure message.
	 */
	private void showInviteResult(int errCode) {
		switch (errCode) {
			case 20301: {
				tv_family_invite_tip.setSelected(true);
				tv_family_invite_tip.setText(R.string.my_family_invite_user_not_exists);
			}
			break;
			case 20302: {
				tv_family_invite_tip.setSelected(false);
				tv_family_invite_tip.setText(R.string.my_family_invite_account_already_your_family);;
			}
			break;
			case 20303: {
				tv_family_invite_tip.setSelected(true);
				tv_family_invite_tip.setText(R.string.my_family_member_reach_limit);
			}
			break;
			case 20304: {
				tv_family_invite_tip.setSelected(false);
				tv_family_invite_tip.setText(R.string.my_family_invite_success);
			}
			break;
			default: {
				tv_family_invite_tip.setSelected(true);
				tv_family_invite_tip.setText(R.string.my_family_invite_failed);
			}
			break;
		}
	}

	@Override
	public void create() {
		setContentView(R.layout.myfamily_invite_view);
		ButterKnife.bind(this);
		initControl();
	}

	@Override
	public void destroy() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@OnClick()
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_navigate_left: {
				finish();
			}
			break;
			case R.id.btn_family_invite: {
				// 邀请家人
				if (isNameValid() && isEmailValid()) {
					// The fields are read and trimmed again here, giving the same values the
					// validators just checked.
					String name = et_family_invite_name.getText().trim();
					String email = et_family_invite_email.getText().trim();
					sendInvite(name, email);
				}
			}
			break;
			default:
				break;
		}
	}
}
