/*
 * Lets the user choose between adding a camera and adding an NVR. The device comes from the
 * intent's add_device_uid and add_device_type extras, read once in initView. The camera choice
 * picks the next screen from deviceType and the shape of uid, and passes the uid plus a numeric
 * add_device_type onward. The NVR choice fills an NVR with the uid, with IP and port, or with DDNS
 * and port, depending on deviceType. It stores that NVR as an application attribute and opens
 * AddFosNVRControl. The activity adds itself to AppGlobals.foregroundActivities in initView and
 * removes itself in releaseResources.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AddSelectDeviceTypeActivity extends BaseActivity2 {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    /**
     * 设备Uid
     */
    private String uid = "";
    /**
     * 设备类型
     */
    private int deviceType;

    private void setupTitle() {
        mNavigateTitle.setText(getString(R.string.add_device));
    }

    @OnClick({R.id.btn_navigate_left, R.id.ly_add_camera, R.id.ly_add_nvr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ly_add_camera:
                // Types 5, 6 and 7 skip the uid checks below. They forward this screen's own
                // intent, extras intact, to AddCameraControl.
                if (deviceType != 5 && deviceType != 6 && deviceType != 7) {
                    Map<String, Serializable> extras = new HashMap<String, Serializable>();
                    extras.put("add_device_uid", uid);
                    extras.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
                    // A uid that findNode resolves goes to AddCameraControl with add_device_type
                    // 3, before any check on the uid's shape.
                    if (new ELLARAMethodImpl().findNode(uid) != null) {
                        extras.put("add_device_type", 3);
                        UiUtils.startActivityWithExtras(this, AddCameraControl.class, false, extras);
                    } else if (uid.length() == 20 || (uid.length() > 20 && uid.matches("^[0-9A-Za-z]{20}[Aa23][0-9A-Za-z]+$"))) {
                        //如果扫码到有线的就直接跳到有线添加界面
                        Intent intent = new Intent();
                        // This branch takes a uid of exactly 20 characters. It also takes a longer
                        // uid whose first 20 characters are letters or digits, followed by A, a, 2
                        // or 3 and then at least one more letter or digit.
                        Bundle extras1 = new Bundle();
                        if (!TextUtils.isEmpty(uid)) {
                            extras1.putString("add_device_uid", uid);
                        }
                        extras1.putInt("add_device_type", 4);
                        intent.putExtras(extras1);
                        // Both patterns must hold. For "ABCDEFGHIJ0123456789Ax4Z" the 21st
                        // character is A, and the 23rd is 4, so AddOutdoorGuide1 opens. A uid of
                        // exactly 20 characters fails both patterns and goes to
                        // AddCameraWiredWayActivity.
                        if (uid.matches("^[0-9A-Za-z]{20}[Aa23][0-9A-Za-z]+$") && uid.matches("^[0-9A-Za-z]{22}[468AaCcEe][0-9A-Za-z]+$")) {
                            intent.setClass(this, AddOutdoorGuide1.class);
                        }else{
                            intent.setClass(this, AddCameraWiredWayActivity.class);
                        }
                        startActivity(intent);

                    } else {
                        // Every remaining uid goes to AddCameraChooseWay with add_device_type 1,
                        // for example one shorter than 20 characters or one whose 21st character
                        // is outside A, a, 2 and 3.
                        extras.put("add_device_type", 1);
                        UiUtils.startActivityWithExtras(this, AddCameraChooseWay.class, false, extras);
                    }
                } else {
                    Intent intent = getIntent();
                    intent.setClass(this, AddCameraControl.class);
                    startActivity(intent);
                }

                break;
            case R.id.ly_add_nvr:
                NVR nvr = new NVR();
                // Only deviceType 6 and 7 read address extras, and their port is 88 when the extra
                // is absent; 5 and every other value store the uid.
                if (deviceType == 5) {
                    nvr.setUid(uid);
                } else if (deviceType == 6) {
                    nvr.setIp(getIntent().getStringExtra("add_device_ip"));
                    nvr.setIpPort(getIntent().getIntExtra("add_device_ipport", 88));
                } else if (deviceType == 7) {
                    nvr.setDdns(getIntent().getStringExtra("add_device_ddns"));
                    nvr.setDdnsPort(getIntent().getIntExtra("add_device_ddnsport", 88));
                } else {
                    nvr.setUid(uid);
                }
                // deviceType is stored unchanged, including values other than 5, 6 and 7.
                nvr.setAddNvrType(deviceType);
                ZendevoApplication.getInstance().takeAttribute("add_nvr_type_method_info");//首先清除掉之前的数据
                // The NVR is handed to the next screen through the application object under this
                // key, not as an intent extra.
                ZendevoApplication.getInstance().putAttribute("add_nvr_type_method_info", nvr);
                UiUtils.startActivity(this, AddFosNVRControl.class, false);
                break;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_select_device_type);
        ButterKnife.bind(this);

        uid = getIntent().getStringExtra("add_device_uid");
        // A missing add_device_type reads as 0, which leads to the uid-based camera branches and
        // the uid-based NVR branch.
        deviceType = getIntent().getIntExtra("add_device_type", 0);

        setupTitle();

        // Paired with the removal in releaseResources, so the list holds this activity only while
        // it is alive.
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }
}
