/*
 * Lets the user pick how long the white light stays on, from a fixed list of six durations. On
 * create it fills and binds the list, then reads the camera's current settings with a
 * getWhiteLightBrightness CGI command. The reply is scanned for enable, brightness and
 * lightinterval tags, and the row for the current interval is checked. Tapping a row turns it into
 * seconds and sends setWhiteLightBrightness with the stored enable and brightness. Success closes
 * the screen, and failure re-checks the last interval read from the device.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.module.setting.adapter.CommentListAdapter;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.log.AppLogger;

import java.util.ArrayList;

public class MotionZonesLightTimeActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.listview)
    ListView listview;
    private CameraOps cgiService;
    private Camera camera;
    /**
     * enable and brightness are sent back as they were read; nothing is sent until loading has
     * parsed both. lightInterval is in whole minutes, so any device value under 60 s is 0.
     */
    int enable, brightness, lightInterval;
    /**
     * True only when the last reply held both enable and brightness tags; applyLightSettings
     * refuses to send anything while it is false.
     */
    private boolean settingsLoaded;

    /**
     * Position matters: index 0 is "30s", and every later entry must end in "min" because the
     * click handler strips that suffix and parses the rest.
     */
    private ArrayList<CommentInfo> timeOptions = new ArrayList<>();
    CommentListAdapter adapter;

    @Override
    public void create() {
        // May be null; in that case loadLightSettings and applyLightSettings return at once and
        // the screen only shows the list.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        cgiService = new ELLARAMethodImpl();
        setContentView(R.layout.activity_setmotion_zone_light_time);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {

    }

    /**
     * The add order fixes the row positions: 0 is 30s, 1 is 1min, 2 is 3min, 3 is 5min, 4 is 10min
     * and 5 is 15min.
     */
    private void initControl() {
        CommentInfo commentInfo3 = new CommentInfo();
        commentInfo3.setName("30s");
        timeOptions.add(commentInfo3);
        CommentInfo commentInfo = new CommentInfo();
        commentInfo.setName("1min");
        timeOptions.add(commentInfo);
        CommentInfo commentInfo2 = new CommentInfo();
        commentInfo2.setName("3min");
        timeOptions.add(commentInfo2);
        CommentInfo commentInfo5 = new CommentInfo();
        commentInfo5.setName("5min");
        timeOptions.add(commentInfo5);
        CommentInfo commentInfo1 = new CommentInfo();
        commentInfo1.setName("10min");
        timeOptions.add(commentInfo1);
        CommentInfo commentInfo4 = new CommentInfo();
        commentInfo4.setName("15min");
        timeOptions.add(commentInfo4);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                int intervalSeconds;
                // "30s" has no "min" suffix, so parsing it would throw; it is mapped to 30
                // directly. For other rows, position 3 gives "5min", then "5", then 300 seconds.
                if (position == 0) {
                    intervalSeconds = 30;
                } else {
                    intervalSeconds = Integer.parseInt(timeOptions.get(position).getName().replace("min", "")) * 60;
                }

                applyLightSettings(intervalSeconds);
            }
        });
        adapter = new CommentListAdapter(this, timeOptions);
        listview.setAdapter(adapter);
        navigateTitle.setText(R.string.timer_for_lights);
        // Runs after the adapter is set, because the reply handler checks a row through the
        // adapter.
        loadLightSettings();
    }

    @OnClick({R.id.btn_navigate_left})
    public void onViewClicked() {
        finish();
        // Called right after finish so the closing screen slides out to the right.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    public void loadLightSettings() {
        if (null == camera) return;
        showProgress();
        cgiService.sendCgiCommand(camera, "cmd=getWhiteLightBrightness", new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                // Progress is hidden before parsing, so every outcome, including a parse
                // exception, clears it.
                hideProgress("");
                String response = data.toString();
                AppLogger.logError("", "getWhiteLightBrightness" + response);
                try {
                    if (response.contains("<enable>") && response.contains("</enable>")) {
                        // Takes the text between the first opening tag and the first closing tag.
                        // Non-numeric text throws into the catch below. A missing tag leaves the
                        // previous value in place.
                        enable = Integer.parseInt(response.substring(response.indexOf("<enable>") + "<enable>".length(), response.indexOf("</enable>")));
                    }

                    if (response.contains("<brightness>") && response.contains("</brightness>")) {
                        brightness = Integer.parseInt(response.substring(response.indexOf("<brightness>") + "<brightness>".length(), response.indexOf("</brightness>")));
                    }
                    // Checks only that the tags are present. If a parse above throws, this line is
                    // skipped and the flag keeps its earlier value, which starts as false.
                    settingsLoaded = response.contains("<enable>") && response.contains("</enable>")
                            && response.contains("<brightness>") && response.contains("</brightness>");

                    // Integer division rounds down. 180 gives 3 and checks "3min", 90 gives 1 and
                    // checks "1min", and 45 gives 0.
                    if (response.contains("<lightinterval>") && response.contains("</lightinterval>")) {
                        // The device reports seconds; the list works in minutes
                        lightInterval = Integer.parseInt(response.substring(response.indexOf("<lightinterval>") + "<lightinterval>".length(), response.indexOf("</lightinterval>"))) / 60;
                        // Any interval under 60 seconds becomes 0 here and is shown as the "30s"
                        // row.
                        if (lightInterval == 0) {
                            adapter.setCheckedPosition(0);
                        } else {
                            adapter.selectByName(lightInterval + "min");
                        }
                    }

                } catch (Exception e) {
                    AppLogger.logError("", "getWhiteLightBrightness " + e);
                    // The message is shown only if the popup exists; otherwise the failure is only
                    // logged.
                    if (null != popwindow) {
                        popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                    }
                }
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (null != popwindow) {
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                }
            }

            @Override
            public void onError(Object error, int errorCode) {
                hideProgress("");
                if (null != popwindow) {
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                }
            }
        });
    }

    /**
     * Sends the chosen interval in seconds together with the enable and brightness values as they
     * were read. Without a camera it does nothing. If loading has not parsed both enable and
     * brightness, it shows the failure message and sends nothing.
     */
    public void applyLightSettings(final int intervalSeconds) {
        if (null == camera) return;
        if (!settingsLoaded) {
            if (null != popwindow) {
                popwindow.showMessage(ly_include, R.string.failed_get_device_info);
            }
            return;
        }
        showProgress();
        // With enable 1, brightness 50 and 300 seconds this builds
        // "cmd=setWhiteLightBrightness&enable=1&brightness=50&lightinterval=300".
        final StringBuilder sb = new StringBuilder();
        sb.append("cmd=").append("setWhiteLightBrightness")
                .append("&enable=").append(enable)
                .append("&brightness=").append(brightness)
                .append("&lightinterval=").append(intervalSeconds);
        cgiService.sendCgiCommand(camera, sb.toString(), new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                hideProgress("");
                AppLogger.logError("", "setWhiteLightBrightness" + data.toString());
                // On success the screen closes without updating lightInterval; a new screen reads
                // the value from the device again.
                finish();
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (null != popwindow) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
                // Re-checks the row for the last interval read from the device, using the same
                // 0-to-"30s" mapping as loading.
                if (lightInterval == 0) {
                    adapter.setCheckedPosition(0);
                } else {
                    adapter.selectByName(lightInterval + "min");
                }
            }

            @Override
            public void onError(Object error, int errorCode) {
                hideProgress("");
                if (null != popwindow) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
                // Same restore as onFailure, so an error response also leaves the last loaded
                // interval checked.
                if (lightInterval == 0) {
                    adapter.setCheckedPosition(0);
                } else {
                    adapter.selectByName(lightInterval + "min");
                }
            }
        });
    }
}
