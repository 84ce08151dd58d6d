/*
 * Lists the account's family members and lets the user invite more, resend or withdraw an
 * invitation, or open a member's detail screen. create binds the views and attaches a
 * MemberAdapter backed by the members list, and every onResume queries the server again and hands
 * the result to the adapter. Adapter actions come back through OnMemberActionListener: onInvite
 * opens a reused invitation dialog whose buttons resend the invitation or, after a second
 * confirmation, cancel the share and drop the member locally. Adding is blocked once nine members
 * are listed, and back opens MainActivity while the app is not initialized.
 */
package com.zendevo.zendevo.module.family;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.CancelShareUserRequest;
import com.zendevo.zendevo.request.InviteShareUserRequest;
import com.zendevo.zendevo.request.QueryFamilyMemberRequest;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.family.adapter.MemberAdapter;
import com.zendevo.zendevo.module.family.adapter.MemberAdapter.OnMemberActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的家庭
 */
public class MyFamilyActivity extends BaseActivity implements OnMemberActionListener {

    //region Widget
    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.tv_owner_name)
    TextView tv_owner_name;

    @BindView(R.id.lv_my_family_member_list)
    ListView lv_my_family_member_list;

    /**
     * The dialog is created on first use and then reused; each showInvitationDialog call resets
     * its text and listeners for the member passed in.
     */
    private Dialog invitationDialog;
    //endregion

    //region Variable
    private MemberAdapter adapter;
    /**
     * The list starts empty so the size check in onClick works before the first load. loadMembers
     * may replace the list object, so the adapter is handed the current list each time.
     */
    private List<Member> members = new ArrayList<Member>();
    //endregion

    //region Override Interface
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        setContentView(R.layout.myfamily_view);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void onBackPressed() {
        // While the global flag is false, back opens MainActivity instead of the default back
        // handling; the toolbar back button takes this same path.
        if (!AppGlobals.isAppInitialized) {
            UiUtils.startActivity(this, MainActivity.class, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in create refreshes the list each time the user returns, for
        // example after renaming or removing someone in MemberManagementActivity.
        loadMembers();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onInvite(Member member) {
        if (null != member) {
            showInvitationDialog(member);
        }
    }

    @Override
    public void onResend(Member member) {
        // The member goes under "member_management", the key MemberManagementActivity reads, so
        // that screen can fill in the name and email.
        Intent intent = new Intent(this, MemberManagementActivity.class);
        Bundle date = new Bundle();
        date.putSerializable("member_management", member);
        intent.putExtras(date);
        startActivity(intent);
    }
    //endregion

    //region Private Method
    private void initControl() {

        navigate_title.setText(R.string.my_family_title);
        btn_navigate_right.setVisibility(View.GONE);

        // The nickname is shown when it is set; a null or empty nickname falls back to the user
        // name.
        String nickName = Account.getInstance().getNickName();
        tv_owner_name.setText(TextUtils.isEmpty(nickName) ? Account.getInstance().getUserName() : nickName);

        // This activity implements OnMemberActionListener, so the adapter's onInvite and onResend
        // calls arrive here.
        adapter = new MemberAdapter(this, members, this);
        lv_my_family_member_list.setAdapter(adapter);
    }

    private void loadMembers() {
        QueryFamilyMemberRequest request = new QueryFamilyMemberRequest("");
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object data) {
                // A null payload leaves an empty list. A non-null payload is cast unchecked to
                // List<Member> and becomes the new members object, and later removals and the
                // nine-member check act on it.
                members.clear();
                if (null != data) {
                    members = (List<Member>) data;
                }

                if (null != adapter) {
                    adapter.setMembers(members);
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorReason) {
                // On failure the previous list stays on screen and no error is shown.
                return;
            }
        }, request).build());
    }

    private void showRemoveInvitationDialog(final Member member) {

        if (null == member)
            return;

        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();

        TextView cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView delete = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView title = (TextView) dialog.findViewById(R.id.tv_delete_title);

        cancel.setText(R.string.s_cancel);

        String memberName = member.getName() + " (" + member.getEmail() + " )";
        title.setText(getString(R.string.my_family_remove_invitation_title, memberName));

        delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                removeMember(member);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void removeMember(final Member member) {

        if (null == member)
            return;

        showProgress();
        // On success the member is removed from the local list by equals, with no reload, and the
        // adapter is refreshed; on failure the list is left as it was.
        CancelShareUserRequest request = new CancelShareUserRequest(member.getUserId(), "");
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object data) {
                hideProgress("");
                members.remove(member);

                if (null != adapter) {
                    adapter.setMembers(members);
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorReason) {
                hideProgress("");
            }
        }, request).build());
    }

    /**
     * Only the email is required, and the outcome is reflected only by hiding the progress
     * indicator.
     */
    private void resendInvitation(final String name, final String email) {

        if (TextUtils.isEmpty(email))
            return;

        showProgress();
        InviteShareUserRequest request = new InviteShareUserRequest(name, email);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object data) {
                hideProgress("");
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorReason) {
                hideProgress("");
            }
        }, request).build());
    }

    private void showInvitationDialog(final Member member) {

        if (null == member)
            return;

        if (null == invitationDialog) {
            invitationDialog = new Dialog(this, R.style.myDialog);
            invitationDialog.setContentView(R.layout.myfamily_invitation_dialog);
        }

        TextView resend = (TextView) invitationDialog.findViewById(R.id.tv_invitation_dialog_send_again);
        TextView remove = (TextView) invitationDialog.findViewById(R.id.tv_invitation_dialog_remove);
        TextView content = (TextView) invitationDialog.findViewById(R.id.tv_invitation_dialog_content);

        String memberName = member.getName() + " (" + member.getEmail() + " )";
        content.setText(memberName);

        // The listeners are replaced on every call, so the reused dialog acts on the member from
        // the latest call.
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != invitationDialog) {
                    invitationDialog.dismiss();
                }
                resendInvitation(member.getName(), member.getEmail());
            }
        });
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != invitationDialog) {
                    invitationDialog.dismiss();
                }
                showRemoveInvitationDialog(member);
            }
        });
        invitationDialog.show();
    }

    /**
     * Hiding cancel and calling setCancelable(false) leave OK as the only way to close the dialog.
     */
    private void showMemberLimitDialog() {
        final Dialog limitDialog = new Dialog(this, R.style.myDialog);
        limitDialog.setContentView(R.layout.common_confirm_dialog);
        limitDialog.show();
        TextView cancel = (TextView) limitDialog.findViewById(R.id.delete_cancel);
        TextView ok = (TextView) limitDialog.findViewById(R.id.delete_ok);
        TextView title = (TextView) limitDialog.findViewById(R.id.tv_delete_title);
        cancel.setVisibility(View.GONE);
        limitDialog.setCancelable(false);
        ok.setText(R.string.s_ok);
        title.setText(R.string.my_family_member_reach_limit);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (limitDialog != null) {
                    limitDialog.dismiss();
                }
            }
        });
    }
    //endregion

    //region Click Action
    @OnClick({R.id.btn_navigate_left,R.id.tv_add_my_family_member,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;

            case R.id.tv_add_my_family_member:
                // With 9 members listed, 9 <= 9 is true and the limit dialog appears; with 8, the
                // invite screen opens.
                if (9 <= members.size()) {
                    showMemberLimitDialog();
                } else {
                    UiUtils.startActivity(this, MyFamilyInviteActivity.class, false);
                }
                break;
        }
    }
    //endregion
}
