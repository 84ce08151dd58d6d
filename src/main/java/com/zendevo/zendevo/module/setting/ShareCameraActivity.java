/*
 * Screen for sharing one camera, identified by the MAC passed in the "share_camera_mac" extra.
 * create binds the views and builds the days popup, then loads the current share state from the
 * server. Every network action goes through RequestManager with a ResponseListener that hides the
 * progress indicator and updates the views. The fields shareCode, sharedMembers and
 * candidateMembers hold the state that the toggle, the member list and the member picker read. An
 * empty shareCode means the camera is not shared: turning the switch on shows the code input,
 * confirming a code stores it, and turning the switch off sends a cancel that clears the code and
 * both member lists.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.MemberDropDownDialog;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.pickview.ArrayWheelAdapter;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.entity.CameraShareInfo;
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.module.setting.adapter.MemberListAdapter;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.AddShareUserRequest;
import com.zendevo.zendevo.request.DeleteShareUserRequest;
import com.zendevo.zendevo.request.GetCameraShareInfoRequest;
import com.zendevo.zendevo.request.QueryFamilyMemberRequest;
import com.zendevo.zendevo.request.SetCameraShareExpiretimeRequest;
import com.zendevo.zendevo.request.ShareCancel;
import com.zendevo.zendevo.request.ShareDeviceRequest;
import com.zendevo.zendevo.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareCameraActivity extends BaseActivity implements View.OnClickListener, MemberListAdapter.OnMemberDeleteListener {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.ll_share_code_input)
    LinearLayout ll_share_code_input;
    @BindView(R.id.share_code_detail_layout)
    LinearLayout share_code_detail_layout;
    @BindView(R.id.rl_share_switch)
    RelativeLayout rl_share_switch;
    @BindView(R.id.rl_requst_faild)
    View rl_requst_faild;

    @BindView(R.id.tb_share_camera_switch)
    ToggleButton tb_share_camera_switch;
    @BindView(R.id.lv_share_member_list)
    ListView lv_share_member_list;
    @BindView(R.id.et_share_code_input)
    ShareDeviceCodeInput et_share_code_input;
    @BindView(R.id.tv_share_days)
    TextView tv_share_days;
    @BindView(R.id.tv_sharing_code)
    TextView tv_sharing_code;

    /**
     * Family members fetched on demand; while the list is non-empty it is reused without a new
     * query, and a successful cancel clears it.
     */
    private List<Member> candidateMembers = new ArrayList<Member>();
    /**
     * The same list object is handed to memberAdapter at construction and passed again through
     * setMembers after each add, delete or reload.
     */
    private List<Member> sharedMembers = new ArrayList<Member>();

    /**
     * Stays empty when the intent has no extras, and every request method then returns without
     * sending anything.
     */
    private String cameraMac = "";
    /**
     * Empty means not shared; showShareDetail reads this field to choose between the code input
     * and the code detail panel.
     */
    private String shareCode = "";

    public PopupWindow daysPopup;
    public View daysView;
    private LayoutInflater inflater;
    private ArrayWheelAdapter daysAdapter;
    private WheelView daysWheel;
    private CameraShareInfo shareInfo;
    private MemberListAdapter memberAdapter;

    /**
     * Wheel positions map to these day counts by index; for example, position 2 selects 30 days.
     */
    int[] dayOptions = {3, 7, 30, 90, 180};

    private void addMemberToShare(String memberMac, final Member member) {
        // Does nothing when the MAC or the user id is empty; on success the member is appended
        // locally instead of reloading the share info.
        if (TextUtils.isEmpty(memberMac) || TextUtils.isEmpty(member.getUserId())) {
            return;
        }
        showProgress();
        AddShareUserRequest addShareUserRequest = new AddShareUserRequest(member.getUserId(), memberMac);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 request, int errorCode, String errorInfo) {
                hideProgress("");
                ToastUtil.showShortText(errorInfo);
            }

            @Override
            public void onResponseSucceed(Response2 request, Object response) {
                hideProgress("");
                sharedMembers.add(member);
                if (memberAdapter != null) {
                    memberAdapter.setMembers(sharedMembers);
                }
            }
        }, addShareUserRequest).build());
    }

    /**
     * 选择添加的成员
     */
    private void showMemberPicker() {
        // With no candidates nothing is shown; fetchMembersForAdd loads the candidates first and
        // calls back into this method.
        if (candidateMembers.size() > 0) {
            if (2 <= sharedMembers.size()) { //客户端限制最多只能分享两个
                showMemberLimitDialog();
            } else {
                MemberDropDownDialog popup = new MemberDropDownDialog(this, candidateMembers, new MemberDropDownDialog.OnMemberSelectedListener() {
                    @Override
                    public void onSelected(int index) {
                        // The index refers to candidateMembers as it was when the dialog was
                        // built.
                        Member member = candidateMembers.get(index);
                        addMemberToShare(cameraMac, member);
                    }
                });
                popup.show();

            }
        }
    }


    /**
     * 取消当前camera的分享
     */
    private void cancelShare(String camerMac) {
        if (TextUtils.isEmpty(camerMac)) {
            return;
        }
        // Without a share code there is nothing to cancel on the server, so only the views are
        // reset locally.
        if (!TextUtils.isEmpty(shareCode)) {
            showProgress();
            ShareCancel scRequest = new ShareCancel(camerMac);
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseFailed(Response2 request, int errorCode, String errorInfo) {
                    hideProgress("");
                    if (tb_share_camera_switch != null) {
                        // The user unchecked the switch before the request went out, so a failure
                        // re-checks it and shows the details again.
                        tb_share_camera_switch.setChecked(true);
                        showShareDetail(true);
                    }
                    ToastUtil.showShortText(errorInfo);
                }

                @Override
                public void onResponseSucceed(Response2 request, Object response) {
                    hideProgress("");
                    shareCode = "";
                    // Clearing the candidates makes the next add action query the family members
                    // again.
                    candidateMembers.clear();
                    sharedMembers.clear();
                    shareInfo = new CameraShareInfo();
                    showShareInfo(shareInfo);
                    showShareDetail(false);
                }
            }, scRequest).build());
        } else {
            shareInfo = new CameraShareInfo();
            showShareInfo(shareInfo);
            showShareDetail(false);
        }
    }


    /**
     * 使用分享码
     */
    private void applyShareCode(final String shareCode, String cameraMac) {
        showProgress();
        final ShareDeviceRequest applyShareCodeRequest = new ShareDeviceRequest(shareCode, cameraMac);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 request, int errorCode, String errorInfo) {
                // Error code 6 shows a fixed localized tip and hides the progress without text;
                // any other error passes the server message to hideProgress.
                if (6 == errorCode) {
                    ToastUtil.showShortToast(R.string.share_camera_code_limit_length_tip);
                    hideProgress("");
                } else {
                    hideProgress(errorInfo);
                }
            }

            @Override
            public void onResponseSucceed(Response2 request, Object response) {
                hideProgress("");
                // The qualified field is needed because the parameter of the same name shadows it.
                ShareCameraActivity.this.shareCode = shareCode;
                // A fresh info object holding only the code makes showShareInfo check the switch
                // and show the detail panel with the new code.
                shareInfo = new CameraShareInfo();
                shareInfo.setShareCode(shareCode);
                showShareInfo(shareInfo);
            }
        }, applyShareCodeRequest).build());
    }

    /**
     * 获取可以添加的家庭成员
     */
    private void fetchMembersForAdd() {
        if (candidateMembers.size() > 0) {
            // 直接弹出
            showMemberPicker();
        } else {
            // 先获取家庭成员
            showProgress();
            // The query argument is passed through as given.
            QueryFamilyMemberRequest queryFamilyMembersRequest = new QueryFamilyMemberRequest("2");
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseFailed(Response2 request, int errorCode, String errorInfo) {
                    hideProgress("");
                }

                @Override
                public void onResponseSucceed(Response2 request, Object response) {
                    if (response != null) {
                        // The response replaces the cached list; an empty result shows a no-member
                        // message, and otherwise the picker opens right away.
                        candidateMembers = (List<Member>) response;
                        if (candidateMembers.size() == 0) {
                            hideProgress(R.string.share_camera_member_no_member);
                        } else {
                            hideProgress("");
                            showMemberPicker();
                        }
                    }
                }
            }, queryFamilyMembersRequest).build());
        }
    }

    private void showShareInfo(CameraShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }

        rl_requst_faild.setVisibility(View.GONE);
        rl_share_switch.setVisibility(View.VISIBLE);

        // The field must be updated before showShareDetail runs, because that method chooses its
        // panel from this field.
        shareCode = shareInfo.getShareCode();
        if (TextUtils.isEmpty(shareCode)) {
            if (tb_share_camera_switch != null) {
                tb_share_camera_switch.setChecked(false);
            }
            showShareDetail(false);
        } else {
            if (tb_share_camera_switch != null) {
                tb_share_camera_switch.setChecked(true);
            }
            showShareDetail(true);
        }

        if (tv_sharing_code != null) {
            tv_sharing_code.setText(shareCode);
        }

        // Members from the info are appended to the current list, which is then pushed to the
        // adapter.
        sharedMembers.addAll(shareInfo.getMembers());
        if (memberAdapter != null) {
            memberAdapter.setMembers(sharedMembers);
        }

        // daysAdapter is set once initDaysDialog has run; the wheel moves to the option equal to
        // the days left, for example 7 days selects index 1, and it stays put if no option
        // matches.
        if (daysAdapter != null) {
            for (int i = 0; i < dayOptions.length; i++) {
                if (dayOptions[i] == shareInfo.getLeftDays()) {
                    daysWheel.setCurrentItem(i);
                }
            }
        }

        int shareDay = shareInfo.getLeftDays();
        // For 30 days left, the string resource is formatted with "30", and the expiry date from
        // DateUtils.getExpireDate(30) follows in parentheses.
        String dayString = getString(R.string.share_camera_day, shareDay + "");

        if (tv_share_days != null) {
            tv_share_days.setText(dayString + " (" + DateUtils.getExpireDate(shareInfo.getLeftDays()) + ")");
        }

        rl_requst_faild.setVisibility(View.GONE);
    }

    private void initDaysDialog() {

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        daysView = inflater.inflate(R.layout.share_camera_days_dialog, null, true);

        // A full-screen, focusable popup. Its OK button is not bound by ButterKnife, so this
        // activity is registered as its listener directly, which is how btn_share_day_ok reaches
        // onClick.
        daysPopup = new PopupWindow(daysView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        daysPopup.setAnimationStyle(R.style.animFade);
        daysPopup.setOutsideTouchable(true);

        daysView.findViewById(R.id.btn_share_day_ok).setOnClickListener(this);
        daysWheel = (WheelView) daysView.findViewById(R.id.wv_share_days);
        daysAdapter = new ArrayWheelAdapter(dayOptions, null);
        daysWheel.setAdapter(daysAdapter);
        daysWheel.setLabel("");
        daysWheel.setCyclic(false);
    }

    private void loadShareInfo() {
        if (TextUtils.isEmpty(cameraMac)) {
            return;
        }
        showProgress();
        GetCameraShareInfoRequest getShareDeviceRequest = new GetCameraShareInfoRequest(cameraMac);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 request, int errorCode, String errorInfo) {
                hideProgress("");
                // Code -1 shows only the retry row, and tapping it calls this method again. Code
                // 20307 shows the switch with both panels hidden, as for an empty share code.
                // Other codes only show the server message when there is one.
                if (errorCode == -1) {
                    rl_requst_faild.setVisibility(View.VISIBLE);
                    ll_share_code_input.setVisibility(View.GONE);
                    share_code_detail_layout.setVisibility(View.GONE);
                    rl_share_switch.setVisibility(View.GONE);
                } else if (errorCode == 20307) {
                    rl_requst_faild.setVisibility(View.GONE);
                    rl_share_switch.setVisibility(View.VISIBLE);
                    showShareDetail(false);
                } else if (!TextUtils.isEmpty(errorInfo)) {
                    ToastUtil.showShortText(errorInfo);
                }
            }

            @Override
            public void onResponseSucceed(Response2 request, Object result) {
                hideProgress("");
                shareInfo = (CameraShareInfo) result;
                showShareInfo(shareInfo);
            }
        }, getShareDeviceRequest).build());
    }

    /**
     * 设置分享天数
     */
    private void setShareDays(String camerMac, final int days) {
        if (TextUtils.isEmpty(camerMac)) {
            return;
        }
        showProgress();

        SetCameraShareExpiretimeRequest setCameraShareExpiretimeRequest = new SetCameraShareExpiretimeRequest(camerMac, days);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 request, int errorCode, String errorInfo) {
                hideProgress("");
                ToastUtil.showShortText(errorInfo);
            }

            @Override
            public void onResponseSucceed(Response2 request, Object data) {
                hideProgress("");
                // The day text uses the requested count, while the date comes from the server's
                // returned expiry time, a Long formatted as "yyyy.MM.d".
                String dayString = getString(R.string.share_camera_day, days + "");
                if (tv_share_days != null) {
                    long expireTime = (Long) data;
                    tv_share_days.setText(dayString + " (" + DateUtils.formatTime("yyyy.MM.d", expireTime) + ")");
                }
            }
        }, setCameraShareExpiretimeRequest).build());
    }

    private void showShareDetail(boolean show) {
        // The null check covers calls that arrive when the views are not bound.
        if (ll_share_code_input == null || share_code_detail_layout == null) {
            return;
        }
        if (show) {
            // When shown, an empty code opens the input panel and an existing code opens the
            // detail panel; when hidden, both are gone.
            if (TextUtils.isEmpty(shareCode)) {
                ll_share_code_input.setVisibility(View.VISIBLE);
                share_code_detail_layout.setVisibility(View.GONE);
            } else {
                share_code_detail_layout.setVisibility(View.VISIBLE);
                ll_share_code_input.setVisibility(View.GONE);
            }
        } else {
            share_code_detail_layout.setVisibility(View.GONE);
            ll_share_code_input.setVisibility(View.GONE);
        }
    }

    private void showMemberLimitDialog() {
        // Reuses the common confirm layout with the cancel button hidden and back-press dismissal
        // disabled, so only OK closes it.
        final Dialog confirmDialog = new Dialog(this, R.style.myDialog);
        confirmDialog.setContentView(R.layout.common_confirm_dialog);
        confirmDialog.show();
        TextView cancel = (TextView) confirmDialog.findViewById(R.id.delete_cancel);
        TextView confirm = (TextView) confirmDialog.findViewById(R.id.delete_ok);
        TextView messageTv = (TextView) confirmDialog.findViewById(R.id.tv_delete_title);
        cancel.setVisibility(View.GONE);
        confirmDialog.setCancelable(false);
        confirm.setText(R.string.s_ok);
        messageTv.setText(R.string.share_camera_member_limit_count);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        });
    }


    private void initControl() {
        navigate_title.setText(R.string.share_camera_title);
        btn_navigate_right.setVisibility(View.GONE);
        // Both panels start hidden until the share info arrives.
        showShareDetail(false);
        memberAdapter = new MemberListAdapter(this, sharedMembers, this);
        lv_share_member_list.setAdapter(memberAdapter);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cameraMac = bundle.getString("share_camera_mac");
        }
        // The popup must exist before the days row can be tapped, because onClick shows it without
        // a null check.
        initDaysDialog();
    }

    @Override
    public void create() {
        // Views must be bound before initControl, and initControl must set cameraMac before
        // loadShareInfo reads it.
        setContentView(R.layout.share_camera_view);
        ButterKnife.bind(this);
        initControl();
        loadShareInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {

    }

    @OnClick({R.id.btn_navigate_left, R.id.tb_share_camera_switch, R.id.rl_requst_faild, R.id.btn_share_code_confirm,
            R.id.rl_add_share_member, R.id.rl_select_share_days
    })
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_navigate_left) {
            finish();
        } else if (i == R.id.tb_share_camera_switch) {
            // The ToggleButton has already flipped its state when the click arrives, so an
            // unchecked state means the user just turned sharing off.
            if (!tb_share_camera_switch.isChecked()) {
                // Turning sharing off with no code only hides the panels; with a code it sends a
                // cancel request.
                if (TextUtils.isEmpty(shareCode)) {
                    showShareDetail(false);
                } else {
                    cancelShare(cameraMac);
                }
            } else {
                showShareDetail(true);
            }
        } else if (i == R.id.rl_requst_faild) {
            loadShareInfo();
        } else if (i == R.id.btn_share_code_confirm) {
            // An empty code or an unknown camera MAC ends the click without a request.
            String code = et_share_code_input.getText();
            if (TextUtils.isEmpty(code)) {
                return;
            }
            if (TextUtils.isEmpty(cameraMac)) {
                return;
            }
            applyShareCode(code, cameraMac);
        } else if (i == R.id.rl_add_share_member) {
            fetchMembersForAdd();
        } else if (i == R.id.rl_select_share_days) {//选择分享天数
            daysPopup.showAtLocation(daysView, Gravity.CENTER, 0, 0);
        } else if (i == R.id.btn_share_day_ok) {
            if (daysPopup != null) {
                daysPopup.dismiss();
            }
            // The wheel's current position is mapped to its day count, for example position 4
            // gives 180.
            int selectDay = dayOptions[daysWheel.getCurrentItem()];
            setShareDays(cameraMac, selectDay);

        }
    }


    @Override
    public void onMemberDelete(final Member member) {
        // Called from MemberListAdapter; the member is removed locally only after the server
        // confirms the delete.
        if (member == null || TextUtils.isEmpty(cameraMac)) {
            return;
        }
        showProgress();
        DeleteShareUserRequest deleteShareUserRequest = new DeleteShareUserRequest(member.getUserId(), cameraMac);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 request, int errorCode, String errorInfo) {
                hideProgress("");
                ToastUtil.showShortText(errorInfo);
            }

            @Override
            public void onResponseSucceed(Response2 request, Object response) {
                hideProgress("");
                sharedMembers.remove(member);
                if (memberAdapter != null) {
                    memberAdapter.setMembers(sharedMembers);
                }
            }
        }, deleteShareUserRequest).build());
    }

}
