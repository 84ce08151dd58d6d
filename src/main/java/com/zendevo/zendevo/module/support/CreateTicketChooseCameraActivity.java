/*
 * Second of the three CreateTicket screens. It lists every camera and base station from
 * AppGlobals, plus the create_ticket_camera_independent entry. Names and MACs are built as two
 * parallel lists and handed to CameraModelAdapter, and the strings it reports through
 * getSelectedModels are treated as MACs. On Next, those strings are joined with commas and stored
 * under IntentKeys.mailMacsKey in the application-wide attribute store, where the email screen
 * reads them. That screen is then started with request code 2, and any return from it finishes
 * this one with result 4.
 */
package com.zendevo.zendevo.module.support;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.support.adapter.CameraModelAdapter;

import java.util.ArrayList;

public class CreateTicketChooseCameraActivity extends BaseActivity implements
        View.OnClickListener {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.lv_camera_model)
    ListView lv_camera_model;
    @BindView(R.id.btn_camera_next)
    Button btn_camera_next;

    private ArrayList<String> macAddresses;
    private ArrayList<String> deviceNames;

    private CameraModelAdapter cameraAdapter;

    @Override
    public void create() {
        setContentView(R.layout.create_ticket_choose_camera);
        // Binding has to follow setContentView so the views exist, and precede initControl, which
        // reads the bound fields.
        ButterKnife.bind(this);
        initControl();
    }

    private void initControl() {
        navigate_title.setText(R.string.create_ticket);

        // Cameras are listed before base stations, and the capacity of size plus one leaves room
        // for the extra entry appended below.
        if (AppGlobals.cameraList.size() > 0
                || AppGlobals.baseStationList.size() > 0) {
            this.deviceNames = new ArrayList<>(AppGlobals.cameraList.size()
                    + AppGlobals.baseStationList.size() + 1);
            this.macAddresses = new ArrayList<>(AppGlobals.cameraList.size()
                    + AppGlobals.baseStationList.size() + 1);

            ArrayList<BaseDevice> allCameras = new ArrayList<>();
            allCameras.clear();
            if (AppGlobals.cameraList != null && AppGlobals.cameraList.size() > 0) {
                allCameras.addAll(AppGlobals.cameraList);
            }

            if (AppGlobals.baseStationList != null && AppGlobals.baseStationList.size() > 0) {
                allCameras.addAll(AppGlobals.baseStationList);
            }

            for (BaseDevice camItem : allCameras) {
                deviceNames.add(camItem.getDeviceName());
                macAddresses.add(camItem.getMacAddr());
            }
        } else {
            this.deviceNames = new ArrayList<>(1);
        }
        // This entry goes into deviceNames only, so when both lists exist deviceNames holds one
        // more item than macAddresses; for example, 2 cameras and 1 base station give 4 names and
        // 3 MACs.
        this.deviceNames.add(getResources().getString(
                R.string.create_ticket_camera_independent));

        cameraAdapter = new CameraModelAdapter(this, deviceNames, macAddresses);

        lv_camera_model.setAdapter(cameraAdapter);

    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Returning from the email screen closes this step as well
        if (arg0 == 2) {
            // The result code is not checked, so even backing out of the email screen lands here.
            // The problem screen then finishes too, since it reacts to any result for its request
            // code 1.
            setResult(4);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.btn_camera_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_camera_next:
                // A null or empty selection makes Next do nothing.
                ArrayList<String> chosedList = cameraAdapter.getSelectedModels();
                if (chosedList != null && chosedList.size() != 0) {
                    StringBuilder choseMacResult = new StringBuilder();
                    for (String ipcMac : chosedList) {
                        // Empty strings are skipped. For example, selections "A", "" and "B" build
                        // "A,B,", and the trailing comma is cut below to give "A,B".
                        if (!TextUtils.isEmpty(ipcMac)) {
                            choseMacResult.append(ipcMac).append(",");
                        }
                    }

                    // The guard keeps deleteCharAt off an empty builder when every selected string
                    // was empty; the stored value is then an empty string.
                    if (choseMacResult.length() > 0) {
                        choseMacResult = choseMacResult
                                .deleteCharAt(choseMacResult.length() - 1);
                    }
                    AppLogger.logDebug("getChoseList", "choseMacResult--->"
                            + choseMacResult);
                    ZendevoApplication.getInstance().putAttribute(
                            IntentKeys.mailMacsKey, choseMacResult.toString());
                    Intent intent = new Intent(this,
                            CreateTicketSendEmailActivity.class);
                    // Request code 2 is the value onActivityResult checks to close this screen
                    // after the email step.
                    startActivityForResult(intent, 2);
                    overridePendingTransition(R.anim.in_from_right,
                            R.anim.out_to_left);
                }
                break;
        }
    }

    @Override
    public void destroy() {
    }

}
