/*
 * Lets the user view and change a doorbell's ring type and see its ringtone duration, exchanging
 * plain-text CGI commands with the current camera through ELLARAMethodImpl. On setup it reads the
 * camera from a global application attribute, builds a bottom popup for picking the type, and
 * queries the device's current type and tone; the duration is queried on every resume. The device
 * and the popup number types differently, so the code converts between device codes 0, 1, 3 and
 * popup indices 1, 0, 2 in both directions. Submitting writes the chosen type back with the
 * previously read tone, then either closes or moves on to a video screen.
 */
package com.zendevo.zendevo.module.doorbell;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.add.InstallRingbellVideoActivity;
import com.zendevo.zendevo.module.doorbell.widget.RingBellTypePopup;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;

public class TraditionalRingBellActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.ring_bell_type)
    TextView ringBellType;
    @BindView(R.id.ringtone_duration)
    TextView ringtoneDuration;
    @BindView(R.id.ly_ringtone_duration)
    RelativeLayout lyRingtoneDuration;
    public RingBellTypePopup ringBellTypePopup;
    String[] bellTypeNames;
    /**
     * Device-side type code; it stays 0 until a reply carries a BellType tag, and saveBellType
     * overwrites it with the code it sends.
     */
    int bellType = 0;
    private ELLARAMethodImpl deviceClient;
    private Camera camera;
    /**
     * Tone read from the device and sent back unchanged by saveBellType; it remains 0 if no
     * BellTone tag was read.
     */
    private int bellTone;

    @Override
    public void create() {
        deviceClient = new ELLARAMethodImpl();
        // A null camera turns every load and save below into a no-op, so the screen keeps its
        // layout defaults.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        setContentView(R.layout.activity_traditional_ring_bell);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {

    }

    private void initControl() {
        // The array order defines the popup index, with 0 mechanical, 1 digital and 2 none, and
        // the device-code conversions below rely on it.
        bellTypeNames = new String[]{getString(R.string.seting_mechanical),
                getString(R.string.seting_digtial), getString(R.string.none)};
        navigateTitle.setText(R.string.traditional_ring_bell);
        ringBellTypePopup = new RingBellTypePopup(this, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes on any click inside it, but only the save button commits the
                // selection to the label; index 1 (digital) is the only choice that shows the
                // duration row.
                ringBellTypePopup.dismiss();
                if (v.getId() == R.id.save) {
                    int type = ringBellTypePopup.getSelectedIndex();
                    ringBellType.setText(bellTypeNames[type]);
                    if (type == 1) {
                        lyRingtoneDuration.setVisibility(View.VISIBLE);
                    } else {
                        lyRingtoneDuration.setVisibility(View.GONE);
                    }
                }
            }
        });
        loadBellType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the duration shown refreshes after returning from
        // ElectronicalDurationActivity.
        loadRingtoneDuration();
    }

    @OnClick({R.id.btn_navigate_left, R.id.ly_ringtone_duration, R.id.ly_ring_bell_type, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ly_ring_bell_type:
                ringBellTypePopup.showAtLocation((View) findViewById(R.id.ly),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                ringBellTypePopup.setBackgroundAlpha(this, 0.5f);
                break;
            case R.id.ly_ringtone_duration:
                UiUtils.startActivityWithTransition(this, ElectronicalDurationActivity.class, false, true);
                break;
            case R.id.submit: //提交设置
                // Sends whatever index the popup currently holds, which loadBellType preset from
                // the device's type or a later pick in the popup replaced.
                saveBellType(ringBellTypePopup.getSelectedIndex());
                break;
        }
    }

    /**
     * 获取门铃持续时间（BellTime，单位：秒）
     */
    public void loadRingtoneDuration() {
        if (camera == null) return;
        showProgress();
        deviceClient.sendCgiCommand(camera, "cmd=getBellKeyBellTime", new CameraCallback() {
            @Override
            public void onSuccess(Object o) {
                hideProgress("");
                String msg = o.toString();
                AppLogger.logError("", "getBellKeyBellTime" + msg);
                try {
                    if (msg.contains("<BellTime>") && msg.contains("</BellTime>")) {
                        // Takes the text between the tags and parses it as whole seconds, so a
                        // reply containing <BellTime>30</BellTime> shows as 30s; a non-numeric
                        // value throws, is caught, and leaves the label unchanged.
                        int bellTime = Integer.parseInt(msg.substring(msg.indexOf("<BellTime>") + "<BellTime>".length(), msg.indexOf("</BellTime>")));
                        ringtoneDuration.setText(bellTime + "s");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // Failure and error take the same path: hide the progress indicator and, when the
                // inherited popwindow exists, show a generic retrieval error.
                hideProgress("");
                if (popwindow != null)
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
            }

            @Override
            public void onError(Object tag, int code) {
                hideProgress("");
                if (popwindow != null)
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
            }
        });
    }

    /**
     * 获取门铃铃声类型
     */
    public void loadBellType() {
        if (camera == null) return;
        showProgress();
        deviceClient.sendCgiCommand(camera, "cmd=getBellKeyBellType", new CameraCallback() {
            @Override
            public void onSuccess(Object o) {
                hideProgress("");
                String msg = o.toString();
                AppLogger.logError("", "getBellKeyBellType" + msg);
                try {
                    if (msg.contains("<BellTone>") && msg.contains("</BellTone>")) {
                        bellTone = Integer.parseInt(msg.substring(msg.indexOf("<BellTone>") + "<BellTone>".length(), msg.indexOf("</BellTone>")));
                    }
                    // If the reply lacks either tag, the previous value is kept, so a first reply
                    // with no BellType tag takes the device-code 0 branch.
                    if (msg.contains("<BellType>") && msg.contains("</BellType>")) {
                        bellType = Integer.parseInt(msg.substring(msg.indexOf("<BellType>") + "<BellType>".length(), msg.indexOf("</BellType>")));
                    }
                    // Device code 0 maps to popup index 1 (digital), and only this branch reveals
                    // the duration row; code 1 maps to index 0 and code 3 to index 2, while any
                    // other code leaves the label and popup selection untouched.
                    if (bellType == 0) {
                        ringBellType.setText(bellTypeNames[1]);
                        lyRingtoneDuration.setVisibility(View.VISIBLE);
                        ringBellTypePopup.setSelectedIndex(1);
                    } else if (bellType == 1) {
                        ringBellType.setText(bellTypeNames[0]);
                        ringBellTypePopup.setSelectedIndex(0);
                    } else if (bellType == 3) {
                        ringBellType.setText(bellTypeNames[2]);
                        ringBellTypePopup.setSelectedIndex(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null)
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
            }

            @Override
            public void onError(Object tag, int code) {
                hideProgress("");
                if (popwindow != null)
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
            }
        });
    }


    /**
     * 设置门铃铃声类型
     * 门铃铃声类型值，值（钟声型-1；电子性-0；无-3）
     */
    public void saveBellType(int index) {
        if (camera == null) return;
        showProgress();
        // This reverses the mapping in loadBellType: index 0 becomes code 1, index 1 becomes 0,
        // and index 2 becomes 3; an index outside 0 to 2 keeps the last bellType.
        if (index == 0)
            bellType = 1;
        else if (index == 1)
            bellType = 0;
        else if (index == 2)
            bellType = 3;
        // For example, choosing digital with a stored tone of 2 yields
        // cmd=setBellKeyBellType&BellTone=2&BellType=0.
        String strCmd = "cmd=setBellKeyBellType&BellTone=" + bellTone + "&BellType=" + bellType;
        deviceClient.sendCgiCommand(camera, strCmd, new CameraCallback() {
            @Override
            public void onSuccess(Object o) {
                hideProgress("");
                AppLogger.logError("", "setBellKeyBellType" + o.toString());
                // Code 3 (none) ends the flow here; any other type continues to
                // InstallRingbellVideoActivity, with this screen's name passed under the key from.
                if (bellType == 3) {
                    finish();
                } else {
                    HashMap<String, Serializable> map = new HashMap<>();
                    map.put("from", "TraditionalRingBellActivity");
                    UiUtils.startActivityWithExtras(TraditionalRingBellActivity.this, InstallRingbellVideoActivity.class, true, map);
                }
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null)
                    popwindow.showMessage(ly_include, R.string.set_fail);
            }

            @Override
            public void onError(Object tag, int code) {
                if (popwindow != null)
                    popwindow.showMessage(ly_include, R.string.set_fail);
                hideProgress("");
            }
        });
    }

}
