/*
 * Drives the second step of adding a BPI to a base station. It runs a searching phase with a
 * 60-second countdown, then a connecting phase with staged progress up to 180 seconds. It ends in
 * either a failure panel with a retry button or a naming panel. Both timers run on a single-thread
 * scheduled executor and send UI work back through runOnUiThread. Events from
 * BaseStationEventManager switch between four mutually exclusive panels. The channel number from
 * the connect-success event is stored and later used to rename that device on the station.
 */
package com.zendevo.zendevo.module.add;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.event.BaseStationEventManager;
import com.zendevo.zendevo.event.EmptyEventListener;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 类描述：添加 BPI 的第二步
 */
public class AddBpiStep2Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.ll_add_bpi_searching)
    LinearLayout mLlAddBpiSearching;
    @BindView(R.id.ll_add_bpi_search_fail)
    LinearLayout mLlAddBpiSearchFail;
    @BindView(R.id.ll_add_bpi_success)
    LinearLayout mLlAddBpiSuccess;
    @BindView(R.id.pb_add_bpi)
    ProgressBar mPbAddBpi;
    @BindView(R.id.tv_add_station_progress)
    TextView mTvAddStationProgress;
    @BindView(R.id.ll_add_bpi_connecting)
    LinearLayout mLlAddBpiConnecting;
    @BindView(R.id.et_add_bpi_set_name)
    EditText mEtAddBpiSetName;
    @BindView(R.id.fl_camera_name)
    FlowLayout mFlCameraName;
    @BindView(R.id.iv_add_bpi_searching)
    ImageView mIvAddBpiSearching;
    @BindView(R.id.tv_add_bpi_searching)
    TextView mTvAddBpiSearching;
    @BindView(R.id.tv_add_bpi_search_fail)
    TextView mTvSearchFail;
    @BindView(R.id.tv_add_bpi_fail_reason)
    TextView mTvSearchFailReason;


    /**
     * One worker thread runs both the search countdown and the connect progress task. It is
     * created in initControl().
     */
    private ScheduledThreadPoolExecutor executor;
    private ScheduledFuture<?> searchFuture;
    private ScheduledFuture<?> connectFuture;
    /**
     * Used only for the delayed switch from search success to connecting, so clearing its
     * callbacks cancels that pending switch.
     */
    private Handler handler;
    private SearchCountdownTask searchTask;
    private ConnectProgressTask connectTask;

    /**
     * Filled from the MAC address of the first channel event. It then filters later events and
     * supplies the SDK handle and the BPI info array.
     */
    private BaseStation station;
    private EmptyEventListener listener;
    /**
     * Holds the channel number from the connect-success event and stays -1 until that event
     * arrives.
     */
    private int selectedIndex=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {
        // Teardown unregisters the listener, drops pending posts and then stops the timers. By
        // default this executor does not continue periodic tasks after shutdown.
        AppGlobals.foregroundActivities.remove(this);
        stopListening();
        handler.removeCallbacksAndMessages(null);
        executor.remove(searchTask);
        executor.remove(connectTask);
        executor.shutdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showSearchFailure(boolean isSearchFail) {
        // Clearing the handler cancels a startConnecting() still waiting after a search success,
        // so this panel is not replaced three seconds later.
        handler.removeCallbacksAndMessages(null);
        if (searchFuture != null)
            searchFuture.cancel(true);
        if (connectFuture != null)
            connectFuture.cancel(true);
        mLlAddBpiSearching.setVisibility(View.GONE);
        mLlAddBpiConnecting.setVisibility(View.GONE);
        mLlAddBpiSearchFail.setVisibility(View.VISIBLE);
        mLlAddBpiSuccess.setVisibility(View.GONE);
        // Resetting the bar makes a retry start again from 0%.
        updateProgress(0);
        // true selects the search-failure texts, and false selects the connecting-failure texts.
        mTvSearchFail.setText(isSearchFail ? R.string.add_bpi_search_fail : R.string.add_bpi_connecting_fail);
        mTvSearchFailReason.setText(isSearchFail ? R.string.add_bpi_search_fail_reason
            : R.string.add_bpi_connecting_fail_reason);
    }

    /**
     * Stops the countdown and keeps the searching panel, but swaps in the success picture and
     * text. The connecting phase starts 3000 ms later on the handler.
     */
    private void showSearchSuccess() {
        if (searchFuture != null)
            searchFuture.cancel(true);
        mLlAddBpiSearching.setVisibility(View.VISIBLE);
        mLlAddBpiConnecting.setVisibility(View.GONE);
        mLlAddBpiSearchFail.setVisibility(View.GONE);
        mLlAddBpiSuccess.setVisibility(View.GONE);
        mIvAddBpiSearching.setImageResource(R.drawable.add_battery_camera_succeed_pic);
        mTvAddBpiSearching.setText(R.string.add_bpi_search_succ);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startConnecting();
            }
        }, 3000);
    }

    private void startSearching() {
        mLlAddBpiSearching.setVisibility(View.VISIBLE);
        mLlAddBpiConnecting.setVisibility(View.GONE);
        mLlAddBpiSearchFail.setVisibility(View.GONE);
        mLlAddBpiSuccess.setVisibility(View.GONE);
        // The next line casts this drawable to AnimationDrawable to start it, so the resource must
        // be an animation list.
        mIvAddBpiSearching.setImageResource(R.drawable.animate_add_bpi_searching);
        ((AnimationDrawable) mIvAddBpiSearching.getDrawable()).start();
        mTvAddBpiSearching.setText(R.string.add_bpi_searching_tip);
        searchTask = new SearchCountdownTask(this);
        // With zero initial delay, the first tick shows 60s at once. Each later tick starts one
        // second after the previous one ends.
        searchFuture = executor.scheduleWithFixedDelay(searchTask, 0, 1000, TimeUnit.MILLISECONDS);
    }


    private void startConnecting() {
        mLlAddBpiSearching.setVisibility(View.GONE);
        mLlAddBpiConnecting.setVisibility(View.VISIBLE);
        mLlAddBpiSearchFail.setVisibility(View.GONE);
        mLlAddBpiSuccess.setVisibility(View.GONE);
        // A new task for each attempt restarts the elapsed count at 0.
        connectTask = new ConnectProgressTask(this);
        connectFuture = executor.scheduleWithFixedDelay(connectTask, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Stops both timers so neither can later cover the success panel with a failure.
     */
    private void showConnectSuccess() {
        if (connectFuture != null)
            connectFuture.cancel(true);
        if (searchFuture != null)
            searchFuture.cancel(true);
        mLlAddBpiSearching.setVisibility(View.GONE);
        mLlAddBpiConnecting.setVisibility(View.GONE);
        mLlAddBpiSearchFail.setVisibility(View.GONE);
        mLlAddBpiSuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Safe to call repeatedly. Nulling the field lets startListening() register again when the
     * user retries.
     */
    private void stopListening() {
        if (listener != null) {
            BaseStationEventManager.getInstance().removeListener(listener);
            listener = null;
        }
    }

    private void initControl() {
        // The handler and executor must exist before startSearching() below schedules the
        // countdown.
        handler = new Handler();
        executor = new ScheduledThreadPoolExecutor(1);
        mNavigateTitle.setText(R.string.tittle_add_device);
        startListening();
        startSearching();
        // Tapping a suggested name copies the checked CheckBox's text into the name field.
        mFlCameraName.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {
            @Override
            public void onChecked(View view) {
                mEtAddBpiSetName.setText(((CheckBox) view).getText());
            }
        });
    }

    private void startListening() {
        // The null check stops a second listener from being registered when retry is pressed while
        // one is still active.
        if (listener == null) {
            listener = new EmptyEventListener() {
                @Override
                public void onChannelStateChanged(int state, int channelNo, String stationMac) {
                    if (station == null) {
                        station = CameraUtils.getBaseStationByMac(stationMac);
                    }
                    // Events from any other station are ignored.
                    if (!station.getMacAddr().equals(stationMac)) {
                        return;
                    }
                    // 按通道状态码切换界面
                    switch (state) {
                        // State 1 restarts the 60-second countdown, so the search times out only
                        // after 60 seconds pass with no such event.
                        case 1:
                            if (searchTask != null) {
                                searchTask.resetCountdown();
                            }
                            break;
                        case 2:
                            showSearchSuccess();
                            break;
                        // The terminal failure states also unregister, so later events cannot
                        // change the panel until retry registers again.
                        case 4:
                            showSearchFailure(true);
                            stopListening();
                            break;
                        case 7:
                            // Records which channel the name commit will rename.
                            selectedIndex=channelNo;
                            showConnectSuccess();
                            break;
                        case 6:
                        case 8:
                            showSearchFailure(false);
                            stopListening();
                            break;
                    }
                }
            };
            BaseStationEventManager.getInstance().addListener(listener);
        }
    }

    private void updateProgress(int progress) {
        mPbAddBpi.setProgress(progress);
        // Locale.US keeps ASCII digits, so a progress of 40 shows as 40%.
        mTvAddStationProgress.setText(String.format(Locale.US, "%d%%", progress));
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                UiUtils.closeActivity(this);
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            // Retry registers the listener again, since it was dropped on failure, and starts a
            // new countdown. The old futures were already cancelled by showSearchFailure().
            case R.id.btn_add_bpi_try_again:
                startListening();
                startSearching();
                break;
            case R.id.btn_add_bpi_cancel:
                UiUtils.closeActivity(this);
                // Cancel also finishes the other activities of the add-device flow.
                CameraUtils.finishAddDeviceActivities();
                break;
            case R.id.btn_add_bpi_name_commit:
                // An empty or whitespace-only entry falls back to the default name resource, which
                // then goes through the same check.
                String name=mEtAddBpiSetName.getText().toString().trim();
                if (TextUtils.isEmpty(name)){
                    name=getString(R.string.add_bpi_default_name);
                }
                // Accepts 1 to 20 letters, digits or the characters _ - @ $ *, without regard to
                // case, unless the name begins with admin followed by a word boundary. So admin
                // and Admin-1 are rejected, while admin2 passes.
                if (!name.matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) {
                    ToastUtil.showLongToast(R.string.security_username_tip);
                    return;
                }
                final String deviceName = name;
                // Sends the rename for channel selectedIndex through the station's SDK handle. The
                // screen stays open until one of the callbacks below runs.
                new NvrMethodImpl().setBpiName(station.getSDKHandler(), selectedIndex, name, new BaseStationCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        // selectedIndex picks this channel's entry in the station's BPI info
                        // array.
                        BpiInfo info=station.getBpiInfos()[selectedIndex];
                        // Only a changed name is stored; the flow closes either way.
                        if (info!=null&&!deviceName.equals(info.getDeviceName())) {
                            info.setDeviceName(deviceName);
                            // The database write runs on the shared thread pool rather than in
                            // this callback.
                            AppGlobals.threadPool.submit(new Runnable() {
                                @Override
                                public void run() {
                                    DatabaseQueries.updateBpi(info, Account.getInstance().getUserName());
                                }
                            });
                        }
                        // The device list is notified even when the name did not change.
                        CameraUtils.notifyDeviceListChanged();
                        finish();
                        CameraUtils.finishAddDeviceActivities();
                    }

                    @Override
                    public void onFailure(Object object, int value) {
                        // Both the failure and error paths leave the screen open for another
                        // attempt. They show a set-failed message only when popwindow exists.
                        if (popwindow != null) {
                            popwindow.showMessage(ly_include, R.string.set_fail);
                        }
                    }

                    @Override
                    public void onError(Object object, int value) {
                        if (popwindow != null) {
                            popwindow.showMessage(ly_include, R.string.set_fail);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Called by the countdown task to show the remaining seconds after the tip text.
     */
    public void setSearchingText(String text) {
        mTvAddBpiSearching.setText(text);
    }

    @Override
    public void create() {
        // Views must be bound before initControl(), which reads them and starts the search.
        setContentView(R.layout.activity_add_bpi_step2);
        ButterKnife.bind(this);
        AppGlobals.foregroundActivities.add(this);
        initControl();
    }

    /**
     * Holds the activity only weakly, so a scheduled tick does not keep a closed screen alive. The
     * count changes inside the UI-thread runnable.
     */
    static class SearchCountdownTask extends TimerTask {
        WeakReference<Activity> activityRef;
        /**
         * Counts down from 60 to 0 once per tick. 61 ticks show a value, and the 62nd, about 61
         * seconds in, reports search failure.
         */
        int remainingSeconds = 60;

        SearchCountdownTask(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void resetCountdown() {
            remainingSeconds = 60;
        }

        @Override
        public void run() {
            // Skips the tick once the activity has been collected.
            if (activityRef.get() == null) return;
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (remainingSeconds >= 0) {
                        String text = activityRef.get().getString(R.string.add_bpi_searching_tip) + "(" + remainingSeconds + "s)";
                        ((AddBpiStep2Activity) activityRef.get()).setSearchingText(text);
                        remainingSeconds--;
                    } else {
                        ((AddBpiStep2Activity) activityRef.get()).showSearchFailure(true);
                        ((AddBpiStep2Activity) activityRef.get()).stopListening();
                    }
                }
            });
        }
    }

    /**
     * Advances the connect progress bar once per second on the UI thread and reports failure when
     * the limit passes.
     */
    static class ConnectProgressTask extends TimerTask {
        WeakReference<Activity> activityRef;
        /**
         * Ticks 5, 20, 45, 80, 100 and 120 set the bar to 10, 20, 40, 60, 80 and 95 percent, and
         * other ticks leave it unchanged.
         */
        int elapsedTicks = 0;

        ConnectProgressTask(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (activityRef.get() == null) return;
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 按已过秒数推进连接进度，超过 180 秒视为连接失败
                    if (elapsedTicks <= 180) {
                        switch (elapsedTicks) {
                            case 5:
                                ((AddBpiStep2Activity) activityRef.get()).updateProgress(10);
                                break;
                            case 20:
                                ((AddBpiStep2Activity) activityRef.get()).updateProgress(20);
                                break;
                            case 45:
                                ((AddBpiStep2Activity) activityRef.get()).updateProgress(40);
                                break;
                            case 80:
                                ((AddBpiStep2Activity) activityRef.get()).updateProgress(60);
                                break;
                            case 100:
                                ((AddBpiStep2Activity) activityRef.get()).updateProgress(80);
                                break;
                            case 120:
                                ((AddBpiStep2Activity) activityRef.get()).updateProgress(95);
                                break;
                        }
                        // Counting stops at 181, so the failure branch runs from that tick on.
                        // That call cancels connectFuture.
                        elapsedTicks++;
                    } else {
                        ((AddBpiStep2Activity) activityRef.get()).showSearchFailure(false);
                        ((AddBpiStep2Activity) activityRef.get()).stopListening();
                    }
                }
            });
        }
    }
}
