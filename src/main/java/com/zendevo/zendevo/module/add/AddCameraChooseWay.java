/*
 * Offers a wired or a Wi-Fi way to add an IP camera and hides whichever option the incoming device
 * type or UID rules out. create reads add_device_type (default 2), add_device_uid and
 * only_wifi_mode from the intent. It stores the UID in a static field and sets the visibility of
 * the two rows. onClick then forwards the UID to the wired or Wi-Fi setup screen. The activity is
 * added to the global foreground list in create and removed in destroy.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择添加IPCamera的方式
 *
 */
public class AddCameraChooseWay extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so the value outlives this activity. It is set from each intent, and cleared when an
     * intent carries no UID.
     */
    private static String deviceUid = "";
    @BindView(R.id.navigate_title)
    TextView navigate_title;
	@BindView(R.id.btn_navigate_right)
	View btn_navigate_right;
    @BindView(R.id.ll_add_camera_wired)
    LinearLayout ll_add_camera_wired;
    @BindView(R.id.ll_add_camera_wifi)
    LinearLayout ll_add_camera_wifi;
	@BindView(R.id.tv_add_camera_wifi_note)
	TextView tv_add_camera_wifi_note;
    /**
     * Passed unchanged to the Wi-Fi screen, while the wired screen always receives 4 instead.
     */
    private int addDeviceType;

    @Override
    public void create() {
		setContentView(R.layout.add_camera_choose_way);
		// initControl binds the views, so it must run before the code below touches the option
		// rows.
		initControl();
		AppGlobals.foregroundActivities.add(this);
		
		addDeviceType = getIntent().getIntExtra("add_device_type", 2);
		String deviceUidFromIntent = getIntent().getStringExtra("add_device_uid");
		if (!TextUtils.isEmpty(deviceUidFromIntent)) {
		    deviceUid = deviceUidFromIntent;
		    if (2 == addDeviceType) {
		        // Type 2 always shows both rows. A UID longer than 20 characters with H or h at
		        // index 20 only swaps in a different Wi-Fi note.
		        if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() > 20 && (deviceUid.charAt(20)=='H'||deviceUid.charAt(20)=='h')) {
		        	tv_add_camera_wifi_note.setText(R.string.scan_guide_note_sound_5g);
				}
				ll_add_camera_wired.setVisibility(View.VISIBLE);
                ll_add_camera_wifi.setVisibility(View.VISIBLE);
		    } else {
		        // 第 21 位是 A,a,2,3
		        if (deviceUidFromIntent.length() == 20 || (deviceUid.length() > 20 && deviceUid.matches("^[0-9A-Za-z]{20}[Aa23][0-9A-Za-z]+$"))) {
		            ll_add_camera_wired.setVisibility(View.VISIBLE);
		            ll_add_camera_wifi.setVisibility(View.GONE);
		        } else if (deviceUid.length() > 20 && deviceUid.matches("^[0-9A-Za-z]{20}[59Pp][0-9A-Za-z]+$")) {
		            ll_add_camera_wired.setVisibility(View.GONE);
		            ll_add_camera_wifi.setVisibility(View.VISIBLE);
		        } else {
		            ll_add_camera_wired.setVisibility(View.VISIBLE);
                    ll_add_camera_wifi.setVisibility(View.VISIBLE);
		        }
		    }
        }
        else {
            // An intent without a UID clears any value left by an earlier instance, so later
            // clicks forward none.
            deviceUid = "";
            ll_add_camera_wired.setVisibility(View.VISIBLE);
            ll_add_camera_wifi.setVisibility(View.VISIBLE);
        }
		// Checked last, so this flag overrides every UID-based choice above.
		if (getIntent().getBooleanExtra("only_wifi_mode", false)) {
			ll_add_camera_wired.setVisibility(View.GONE);
			ll_add_camera_wifi.setVisibility(View.VISIBLE);
		}
    }

	private void initControl() {
        ButterKnife.bind(this);
        navigate_title.setText(R.string.add_camera_choose_title);
		btn_navigate_right.setVisibility(View.GONE);
		// A view holds one click listener, so this replaces any listener already on the back
		// button, including one set during binding.
		findViewById(R.id.btn_navigate_left).setOnClickListener(this);
	}

	@Override
	public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
	}

    @OnClick
    @Override
    public void onClick(View v) {
        // The wired branch passes a Bundle through a plain Intent, and the Wi-Fi branch hands a
        // map to UiUtils. Both include the UID only when it is non-empty.
        Bundle bundle = new Bundle();
        switch (v.getId()){
		case R.id.btn_navigate_left:
			finish();
			break;
		case R.id.ll_add_camera_wired:
            Intent intent = new Intent();
            // The enum ordinal is sent, so the receiving screen must read it against the same
            // EAddCameraType order.
            bundle.putInt("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
            bundle.putInt("add_device_type", 4);
            if (!TextUtils.isEmpty(deviceUid)) {
                bundle.putString("add_device_uid", deviceUid);
            }
            intent.putExtras(bundle);
            intent.setClass(this, AddCameraWiredWayActivity.class);
            startActivity(intent);
			break;
		case R.id.ll_add_camera_wifi:
            Map<String, Serializable> extras = new HashMap<>();
            if (!TextUtils.isEmpty(deviceUid)) {
                extras.put("add_device_uid", deviceUid);
            }
            extras.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
		    extras.put("add_device_type", addDeviceType);
            UiUtils.startActivityWithExtras(this, AddCameraWifiConfig.class, false, extras);
			break;
		default:
			break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
	}
    
	@Override
	protected void onResume() {
		super.onResume();
	}
}
