/*
 * Shows the add-device choices and routes each tap. create sets the layout, binds views, prepares
 * them and registers the screen in AppGlobals.foregroundActivities, which destroy undoes. Back
 * closes the screen, while the video guide, WLAN search, QR scan and manual entries each open
 * their own screen. The last three also log an analytics event.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.AddDeviceGuideDialog;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.UiUtils;
import com.zxing.activity.DeviceCaptureActivity;

public class NewAddDeviceChoiceActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.rl_watch_video_guide)
    View rl_watch_video_guide;
    @BindView(R.id.ly_manual)
    View ly_manual;

    @Override
    public void create() {
        setContentView(R.layout.activity_new_add_device_choice);
        // Binding must follow setContentView so the views exist, and must precede initControl,
        // which uses the bound fields.
        ButterKnife.bind(this);
        initControl();
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    /**
     * 初始化控件
     */
    private void initControl() {
        //设置导航标题
        navigateTitle.setText(R.string.tittle_add_device);
        //第一次消息提醒
        AppPrefs appPrefs = new AppPrefs(this);
        // The guide dialog appears each time AppPrefs reports this flag false; nothing here sets
        // it.
        if (!appPrefs.isAddDeviceGuide()) {
            new AddDeviceGuideDialog(this, R.style.wifi_dialog).show();
        }
        //隐藏视频引导，显示手动添加
        rl_watch_video_guide.setVisibility(View.GONE);
        ly_manual.setVisibility(View.VISIBLE);
    }

    /**
     * These ids match the listeners the view binder attaches; any other id falls through to
     * default and is ignored.
     */
    @OnClick({R.id.btn_navigate_left, R.id.ly_wlan_search, R.id.ly_manual, R.id.ly_capture, R.id.watch_video_guide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.watch_video_guide:
                UiUtils.startActivity(this, VideoGuideActivity.class, false);
                break;
            case R.id.ly_wlan_search:
                // WLAN search uses the transition variant of the helper; the other entries use
                // plain startActivity.
                UiUtils.startActivityWithTransition(this, AddDeviceWlanSearchActivity.class, false, true);
                AnalyticsTracker.getInstance().logEvent("Home_AddDevice_WLANSearch", null, null);
                break;
            case R.id.ly_capture:
                UiUtils.startActivity(this, DeviceCaptureActivity.class, false);
                AnalyticsTracker.getInstance().logEvent("Home_AddDevice_ScanQRCode", null, null);
                break;
            case R.id.ly_manual:
                UiUtils.startActivity(this, AddCameraManual.class, false);
                AnalyticsTracker.getInstance().logEvent("Home_AddDevice_Manual", null, null);
                break;
            default:
                break;
        }
    }
}
