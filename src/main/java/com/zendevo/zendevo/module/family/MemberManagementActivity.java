/*
 * Shows one family member so the user can rename or remove them. create inflates the layout, binds
 * the views and fills the email and name from the Member in the intent extra "member_management";
 * without that extra the fields stay empty and save and remove send nothing. Save checks the
 * trimmed name and sends a modify request, while remove asks for confirmation and then sends a
 * removal request. Both show progress, finish the screen on success, or hide progress with the
 * server's reason on failure.
 */
package com.zendevo.zendevo.module.family;

import android.app.Dialog;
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
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.request.ModifyShareUserRequest;
import com.zendevo.zendevo.request.ShareUserModifyRequest;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;

/**
 * 类描述：成员详情管理
 */
public class MemberManagementActivity extends BaseActivity {


    //region Widget
    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.et_member_name)
    CommonEditText et_member_name;

    @BindView(R.id.tv_member_email)
    TextView tv_member_email;
    //endregion

    //region Variable
    private Member member;
    //endregion

    //region Override Interface
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        setContentView(R.layout.member_management_view);
        // Binding must follow setContentView, since views are looked up in the inflated layout,
        // and must precede initControl, which reads the bound fields.
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {

    }
    //endregion

    //region Private Method
    private void initControl() {

        navigate_title.setText(R.string.my_family_member_status_default);
        btn_navigate_right.setVisibility(View.GONE);

        // Init data.
        member = (Member) getIntent().getSerializableExtra("member_management");
        // A missing extra leaves member null, and the click handlers check it again, so in that
        // case only the back button has an effect.
        if (null != member) {
            tv_member_email.setText(member.getEmail());
            et_member_name.setText(member.getName());
        }
    }

    /**
     * The request carries only the member's user id; on success finishing returns to the previous
     * screen, and MyFamilyActivity reloads its list in onResume.
     */
    private void deleteMember(final Member member) {
        if (null == member)
            return;
        showProgress();
        ModifyShareUserRequest request = new ModifyShareUserRequest(member.getUserId());
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object data) {
                hideProgress("");
                MemberManagementActivity.this.finish();
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorReason) {
                // The failure reason is passed to hideProgress while success passes an empty
                // string, and the screen stays open so the user can try again.
                hideProgress(errorReason);
            }
        }, request).build());
    }

    /**
     * The name is trimmed first, so "  Bob " passes as "Bob", and the pattern allows 1 to 20 ASCII
     * letters or digits: "Anna2" passes, while "Anna 2" and any 21-character name fail. The empty
     * check runs first, so a blank field gets the not-empty message rather than the invalid one.
     */
    private boolean isNameValid() {
        boolean result = true;
        String name = et_member_name.getText().trim();
        if (name.equals("")) {
            et_member_name.setInputErrorEditStyle(R.string.my_family_invite_name_not_empty);
            result = false;
        } else if (name.matches("[0-9a-zA-Z]{1,20}") == false) {
            et_member_name.setInputErrorEditStyle(R.string.my_family_invite_name_invalid);
            result = false;
        }
        return result;
    }

    private void showDeleteDialog(final Member member) {

        if (null == member)
            return;

        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog_with_tip);
        dialog.show();

        TextView cancel = (TextView) dialog.findViewById(R.id.btn_dialog_cancel);
        TextView delete = (TextView) dialog.findViewById(R.id.btn_dialog_ok);
        TextView title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView content = (TextView) dialog.findViewById(R.id.tv_dialog_content);

        cancel.setText(R.string.s_cancel);
        delete.setText(R.string.s_delete);
        title.setText(R.string.member_management_delete_dialog_title);
        content.setText(R.string.member_management_delete_dialog_content);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteMember(member);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Both values must be non-empty, so a member with an empty user id is ignored without a
     * message.
     */
    private void updateMember(String userId, final String userName) {

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName))
            return;

        showProgress();
        ShareUserModifyRequest request = new ShareUserModifyRequest(userId, userName);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object data) {
                hideProgress("");
                MemberManagementActivity.this.finish();
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorReason) {
                hideProgress(errorReason);
            }
        }, request).build());
    }
    //endregion

    //region Click Action
    @OnClick({R.id.btn_navigate_left, R.id.btn_member_remove, R.id.btn_member_save})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;

            case R.id.btn_member_remove:
                if(null != member)
                    showDeleteDialog(member);
                break;

            case R.id.btn_member_save:
                // Validation runs even without a member so input errors still show, and the name
                // sent is trimmed exactly as isNameValid checked it.
                if(isNameValid()) {
                    if(null != member)
                        updateMember(member.getUserId(), et_member_name.getText().trim());
                }
                break;

        }
    }
    //endregion
}
