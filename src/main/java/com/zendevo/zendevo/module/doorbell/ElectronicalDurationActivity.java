/*
 * Lets the user pick a doorbell ring duration from a list running from 3 s to 17 s. On create it
 * builds the list, then asks the camera for its current value with getBellKeyBellTime and marks
 * the matching row. Tapping a row sends setBellKeyBellTime with that number of seconds and closes
 * the screen once the camera accepts it. Failures keep the screen open and show a message, and
 * each command's progress indicator is hidden again in every callback.
 */
package com.zendevo.zendevo.module.doorbell;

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
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.module.doorbell.adapter.CommentAdapter;

import java.util.ArrayList;

public class ElectronicalDurationActivity
        extends BaseActivity {
    /**
     * Adapter over durations; it is created in initControl, which is why the query callback checks
     * it for null.
     */
    CommentAdapter durationAdapter;
    @BindView(R.id.listview)
    ListView  listview;
    @BindView(R.id.navigate_title)
    TextView  navigateTitle;
    private Camera camera;
    private ELLARAMethodImpl      commandClient;
    /**
     * Each row's name is the seconds followed by s, and that same name is parsed back into the
     * number that gets sent.
     */
    private ArrayList<CommentInfo> durations = new ArrayList();

    private void initControl() {
        // i + 2 is added before the string join, so i=1 gives 3s and i=15 gives 17s, which makes
        // fifteen rows.
        for (int i = 1; i <= 15; i++) {
            CommentInfo durationitem = new CommentInfo();
            durationitem.setName(i + 2 + "s");

            this.durations.add(durationitem);
        }
        this.durationAdapter = new CommentAdapter(this, this.durations);

        this.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int index, long arg3) {
                // Removing the s from a name such as 5s leaves 5, which is parsed and sent.
                String time = ((CommentInfo) ElectronicalDurationActivity.this.durations.get(index)).getName();
                ElectronicalDurationActivity.this.setBellDuration(Integer.parseInt(time.replace("s", "")));
            }
        });
        this.listview.setAdapter(this.durationAdapter);
        this.navigateTitle.setText(R.string.ringtone_duration);
    }

    /**
     * The camera and command client are set before initControl, and the views are bound before it
     * fills the list; the query comes last so that the adapter exists to mark a row.
     */
    @Override
    public void create() {
        this.camera = ((Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false));
        this.commandClient = new ELLARAMethodImpl();

        setContentView(R.layout.ringtone_duration_activity);
        ButterKnife.bind(this);
        initControl();
        queryBellDuration();
    }

    @OnClick
    public void onViewClicked() {
        finish();
    }

    public void queryBellDuration() {
        // With no current camera, nothing is sent and no progress is shown.
        if (this.camera == null) {
            return;
        }
        showProgress();
        this.commandClient.sendCgiCommand(this.camera, "cmd=getBellKeyBellTime", new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                ElectronicalDurationActivity.this.hideProgress("");
                String re = data.toString();
                AppLogger.logError("", "getBellKeyBellTime" + re);
                try {
                    // The reply is read as text, and the value sits between the BellTime tags.
                    if ((re.contains("<BellTime>")) && (re.contains("</BellTime>"))) {
                        // 10 is the length of <BellTime>, so for <BellTime>5</BellTime> the
                        // substring is 5 and the row named 5s gets checked.
                        int startIndex = re.indexOf("<BellTime>") + 10;
                        int endIndex = re.indexOf("</BellTime>");
                        int bellTime = Integer.parseInt(re.substring(startIndex, endIndex));
                        if (ElectronicalDurationActivity.this.durationAdapter != null) {
                            ElectronicalDurationActivity.this.durationAdapter.checkByName(bellTime + "s");
                        }
                    }
                } catch (Exception e) {
                    // A value that is not a number only gets its stack trace printed, and no row
                    // is marked.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                ElectronicalDurationActivity.this.hideProgress("");
                if (ElectronicalDurationActivity.this.popwindow != null) {
                    ElectronicalDurationActivity.this.popwindow.showMessage(ElectronicalDurationActivity.this.ly_include, R.string.failed_get_device_info);
                }
            }

            @Override
            public void onError(Object data, int err) {
                ElectronicalDurationActivity.this.hideProgress("");
                if (ElectronicalDurationActivity.this.popwindow != null) {
                    ElectronicalDurationActivity.this.popwindow.showMessage(ElectronicalDurationActivity.this.ly_include, R.string.failed_get_device_info);
                }
            }
        });
    }

    public void setBellDuration(int time) {
        if (this.camera == null) {
            return;
        }
        showProgress();

        String command = "cmd=setBellKeyBellTime&BellTime=" + time;

        this.commandClient.sendCgiCommand(this.camera, command, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                ElectronicalDurationActivity.this.hideProgress("");
                AppLogger.logError("", "setBellKeyBellTime" + data.toString());

                // The screen closes only after the camera reports success, so a failed set leaves
                // the list open for another try.
                ElectronicalDurationActivity.this.finish();
            }

            @Override
            public void onFailure() {
                ElectronicalDurationActivity.this.hideProgress("");
                if (ElectronicalDurationActivity.this.popwindow != null) {
                    ElectronicalDurationActivity.this.popwindow.showMessage(ElectronicalDurationActivity.this.ly_include, R.string.set_fail);
                }
            }

            @Override
            public void onError(Object data, int err) {
                ElectronicalDurationActivity.this.hideProgress("");
                if (ElectronicalDurationActivity.this.popwindow != null) {
                    ElectronicalDurationActivity.this.popwindow.showMessage(ElectronicalDurationActivity.this.ly_include, R.string.set_fail);
                }
            }
        });
    }

    @Override
    public void destroy() {
    }
}
