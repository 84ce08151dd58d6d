/*
 * Lets the user pick one family member to share a camera with, then hands that choice to the
 * family share detail screen. initControl reads the camera MAC and the ids of members who already
 * share it, then loads the family list once. The load callback drops those ids and shows the
 * remaining members, or shows the empty view. Tapping a row records the selected member, and the
 * next button requires that selection. A detail result flagged as successful closes this screen
 * too.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.request.QueryFamilyMemberRequest;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.module.setting.adapter.MemberAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 添加成员分享 (家庭成员)
 */

public class ShareWithFamilyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ll_no_contact)
    RelativeLayout ll_no_contact;
    @BindView(R.id.ll_have_contact)
    LinearLayout ll_have_contact;
    @BindView(R.id.lv_family_member_list)
    ListView lv_family_member_list;
    /**
     * Created on the first non-empty load and only updated after that.
     */
    private MemberAdapter memberAdapter;
    private String cameraMac;
    /**
     * Set by onItemClick. It stays null until a row is tapped, and while it is null next2 shows a
     * tip instead of navigating.
     */
    private Member selectedMember;
    private float density;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_share_with_family);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {

    }

    private void initControl() {
        density = getDensity(this);
        navigate_title.setText(R.string.share_ipc_with_family_tittle);
        Bundle bundle = getIntent().getExtras();
        ArrayList<String> shareMemberId = null;
        if (bundle != null) {
            cameraMac = bundle.getString("share_camera_mac");
            if (bundle.getSerializable("share_user_id") != null) {
                // The ids arrive only when at least one family member already shares the camera.
                // Null means no filtering.
                shareMemberId = (ArrayList<String>) bundle.getSerializable("share_user_id");
            }
        }
        lv_family_member_list.setOnItemClickListener(this);
        // Loading runs once here rather than on resume, so the list is not refreshed after the
        // user returns from the detail screen.
        loadFamilyMembers(shareMemberId);
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_share_family_next1, R.id.btn_share_family_next2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_share_family_next2:
                if (selectedMember == null) {
                    showSelectUserTip();
                } else {
                    goToShareDetail();
                }

                break;
            case R.id.btn_share_family_next1:
                // next1 shows the no-family-member dialog and never navigates.
                showNoFamilyMemberDialog();
                break;
        }
    }

    private void goToShareDetail() {
        Intent intent = new Intent(this, ShareWithFamilyDetailActivity.class);
        intent.putExtra("share_camera_mac", cameraMac);
        intent.putExtra("share_member", selectedMember);
        // Started for a result so that onActivityResult can close this screen after a successful
        // share.
        startActivityForResult(intent, 1000);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private void showSelectUserTip() {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setLayout(R.layout.dialog_share_upgrade_tip);
        builder.setSize((int) (320 * density), WindowManager.LayoutParams.WRAP_CONTENT);
        builder.setText(R.id.tv_share_upgrade, getString(R.string.share_ipc_select_user_tip));
        final CustomDialog dialog = builder.build();
        dialog.setViewVisibility(R.id.iv_share_upgrade, View.GONE);
        dialog.setViewClickListener(R.id.tv_share_ipc_upgrade_ok, v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The member is read from the adapter, so the selection matches the filtered rows that are
        // shown.
        selectedMember = (Member) memberAdapter.getItem(position);
        memberAdapter.setSelectedIndex(position);
    }

    private void showMembers(List<Member> members) {
        ll_no_contact.setVisibility(View.GONE);
        ll_have_contact.setVisibility(View.VISIBLE);
        if (memberAdapter == null) {
            memberAdapter = new MemberAdapter(this, members);
            lv_family_member_list.setAdapter(memberAdapter);
        } else {
            memberAdapter.setMembers(members);
        }
    }

    /**
     * 没有好友点击下一步
     */
    private void showNoFamilyMemberDialog() {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setLayout(R.layout.dialog_share_upgrade_tip);
        builder.setSize((int) (320 * density), WindowManager.LayoutParams.WRAP_CONTENT);
        builder.setText(R.id.tv_share_upgrade, getString(R.string.share_ipc_no_family_member_dialog));
        final CustomDialog dialog = builder.build();
        dialog.setViewVisibility(R.id.iv_share_upgrade, View.GONE);
        dialog.setViewClickListener(R.id.tv_share_ipc_upgrade_ok, v -> dialog.dismiss());
        dialog.show();
    }


    private void loadFamilyMembers(final ArrayList<String> shareMemberId) {

        showProgress();
        QueryFamilyMemberRequest memberRequest = new QueryFamilyMemberRequest("2");
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response2, int errorCode, String errorMsg) {
                hideProgress("");
                showEmptyView();
            }

            @Override
            public void onResponseSucceed(Response2 response2, Object result) {
                // A null or empty result is handled like a failure: progress is hidden and the
                // empty view is shown.
                if (result != null) {
                    List<Member> members = (List<Member>) result;
                    if (members.size() == 0) {
                        hideProgress("");
                        showEmptyView();
                    } else {
                        hideProgress("");
                        // Each already-shared id removes at most its first matching member.
                        // Example: shared [u1] and loaded [u1, u2, u3] leave [u2, u3]. If every
                        // loaded member is removed, showMembers still receives the empty list
                        // instead of the empty view being shown.
                        if (shareMemberId != null) {
                            for (String id : shareMemberId) {
                                for (Iterator<Member> iterator = members.iterator(); iterator.hasNext(); ) {
                                    Member member = iterator.next();
                                    if (member.getUserId().equals(id)) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                        }
                        showMembers(members);
                    }
                } else {
                    hideProgress("");
                    showEmptyView();
                }
            }
        }, memberRequest).build());
    }

    private void showEmptyView() {
        ll_no_contact.setVisibility(View.VISIBLE);
        ll_have_contact.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent with extra_share_success set to true finishes this screen, whatever
        // the request or result code.
        if (data != null && data.getBooleanExtra("extra_share_success", false)) {
            finish();
        }
    }
}
