/*
 * This screen shows whether one camera is shared with one family member, and lets the user share
 * it, stop sharing it, or save the member's permissions. initControl reads the camera MAC and the
 * Member from the intent extras. onResume then calls loadShareInfo every time, which looks for the
 * member in the camera's share list, copies the server's day count, and switches between the
 * shared and not-shared layouts. Share and save both send a ShareToUserRequest built from the
 * toggle states and the checked period. Stop sharing first asks for confirmation, then sends a
 * DeleteShareUserRequest. Every request reads the shareCameraMac and member fields set in
 * initControl.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.CameraShareInfo;
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.DeleteShareUserRequest;
import com.zendevo.zendevo.request.GetCameraShareInfoRequest;
import com.zendevo.zendevo.request.ShareToUserRequest;
import com.zendevo.zendevo.request.SharedDevicePermissionRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareWithFamilyDetailActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tv_member_name)
    TextView tv_member_name;
    @BindView(R.id.tv_member_email)
    TextView tv_member_email;
    @BindView(R.id.rg_share_detail_period)
    RadioGroup rg_share_detail_period;
    /**
     * Lines up by position with the children of rg_share_detail_period: child i stands for
     * periodDays[i] days. getPeriodDays converts a child to days, and findPeriodIndex converts
     * days back to a child.
     */
    private int[] periodDays = new int[]{3, 7, 30, 90,180,999999};


    /**
     * Set from the "share_camera_mac" extra. When it is empty, loadShareInfo sends nothing, so the
     * screen keeps its layout defaults.
     */
    private String shareCameraMac;
    /**
     * Set from the "share_member" extra. Its day count is overwritten from the server's share list
     * and again after a successful share.
     */
    private Member member;
    @BindView(R.id.btn_share_family_detail_share)
    Button btn_share_family_detail_share;
    @BindView(R.id.btn_share_family_detail_stop_share)
    TextView btn_share_family_detail_stop_share;
    @BindView(R.id.ly_navigate_rightsave)
    RelativeLayout ly_navigate_rightsave;

    @BindView(R.id.tb_control_device)
    VariableToggleButton tb_control_device;
    @BindView(R.id.tb_alarm_messages)
    VariableToggleButton tb_alarm_messages;

    /**
     * Converts dp to pixels for the dialog width. For example, a density of 2.0 gives 320 * 2.0 =
     * 640 px.
     */
    private float density;

    /**
     * The layout must be set before ButterKnife.bind, because binding looks views up in it.
     * initControl uses the bound fields, so it has to run after the bind.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_share_with_family_detail);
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

    /**
     * If the intent has no extras, both shareCameraMac and member stay null and the name and email
     * are left blank.
     */
    private void initControl() {
        density = getDensity(ShareWithFamilyDetailActivity.this);
        navigate_title.setText(R.string.share_ipc_with_family_tittle);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shareCameraMac = bundle.getString("share_camera_mac");
            member = (Member) bundle.getSerializable("share_member");
        }
        if (member != null) {
            tv_member_name.setText(member.getName());
            tv_member_email.setText(member.getEmail());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so coming back to this screen shows the server's current
        // sharing state.
        loadShareInfo();
    }

    /**
     * One handler serves all four views and chooses the action by view id.
     */
    @OnClick({R.id.btn_navigate_left, R.id.btn_share_family_detail_share,R.id.btn_share_family_detail_stop_share,R.id.ly_navigate_rightsave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_share_family_detail_share:
                //Share
                submitShare();
                break;
            case R.id.btn_share_family_detail_stop_share:
                //StopShare
                showStopShareDialog();
                break;
            case R.id.ly_navigate_rightsave:
                //保存权限
                saveSharePermissions();
                break;
        }
    }

    /**
     * Finds the position of the child with the given id and maps it through periodDays. For
     * example, if the third child is checked, the index is 2, which gives 30 days. Returns -1 when
     * no child has that id, as when nothing is checked and getCheckedRadioButtonId returns -1.
     */
    private int getPeriodDays(int id) {
        int index = -1;
        for (int i = 0; i < rg_share_detail_period.getChildCount(); i++) {
            View child = rg_share_detail_period.getChildAt(i);
            if (child.getId() == id) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            return periodDays[index];
        }
        return -1;
    }


    private void loadShareInfo() {
        if (TextUtils.isEmpty(shareCameraMac)) {
            return;
        }
        // Fetches the camera's whole share list and checks whether this member is in it.
        GetCameraShareInfoRequest shareInfoRequest = new GetCameraShareInfoRequest(shareCameraMac);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 request, Object response) {
                CameraShareInfo shareInfo = (CameraShareInfo) response;
                List<Member> members = shareInfo.getMembers();
                if (members.size() > 0) {
                    boolean isShared = false;
                    for (Member item : members) {
                        // Members are matched by userId equality. The first match wins.
                        if (item.getUserId().equals(member.getUserId())) {
                            // The server's day count is stored on member so that showSharedState
                            // can check the matching period.
                            member.setDays(item.getDays());
                            isShared = true;
                            break;
                        }
                    }
                    if (isShared) {
                        // The permission request runs on its own. The toggles update whenever its
                        // response arrives, which may be after the layout below has switched.
                        loadSharePermissions(shareCameraMac, member.getUserId());
                        showSharedState();
                    } else {
                        showNotSharedState();
                    }
                } else {
                    showNotSharedState();
                }
            }

            @Override
            public void onResponseFailed(Response2 request, int errorCode, String errorInfo) {
                // A failed lookup is shown the same way as "not shared", which offers the share
                // button.
                showNotSharedState();
            }

        }, shareInfoRequest).build());
    }

    private void showSharedState() {
        btn_share_family_detail_share.setVisibility(View.GONE);
        btn_share_family_detail_stop_share.setVisibility(View.VISIBLE);
        ly_navigate_rightsave.setVisibility(View.VISIBLE);

        // Selects the period that matches the stored days. For example, 90 days gives index 3, so
        // the fourth child is checked. A day count that is not in periodDays leaves the current
        // selection unchanged.
        int shareDays = member.getDays();
        int index = findPeriodIndex(shareDays);
        if (index >= 0) {
            rg_share_detail_period.check(rg_share_detail_period.getChildAt(index).getId());
        }
    }

    /**
     * targetId receives the camera MAC from loadShareInfo.
     */
    private void loadSharePermissions(String targetId, String userId) {
        SharedDevicePermissionRequest shareInfoRequest = new SharedDevicePermissionRequest(targetId, userId);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 request, Object response) {
                // The response is read as a JSON string. A missing or null controlDev or pushMsg
                // key leaves that toggle as it is, and parse errors are printed and ignored.
                String permissionInfo = (String) response;
                if (permissionInfo != null) {
                    try {
                        JSONObject jobj = new JSONObject(permissionInfo);
                        if (!jobj.isNull("controlDev")) {
                            boolean controlDev = jobj.getBoolean("controlDev");
                            // Guards against the bound fields being null when the response
                            // arrives.
                            if (tb_control_device!=null){
                                tb_control_device.setChecked(controlDev);
                            }
                        }
                        if (!jobj.isNull("pushMsg")) {
                            boolean pushMsg = jobj.getBoolean("pushMsg");
                            if (tb_alarm_messages!=null){
                                tb_alarm_messages.setChecked(pushMsg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // On failure the toggles keep their current values.
            @Override
            public void onResponseFailed(Response2 request, int errorCode, String errorInfo) {

            }

        }, shareInfoRequest).build());
    }

    /**
     * Exact match against periodDays, returning the first matching index, or -1 if none matches.
     */
    private int findPeriodIndex(int shareDays) {
        int index = -1;

        for (int i = 0; i < periodDays.length; i++) {
            if (shareDays == periodDays[i]) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * Hides the stop and save controls, so only a new share can be sent.
     */
    private void showNotSharedState() {
        btn_share_family_detail_share.setVisibility(View.VISIBLE);
        btn_share_family_detail_stop_share.setVisibility(View.GONE);
        ly_navigate_rightsave.setVisibility(View.GONE);
    }

    /**
     * Sends permissions as JSON, for example {"pushMsg":true,"controlDev":false}. If building it
     * throws, an empty string is sent instead. This differs from saveSharePermissions only in the
     * fifth constructor argument (false here, true there) and in what happens on success.
     */
    private void submitShare() {
        String permissions = "";
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("pushMsg", tb_alarm_messages.isChecked());
            jsonObject.put("controlDev", tb_control_device.isChecked());//是否有控制权限
            permissions = jsonObject.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }
        //调用接入共享接口
        ShareToUserRequest request = new ShareToUserRequest(member.getUserId(),
                member.getName(),
                shareCameraMac,
                true,
                false,
                getPeriodDays(rg_share_detail_period.getCheckedRadioButtonId()),
                permissions);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 request, Object response) {
                // The days are read from the radio group again when the response arrives, not
                // taken from the request that was sent.
                member.setDays(getPeriodDays(rg_share_detail_period.getCheckedRadioButtonId()));
                ToastUtil.showShortToast(R.string.share_ipc_share_success);
                Intent data = new Intent();
                data.putExtra("extra_share_success", true);
                // The result is set before finish so the caller receives code 1001 with
                // extra_share_success set to true.
                setResult(1001, data);
                finish();
                // Called right after finish, so the given animations play as this screen closes.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onResponseFailed(Response2 request, int errorCode, String errorInfo) {
                ToastUtil.showShortText(errorInfo);
            }

        }, request).build());
    }

    /**
     * The width is 320 dp converted to pixels, and the height wraps its content. Cancel only
     * dismisses the dialog, while OK goes on to stopShare.
     */
    private void showStopShareDialog(){
        CustomDialog.DialogBuilder dialogBuilder = new CustomDialog.DialogBuilder(this);
        dialogBuilder.setLayout(R.layout.dialog_stop_share_confirm);
        dialogBuilder.setSize((int) (320 * density),LinearLayout.LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = dialogBuilder.build();
        dialog.setViewClickListener(R.id.tv_cancel, view -> dialog.dismiss());
        dialog.setViewClickListener(R.id.tv_ok, view -> {
            onStopShareConfirmed(dialog,view);
        });
        dialog.show();
    }

    /**
     * Closes the dialog before the delete request is sent.
     */
    private void onStopShareConfirmed(CustomDialog dialog,View view){
        dialog.dismiss();
        stopShare();
    }

    /**
     * On success the screen closes without setting a result, unlike submitShare. On failure it
     * stays open and shows the server's error text.
     */
    private void stopShare(){
        DeleteShareUserRequest request = new DeleteShareUserRequest(member.getUserId(), shareCameraMac);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 request, Object response) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onResponseFailed(Response2 request, int errorCode, String errorInfo) {
                ToastUtil.showShortText(errorInfo);
            }

        }, request).build());
    }

    /**
     * Sent from the save control, which showSharedState makes visible only for a member who is
     * already shared. It resends the current period along with the toggle permissions.
     */
    private void saveSharePermissions() {
        String permissions = "";
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("pushMsg", tb_alarm_messages.isChecked());
            jsonObject.put("controlDev", tb_control_device.isChecked());//是否有控制权限
            permissions = jsonObject.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }

        //调用接入共享接口
        ShareToUserRequest request = new ShareToUserRequest(member.getUserId(),
                member.getName(),
                shareCameraMac,
                true,
                true,
                getPeriodDays(rg_share_detail_period.getCheckedRadioButtonId()),
                permissions);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 request, Object response) {
                // On success the screen closes without setting a result for the caller.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onResponseFailed(Response2 request, int errorCode, String errorInfo) {
                ToastUtil.showShortText(errorInfo);
            }

        }, request).build());
    }
}
