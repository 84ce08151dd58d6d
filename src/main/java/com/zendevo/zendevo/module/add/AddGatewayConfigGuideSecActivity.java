/*
 * Runs the second step of the gateway Wi-Fi setup guide. It plays the guide animation and lets the
 * next button work only while the agreement box is checked. Pressing next starts a ten-second
 * countdown and fetches the device server address, which is written into the static
 * PayloadHolder.payload. When the countdown ends, the screen forwards its own intent to
 * AddGatewayConfigGuideThirActivity. countingDown and cdt are shared by the click handler, the
 * timer callbacks and releaseResources, which cancels a running timer.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.module.add.deviceconfig.codec.PayloadHolder;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.GetIotDeviceConfigRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网关配网引导
 */
public class AddGatewayConfigGuideSecActivity extends BaseActivity2 {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_add_guide_anim)
    ImageView iv_add_guide_anim;
    @BindView(R.id.btn_wifi_config_next)
    Button btnAddCameraGuideNext;
    @BindView(R.id.ctv_wifi_config_next)
    CheckedTextView chkScannextAgree;

    private CountDownTimer cdt;


    //获取网关连接的服务器信息
    private void fetchDeviceServerInfo() {
        // Nothing here waits for the response, so the countdown can end before or after payload is
        // set.
        GetIotDeviceConfigRequest configRequest = new GetIotDeviceConfigRequest("", "hawk");
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 resp, Object result) {
                try {
                    JSONObject obj = (JSONObject) result;
                    String ip = null;
                    String port = null;
                    // A missing or null key leaves ip or port null, and payload then stays
                    // unchanged.
                    if (!obj.isNull("devServerInfo")) {
                        JSONObject devServerInfo = obj.getJSONObject("devServerInfo");
                        if (!devServerInfo.isNull("ipOrHost"))
                            ip = devServerInfo.getString("ipOrHost");

                        if (!devServerInfo.isNull("port"))
                            port = devServerInfo.getString("port");
                    }
                    if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port))
                        PayloadHolder.payload = "000TCPIP" + ip + "," + port;//拼接网关连接的服务器信息
                } catch (JSONException e) {
                    // On a JSONException the trace is printed and payload keeps its earlier value.
                    e.printStackTrace();
                }
            }

            // On failure nothing changes, so payload keeps whatever value it held before.
            @Override
            public void onResponseFailed(Response2 resp, int errCode, String errMsg) {
            }
        }, configRequest).build());
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_gateway_guide_2);
        // Must follow setContentView, because ButterKnife.bind looks views up in the content just
        // set.
        initView3();
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
        // Cancelling stops onFinish from opening the next screen after this one is released.
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
    }

    private void initView3() {
        // Binding must happen before the title and animation are touched. The animation start
        // casts the image's drawable to AnimationDrawable and throws ClassCastException for any
        // other kind.
        ButterKnife.bind(this);
        navigate_title.setText(getString(R.string.wifi_config));
        ((AnimationDrawable) iv_add_guide_anim.getDrawable()).start();
    }

    /**
     * True from startCountDown until onFinish; while set, checking the box cannot re-enable next.
     */
    private boolean countingDown;

    private void startCountDown() {
        // Disabling next first keeps a second tap from starting another timer during the
        // countdown.
        btnAddCameraGuideNext.setEnabled(false);
        countingDown = true;
        // Ten seconds total, one tick per second.
        cdt = new CountDownTimer(10000, 1000) {
            @Override
            public void onFinish() {
                // Once the countdown ends, the label returns to next and the enabled state again
                // follows the check box, so the screen is usable on return.
                countingDown = false;
                btnAddCameraGuideNext.setText(getString(R.string.next));
                if (chkScannextAgree.isChecked()) {
                    btnAddCameraGuideNext.setEnabled(true);
                } else {
                    btnAddCameraGuideNext.setEnabled(false);
                }
                // The incoming intent, with its extras, is reused and only retargeted to the third
                // guide screen.
                Intent it = getIntent();
                it.setClass(AddGatewayConfigGuideSecActivity.this, AddGatewayConfigGuideThirActivity.class);
                startActivity(it);
            }

            @Override
            public void onTick(long remainTime) {
                // Adding 50 ms rounds slightly early tick times to whole seconds: 9995 ms gives 10
                // and 8990 ms gives 9.
                int tick = (int) ((remainTime + 50) / 1000);
                btnAddCameraGuideNext.setText(String.format(getString(R.string.gateway_add_device_create_hotspot_tip) + "(%d)", tick));
            }
        }.start();
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_wifi_config_next:
                startCountDown();
                fetchDeviceServerInfo();
                break;
            case R.id.ctv_wifi_config_next:
                // The box is flipped here by hand. next is enabled only when the box ends up
                // checked and no countdown is running.
                chkScannextAgree.setChecked(!chkScannextAgree.isChecked());
                if (chkScannextAgree.isChecked() && !countingDown) {
                    btnAddCameraGuideNext.setEnabled(true);
                } else {
                    btnAddCameraGuideNext.setEnabled(false);
                }
                break;
        }
    }
}
