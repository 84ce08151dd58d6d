/*
 * Shows a title and a start-test button. The back button closes the screen, and start-test hands a
 * fixed web address to whatever app handles ACTION_VIEW. create() inflates the layout, binds the
 * views and registers the activity in AppGlobals.foregroundActivities, and destroy() removes it
 * again.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;

public class WiFiDetectionActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.btn_navigate_left)
    RelativeLayout btnNavigateLeft;

    @Override
    public void create() {
        setContentView(R.layout.activity_wifi_detection);
        // Binding must come before initControl, since navigateTitle stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this);
        AppGlobals.foregroundActivities.add(this);
        initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    private void initControl() {
        navigateTitle.setText(getString(R.string.wifi_detection));
    }


    /**
     * Both ids share this handler, which branches on the clicked view's id; any other id does
     * nothing.
     */
    @OnClick({R.id.start_test, R.id.btn_navigate_left})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_navigate_left) {
            finish();
        } else if (id == R.id.start_test) {
            Uri speedTestUrl = Uri.parse("https://www.bandwidthplace.com");
            startActivity(new Intent(Intent.ACTION_VIEW, speedTestUrl));
        }
    }
}
