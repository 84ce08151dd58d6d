/*
 * Waits for a sensor to pair with a gateway camera: while a wave animation runs, it repeatedly
 * asks the server for the pairing result of the ivid and key passed in the intent. pollRunnable
 * sends one QueryIpcSubAddResultRequest; a failed response re-posts it two seconds later while
 * polling is true, and a successful one stops the wave and polling, then either opens
 * SensorUpdateNameActivity or shows an already-added dialog. If the wave finishes first, polling
 * stops and an add-failed dialog appears. onPause halts polling, and onResume restarts it only
 * while finished is false.
 */
package com.zendevo.zendevo.module.smokesensor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.WaveView;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.QueryIpcSubAddResultRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;

public class AddSensorActivity extends BaseActivity {

    /**
     * Every post and removal of pollRunnable goes through this one handler, so removeCallbacks
     * here cancels any poll still waiting.
     */
    Handler handler = new Handler();
    @BindView(R.id.waveview)
    WaveView mWaveView;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.btn_navigate_left)
    View btn_navigate_left;
    /**
     * Gateway camera id and pairing key taken from the intent extras; startPolling does nothing
     * unless both are non-empty.
     */
    private String ivid;
    private String key;
    /**
     * True while a failed poll may schedule the next one; cleared on a result, when the wave
     * finishes and on pause.
     */
    private boolean polling;
    /**
     * Set once a result or the add-failed dialog has been shown, which keeps onResume from
     * starting a new wave and poll.
     */
    private boolean finished;

    /**
     * 定时查询配对结果
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run builds a fresh request from the current ivid and key.
            QueryIpcSubAddResultRequest request = new QueryIpcSubAddResultRequest(ivid, key);
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseFailed(Response2 response, int errorCode, String detailErrorCode) {
                    // 无响应，每隔2秒查询一次配对结果
                    if (polling) {
                        // Re-posting only while polling is true keeps a failure that arrives after
                        // a pause or a result from restarting the loop.
                        handler.postDelayed(pollRunnable, 2000);
                    }
                }

                @Override
                public void onResponseSucceed(Response2 response, Object entity) {
                    try {
                        if (mWaveView != null) {
                            mWaveView.stop();
                        }
                        // Any successful response ends the wait, whichever way the pairing went.
                        JSONObject jsonObject = (JSONObject) entity;
                        boolean result = false;
                        String data = "";
                        // Missing or null fields keep the defaults false and empty, so a response
                        // without a result field leads to the already-added dialog.
                        if (!jsonObject.isNull("result")) {
                            result = jsonObject.getBoolean("result");
                        }
                        if (!jsonObject.isNull("data")) {
                            data  = jsonObject.getString("data");
                        }
                        // 移除定时查询结果
                        handler.removeCallbacks(pollRunnable);
                        polling = false;
                        finished = true;
                        if (result) {
                            HashMap<String, Serializable> hm = new HashMap<>();
                            // On success, data is forwarded under the ivid key to
                            // SensorUpdateNameActivity.
                            hm.put("ivid", data);
                            UiUtils.startActivityWithExtras(AddSensorActivity.this, SensorUpdateNameActivity.class, true, hm);
                        } else {
                            // On a false result, data is inserted into the first text line of the
                            // already-added dialog.
                            showAlreadyAddedDialog(data);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, request).build());
        }
    };

    /**
     * Reuses the shared confirm layout with its cancel button hidden and the dialog not
     * cancelable, so the only way out is confirm, which also closes this activity.
     */
    private void showAddFailedDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView delete_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView delete_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        delete_cancel.setVisibility(View.GONE);
        dialog.setCancelable(false);
        delete_ok.setText(R.string.s_confirm);
        delete_title.setText(R.string.s_add_failed);
        delete_ok.setBackgroundResource(R.drawable.shape_dialog_button_both_bg);
        delete_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Same layout and single-button behaviour as the add-failed dialog, but the title row is
     * hidden and the two extra rows carry the sensor id and a second tip.
     */
    private void showAlreadyAddedDialog(String id) {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView delete_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView delete_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        TextView expired_title = (TextView) dialog.findViewById(R.id.tv_expired_title);
        expired_title.setVisibility(View.VISIBLE);
        expired_title.setText(getString(R.string.sensor_has_been_added_dialog_tip1, id));
        TextView expired_content = (TextView) dialog.findViewById(R.id.tv_expired_content);
        expired_content.setVisibility(View.VISIBLE);
        expired_content.setText(R.string.sensor_has_been_added_dialog_tip2);
        delete_cancel.setVisibility(View.GONE);
        dialog.setCancelable(false);
        delete_ok.setText(R.string.s_confirm);
        delete_title.setVisibility(View.GONE);
        delete_ok.setBackgroundResource(R.drawable.shape_dialog_button_both_bg);
        delete_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                    finish();
            }
        });
    }

    /**
     * Must run after ButterKnife.bind because it uses the bound views; it also reads ivid and key,
     * which startPolling requires.
     */
    private void initControl() {
        btn_navigate_left.setVisibility(View.GONE);
        navigateTitle.setText(R.string.s_add_sensor);
        // The radius is 36 dp converted to pixels for this screen's density.
        mWaveView.setInitialRadius(CameraUtils.dp2px(this, 36.0F));
        mWaveView.setColor(Color.parseColor("#33007AFF"));
        // The end of the wave acts as the timeout: if no successful response has arrived by then,
        // polling stops and the add-failed dialog appears.
        mWaveView.setListener(new WaveView.FinishListener() {
            @Override
            public void onFinish() {
                handler.removeCallbacks(pollRunnable);
                polling = false;
                finished = true;
                showAddFailedDialog();
            }
        });
        Intent params = getIntent();
        if (null != params){
            ivid = params.getStringExtra("ivid");
            key = params.getStringExtra("key");
        }
    }

    /**
     * The first poll is posted at once; later ones only follow a failed response, each 2000 ms
     * after it.
     */
    private void startPolling() {
        if (mWaveView != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(ivid)){
            mWaveView.start2();
            polling = true;
            long curTime = System.currentTimeMillis();
            handler.post(pollRunnable);
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_sensor);
        ButterKnife.bind(this);
        initControl();
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, and with the left button hidden the screen is left
        // only through one of the dialogs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWaveView != null) {
            mWaveView.stop();
        }
        // Pending polls are dropped while paused; onResume starts the wave and polling again
        // unless a result has already been shown.
        polling = false;
        handler.removeCallbacks(pollRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // startPolling is called only from here, so each resume before an outcome is shown starts
        // a new wave and a new poll.
        if (!finished) {
            startPolling();
        }
    }

}
