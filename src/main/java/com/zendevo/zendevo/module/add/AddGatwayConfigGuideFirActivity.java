/*
 * Shows the first step of the gateway Wi-Fi guide. initView sets the layout, sends the back and
 * next buttons to onClick, and adds the activity to AppGlobals.foregroundActivities.
 * releaseResources removes it from that list again. Back finishes the screen, and next opens
 * AddGatewayWifiConfig.
 */
package com.zendevo.zendevo.module.add;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.util.UiUtils;

public class AddGatwayConfigGuideFirActivity extends BaseActivity2 implements View.OnClickListener {
	
	private void initViews() {
		((TextView) findViewById(R.id.navigate_title)).setText(R.string.wifi_config);
		findViewById(R.id.btn_navigate_left).setOnClickListener(this);
		findViewById(R.id.btn_add_gateway_next).setOnClickListener(this);
	}
	
	@Override
    public void onClick(View v) {
    	  switch (v.getId()) {
          case R.id.btn_navigate_left:
              finish();
              break;
          case R.id.btn_add_gateway_next:
              // The guide activity is passed false here, unlike the calls that end the add flow.
              UiUtils.startActivity(AddGatwayConfigGuideFirActivity.this, AddGatewayWifiConfig.class, false);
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
    public void initView() {
        setContentView(R.layout.activity_add_gateway_guide_1);
        initViews();
        // Must stay paired with the removal in releaseResources so the shared list does not keep
        // this activity.
        AppGlobals.foregroundActivities.add(this);
    }
    
    @Override
    protected void releaseResources() {
    	 AppGlobals.foregroundActivities.remove(this);
    }

}
