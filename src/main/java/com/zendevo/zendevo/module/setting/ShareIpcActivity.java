/*
 * Shows who a camera is shared with, where the camera is identified by the MAC passed in the
 * intent, and lets the user add or stop shares. create inflates and binds the layout, and
 * initControl then reads the MAC. Each onResume reloads the share info from the server, and the
 * callback switches between the member list and the empty view. Taps on the two share entries open
 * the family or stranger share screens, unless the last loaded info already has three or more
 * members. A tap on a list row either opens that member's detail screen or offers to cancel the
 * share, and a successful cancel triggers another reload.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.CameraShareInfo;
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.request.CancelShareUserRequest;
import com.zendevo.zendevo.request.GetCameraShareInfoRequest;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.setting.adapter.MemberStatusAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享IPC页面
 */

public class ShareIpcActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ly_comment_right)
    RelativeLayout ly_comment_right;
    @BindView(R.id.img_comment_right)
    ImageView img_comment_right;
    @BindView(R.id.ll_no_contact)
    LinearLayout ll_no_contact;
    @BindView(R.id.lv_share_member_list)
    ListView lv_share_member_list;
    /**
     * Created on the first non-empty load and only updated after that, so the list keeps one
     * adapter across reloads.
     */
    private MemberStatusAdapter memberAdapter;

    /**
     * Holds the last successful server result and is null until then. Both the share limit check
     * and onItemClick read members from it, and row positions index into its member list.
     */
    private CameraShareInfo shareInfo;
    private String cameraMac;
    /**
     * Sizes the dialogs as 320 * density pixels wide. For example, a density of 2.0 gives a 640 px
     * dialog.
     */
    private float density;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        // setContentView must run before binding, because the binder looks views up in the
        // inflated layout. initControl then relies on the bound fields.
        setContentView(R.layout.activity_share_ipc);
        ButterKnife.bind(this);
        initControl();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list after the user returns from the share or detail
        // screens opened from this one.
        loadShareInfo();
    }

    @Override
    public void destroy() {

    }

    private void initControl() {
        navigate_title.setText(R.string.share_camera_title);
        ly_comment_right.setVisibility(View.VISIBLE);
        // Picks the help icon by theme: themeStyle 0 uses the lm drawable, and any other value
        // uses the dm drawable.
        img_comment_right.setImageResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_topnav_help_nor : R.drawable.dm_topnav_help_nor);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras cameraMac stays null, and loadShareInfo then returns without sending
            // a request.
            cameraMac = bundle.getString("share_camera_mac");
        }
        density = getDensity(this);
        lv_share_member_list.setOnItemClickListener(this);
    }

    @OnClick({R.id.btn_navigate_left, R.id.tv_share_ipc_family, R.id.tv_share_ipc_invitation, R.id.ly_comment_right})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.tv_share_ipc_family:
                // With three members loaded, the limit dialog is shown instead of navigating.
                // Before any successful load shareInfo is null, so navigation is allowed.
                if (shareInfo != null && shareInfo.getMembers().size() >= 3) {
                    showShareLimitDialog();
                } else {
                    goToFamilyShare();
                }
                break;
            case R.id.tv_share_ipc_invitation:
                if (shareInfo != null && shareInfo.getMembers().size() >= 3) {
                    showShareLimitDialog();
                } else {
                    goToStrangerShare();
                }
                break;
            case R.id.ly_comment_right:
                showShareNoticeDialog();
                break;
        }
    }

    private void goToFamilyShare() {
        // Stays null when nothing is shared. The extra is added only when at least one family
        // member was found, so otherwise the next screen receives no share_user_id.
        ArrayList<String> shareMemberId = null;
        if (shareInfo != null && shareInfo.getMembers() != null && shareInfo.getMembers().size() > 0) {
            shareMemberId = new ArrayList<>();
            for (Member member : shareInfo.getMembers()) {
                if (member.isFamilyMember()) {
                    shareMemberId.add(member.getUserId());
                }
            }
        }
        Map<String, Serializable> extras = new HashMap<>();
        // Example: members A (family), B (not family) and C (family) yield the ids of A and C. The
        // family screen removes those ids from its candidate list.
        if (shareMemberId != null && shareMemberId.size() > 0) {
            extras.put("share_user_id", shareMemberId);
        }
        extras.put("share_camera_mac", cameraMac);
        UiUtils.startActivityWithExtrasAndTransition(this, ShareWithFamilyActivity.class, false, extras, true);
    }

    private void goToStrangerShare() {
        Map<String, Serializable> extras = new HashMap<>();
        extras.put("share_camera_mac", cameraMac);
        UiUtils.startActivityWithExtrasAndTransition(this, ShareWithStrangerDetailActivity.class, false, extras, true);
    }

    private void showMembers(List<Member> members) {
        ll_no_contact.setVisibility(View.GONE);
        lv_share_member_list.setVisibility(View.VISIBLE);
        if (memberAdapter == null) {
            memberAdapter = new MemberStatusAdapter(this, members);
            lv_share_member_list.setAdapter(memberAdapter);
        } else {
            memberAdapter.setMembers(members);
        }
    }

    private void showEmptyView() {
        ll_no_contact.setVisibility(View.VISIBLE);
        lv_share_member_list.setVisibility(View.GONE);
    }

    private void loadShareInfo() {

        // Without a MAC nothing is requested, and the current view is left as it is.
        if (TextUtils.isEmpty(cameraMac)) {
            return;
        }
        showProgress();

        GetCameraShareInfoRequest request = new GetCameraShareInfoRequest(cameraMac);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response2, int errorCode, String errorMsg) {
                hideProgress("");
                // On failure the cached members are emptied, so the limit check no longer counts
                // them.
                if (shareInfo != null) {
                    shareInfo.getMembers().clear();
                }
                showEmptyView();
            }

            @Override
            public void onResponseSucceed(Response2 response2, Object result) {
                hideProgress("");
                shareInfo = (CameraShareInfo) result;
                // An empty member list shows the empty view instead of the list.
                if (shareInfo.getMembers().size() > 0) {
                    showMembers(shareInfo.getMembers());
                } else {
                    showEmptyView();
                }
            }
        }, request).build());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes shareInfo's members, which is the same list that showMembers handed to
        // the adapter.
        Member member = shareInfo.getMembers().get(position);
        if (member != null) {
            // A member with status 2 opens a detail screen, chosen by isFamilyMember. Any other
            // status offers to stop the share instead.
            if (member.getStatus() == 2) {
                Map<String, Serializable> extras = new HashMap<>();
                extras.put("share_camera_mac", cameraMac);
                extras.put("share_member", member);
                UiUtils.startActivityWithExtrasAndTransition(this, member.isFamilyMember() ? ShareWithFamilyDetailActivity.class : ShareWithStrangerDetailActivity.class, false, extras, true);
            } else {
                showStopShareDialog(member);
            }
        }
    }

    private void showStopShareDialog(final Member member) {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setLayout(R.layout.dialog_stop_share_confirm);
        builder.setText(R.id.tv_delete_title, getString(R.string.share_ipc_stop_invite_tip));
        builder.setText(R.id.tv_cancel, getString(R.string.share_ipc_stop_share_cancel));
        builder.setText(R.id.tv_ok, getString(R.string.confirm));
        builder.setSize((int) (320 * density), WindowManager.LayoutParams.WRAP_CONTENT);

        final CustomDialog dialog = builder.build();
        dialog.setViewClickListener(R.id.tv_cancel, v -> dialog.dismiss());

        // Confirming dismisses the dialog first and then sends the cancel request. Cancel only
        // dismisses the dialog.
        dialog.setViewClickListener(R.id.tv_ok, v -> onStopShareConfirmed(dialog, member, v));
        dialog.show();
    }

    private void onStopShareConfirmed(CustomDialog dialog, Member member, View v) {
        dialog.dismiss();
        stopShareWithMember(member);
    }

    private void stopShareWithMember(final Member member) {
        showProgress();
        CancelShareUserRequest request = new CancelShareUserRequest(member.getUserId(), cameraMac);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response2, int errorCode, String errorMsg) {
                hideProgress("");
                // On failure the list is kept as it is, and the server's message is shown.
                ToastUtil.showShortText(errorMsg);
            }

            @Override
            public void onResponseSucceed(Response2 response2, Object result) {
                hideProgress("");

                // Reloads so the list reflects the removed member. The reload shows its own
                // progress.
                loadShareInfo();

            }
        }, request).build());
    }

    private void showShareNoticeDialog() {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setLayout(R.layout.dialog_share_notice_4live);
        builder.setSize((int) (320 * density), WindowManager.LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = builder.build();
        dialog.setViewClickListener(R.id.tv_share_ipc_4live_tip_ok, v -> dialog.dismiss());
        dialog.show();
    }

    private void showShareLimitDialog() {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setLayout(R.layout.dialog_share_upgrade_tip);
        builder.setText(R.id.tv_share_upgrade, getString(R.string.share_ipc_reach_limit));
        builder.setSize((int) (320 * density), WindowManager.LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = builder.build();
        dialog.setViewClickListener(R.id.tv_share_ipc_upgrade_ok, v -> dialog.dismiss());
        // Hides the image in the tip layout so that only the limit text shows.
        dialog.setViewVisibility(R.id.iv_share_upgrade, View.GONE);
        dialog.show();
    }

}
