/*
 * Runs the app's main screen: a bottom radio bar that swaps four tab fragments in one container,
 * plus the start-up work done once a user is logged in. onCreate checks login, may open a home
 * popup or hand over a held push, binds views, sets up fragments and one push path (JPush for the
 * CN zone, otherwise Firebase or a direct PushService), loads device lists from the database on a
 * pool thread and creates notification channels. initViews then queues server requests whose
 * callbacks set flags in AppGlobals and AppPrefs or show guide, update and agreement dialogs.
 * onStop and onResume track going to the background, and MainHandler arms an unlock screen after
 * two minutes away. Much state is shared through static globals such as AppGlobals, IntentKeys and
 * Account.
 */
package com.zendevo.zendevo;

import com.google.android.gms.tasks.Task;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.apppush.PushService;
import com.zendevo.zendevo.common.userwidget.ConfirmDialog;
import com.zendevo.zendevo.common.userwidget.DeviceInfo;
import com.zendevo.zendevo.common.userwidget.HomeSmartRecognitionDialog;
import com.zendevo.zendevo.common.userwidget.MainbarRadioButton;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.core.download.DeviceSessionManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.AppVersionInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.ObservableMessage;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.sdkthread.CameraManager2;
import com.zendevo.zendevo.event.bus.EventBusManager;
import com.zendevo.zendevo.event.BaseStationEventManager;
import com.zendevo.zendevo.module.about.AppThemeActivity;
import com.zendevo.zendevo.module.face.FaceDetectionActivity;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.main.AlarmMessageFragment;
import com.zendevo.zendevo.module.main.DeviceListFragment2;
import com.zendevo.zendevo.module.main.HomePopupActivity;
import com.zendevo.zendevo.module.main.MineFragment;
import com.zendevo.zendevo.module.main.SmartFragment;
import com.zendevo.zendevo.module.main.dialog.ProtocolDialog;
import com.zendevo.zendevo.module.security.FingerprintUnlockActivity;
import com.zendevo.zendevo.module.security.GestureLockSetActivity;
import com.zendevo.zendevo.module.security.GestureUnlockActivity;
import com.zendevo.zendevo.request.AppUpdateInfoRequest;
import com.zendevo.zendevo.request.GetBindRelation;
import com.zendevo.zendevo.request.GetCloudServerInfoRequest;
import com.zendevo.zendevo.request.GetFunctionSwitchStatusRequest;
import com.zendevo.zendevo.request.GetHomePopupByUser;
import com.zendevo.zendevo.request.GetSkillEnableStatusRequest;
import com.zendevo.zendevo.request.GetSupportSmartAiRequest;
import com.zendevo.zendevo.request.PraiseStatusRequest;
import com.zendevo.zendevo.request.PraiseUpdate;
import com.zendevo.zendevo.request.FunctionSwitchStatusQuery;
import com.zendevo.zendevo.request.ReportInfoQuery;
import com.zendevo.zendevo.request.ReportInfoRequest;
import com.zendevo.zendevo.request.UserReadStatusQuery;
import com.zendevo.zendevo.service.UserBehaviorReportService;
import com.zendevo.zendevo.util.AppStoreUtils;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.MessageBus;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.util.WindowUtils;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements OnClickListener, Observer
{
    /**
     * This is the last dialog built by showUpdateDialog. onResume shows it again while
     * mUpdateConfirmed is true.
     */
    private ConfirmDialog mUpdateDialog;

    /**
     * Set to true in onCreate when HomePopupActivity is launched. While it is true,
     * showUpdateDialog, showFamilyFaceDialog and showSmartRecognitionDialog return without showing
     * anything. It is static, so every instance of this activity shares it.
     */
    public static boolean isPopupShowing;
    /**
     * Used as the Message.what of the background message in MainHandler, not as a delay. The delay
     * passed in onStop is computed separately as 2 * 60 * 1000 = 120,000 ms.
     */
    static final private int LOGINGO = 120000;

    /**
     * The bound fields below are filled by MainActivity$$ViewBinder when ButterKnife.bind runs in
     * onCreate. Before that they are null, which includes the paths where onCreate returns early
     * for login.
     */
    @BindView(R.id.bottom_bar_menu)
    RadioGroup mBottomBarMenu;
    @BindView(R.id.rb_bottom_bar_family)
    MainbarRadioButton mRbFamily;
    @BindView(R.id.rb_bottom_bar_smart)
    MainbarRadioButton mRbSmart;
    @BindView(R.id.rb_bottom_bar_mine)
    MainbarRadioButton mRbMine;
    @BindView(R.id.rb_bottom_bar_alerts)
    MainbarRadioButton mRbAlert;
    @BindView(R.id.ly_message)
    View ly_message;
    @BindView(R.id.tv_message_delete)
    TextView tv_message_delete;
    @BindView(R.id.tv_message_mark_as_read)
    TextView tv_message_mark_as_read;

    /**
     * Only the device list fragment is created up front. The other three are found by tag or
     * created the first time their tab is opened, so each may be null.
     */
    private DeviceListFragment2 mDeviceListFragment;
    private ProtocolDialog mMessageHelper;
    private AlarmMessageFragment mAlarmFragment;
    private SmartFragment mSmartFragment;
    private MineFragment mMineFragment;
    /**
     * This is the fragment shown in fl_content. switchFragment hides it before showing another
     * one, and onSaveInstanceState stores its index.
     */
    private Fragment mCurrentFragment;

    /**
     * False only between an onStop that finds the whole app in the background and the next
     * onResume. It makes the foreground steps in onResume run once per return.
     */
    private boolean mVisible = true;
    /**
     * Set when the user taps update in the update dialog, and cleared by that dialog's cancel
     * button.
     */
    private boolean mUpdateConfirmed = false;
    /**
     * Static flag set by MainHandler once the two-minute message fires. onResume consumes it to
     * decide whether to open the unlock screen.
     */
    private static boolean mPendingUnlock;
    private MainHandler mHandler = new MainHandler(this);
    private Dialog mNoticeDialog;
    private String mJPushId;
    /**
     * Shared by initJPush and initPush, and onCreate calls only one of them. The repeating task
     * cancels it once its ready flag is set, and onDestroy cancels it as well.
     */
    Timer mPushTimer;

    /**
     * Registers one high-importance channel for alarm messages on API 26 and later, where every
     * notification needs a channel. On older versions the method does nothing. Code that posts
     * these notifications must use the same id string.
     */
    private void createAlarmChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getResources().getString(R.string.alarm_message_channel_name);
            NotificationChannel channel = new NotificationChannel(
                "com.espsmart2k.espsmart2k_alarm_message_notification_channel_id", channelName, NotificationManager.IMPORTANCE_HIGH
            );

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != manager)
            {
                manager.createNotificationChannel(channel);
            }
            else
            {
                Log.e(TAG, "Create notification channel failed. NotificationManager is null.");
            }
        }
    }

    /**
     * Creates one channel per ringtone, because from API 26 on a sound belongs to a channel rather
     * than to a notification. The three arrays are parallel and are read with the same index, so
     * an entry added to one must be added to all of them. channelsTag.length bounds the loop.
     */
    private void createRingtoneChannels() {
        String[] channelsTag = {"ding_dong", "bell_ring", "barking", "telephone_ringtone", "piano"};
        int[] ringtoneId = {R.raw.ding_dong, R.raw.bell_ring, R.raw.barking, R.raw.telephone_ringtone, R.raw.piano};
        int[] ringtoneName = {R.string.ringtone1, R.string.ringtone2, R.string.ringtone3, R.string.ringtone4, R.string.ringtone5};

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (int i = 0; i < channelsTag.length; i++) {
                String id = "I_" + channelsTag[i];
                String name = getString(ringtoneName[i]);
                Uri defaultRingtoneUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + ringtoneId[i]);
                NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);

                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // USAGE_ALARM plays the sound on the alarm stream. Once a channel with a given id
                // exists, creating it again does not change its sound.
                channel.setSound(defaultRingtoneUri, new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build()
                );
                if (manager != null)
                {
                    manager.createNotificationChannel(channel);
                }
                else
                {
                    Log.e(TAG, "Create notification channel failed. NotificationManager is null.");
                }
            }

        }
    }
    /**
     * Lights the alerts tab tip when the warning broadcast arrives. It is registered in initViews
     * and unregistered in onDestroy.
     */
    private WarningMessageReceiver mWarningReceiver;

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration)
    {
        super.onConfigurationChanged(paramConfiguration);
    }

    /**
     * The steps run in a fixed order. Both login checks return before any layout is set, so on
     * those paths no bound view or fragment exists. ButterKnife.bind must follow setContentView,
     * and initViews and handleIntent must follow bind because they use the bound fields.
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        AppLaunchState.getInstance().redirectToLoad(this);
        super.onCreate(bundle);

        //判断是否需要登录
        if (!Account.getInstance().getIsLogin())
        {
            UiUtils.startActivity(MainActivity.this, LoginActivity.class, true);
            return;
        }
        // The forced logout flag is cleared as it is acted on, together with the stored and
        // in-memory login state. The user then lands on LoginActivity and must sign in again.
        if (new AppPrefs(this).isForceLogout())
        {
            new AppPrefs(this).setForceLogout(false);
            new AppPrefs(this).setLoggedIn(false);
            Account.getInstance().setIsLogin(false);
            UiUtils.startActivity(MainActivity.this, LoginActivity.class, true);
            return;
        }

        // With no downloaded popup file or no popup URL, a push held since launch is handled right
        // away and then cleared so it is handled once. In the popup branch it stays in
        // AppGlobals.pendingDoorbellMessage.
        if (MediaFileUtil.getPromotionImageFile() == null || !MediaFileUtil.getPromotionImageFile().exists()
                || TextUtils.isEmpty(Account.getInstance().getHomePopupURL()))
        {
            if (AppGlobals.pendingDoorbellMessage != null)
            {
                CameraUtils.handlePendingPush(AppGlobals.pendingDoorbellMessage);
                AppGlobals.pendingDoorbellMessage = null;
            }
        }
        else
        {
            // This branch is the only place a launch popup is opened. Once it opens,
            // isPopupShowing keeps the update, face and smart recognition dialogs from showing.
            if (IntentKeys.showHomePopup)
            {
                isPopupShowing = true;
                UiUtils.startActivity(this, HomePopupActivity.class, false);
            }
        }

        // Removed again in onDestroy.
        AppGlobals.visibleActivities.add(this);
        UiUtils.applyTheme(this, true, true);

        WindowUtils.applyStatusBar(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Publishes this instance in the application object under IntentKeys.mainActivityKey.
        ZendevoApplication.getInstance().putAttribute(IntentKeys.mainActivityKey, this);
        mMessageHelper = new ProtocolDialog(this);

        initFragments(bundle);
        initViews();
        // 中国区使用极光推送，其他区使用第三方平台推送
        if (Account.getInstance().getZone() != null
            && EFosCloudZone.CN == Account.getInstance().getZone())
        {
            initJPush();
        }
        else
        {
        	// A null zone also takes this branch.
        	initPush();
        }

        // Fills the device caches from the local database on a pool thread, and only for lists
        // that are still empty, so a list already in memory is kept as it is. The login state is
        // read again when the task actually runs. Base stations are initialised and connected only
        // when their list is loaded here.
        AppGlobals.threadPool.submit(new Runnable()
        {
            @Override
            public void run()
            {
                Account account = Account.getInstance();
                if (account.getIsLogin())
                {
                    if (AppGlobals.cameraList.size() == 0)
                    {
                        AppGlobals.cameraList = DatabaseQueries.queryCameras(account.getUserName());
                    }
                    if (AppGlobals.baseStationList.size() == 0)
                    {
                        AppGlobals.baseStationList = DatabaseQueries.queryStations(account.getUserName());
                        CameraUtils.initBaseStations(AppGlobals.baseStationList, Account.getInstance()
                            .getUserName());
                        CameraUtils.connectBaseStations();
                    }

                    if (AppGlobals.nvrList.size() == 0)
                    {
                        AppGlobals.nvrList = DatabaseQueries.queryNvrs(account.getUserName());
                    }
                }
            }
        });
        // Set as soon as the task is queued, not when it finishes. Readers of isAppInitialized
        // therefore cannot assume the device lists are loaded yet.
        AppGlobals.isAppInitialized = true;
        createAlarmChannel();
        createRingtoneChannels();

        // Handles a toAlarm extra on the launching intent. Later intents arrive through
        // onNewIntent.
        handleIntent(getIntent());

        // Paired with deleteObserver in onDestroy. See update for the messages that are handled.
        MessageBus.getInstance().addObserver(this);
    }

    /**
     * Undoes what onCreate set up: it stops the report service, drops a pending LOGINGO message,
     * cancels the push timer, and unregisters the receiver and the observer. If onCreate returned
     * early for login, the receiver was never registered, and unregisterWarningReceiver allows for
     * that.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        AppGlobals.visibleActivities.remove(this);
        AppGlobals.isAppInitialized = false;
        stopService(new Intent(this, UserBehaviorReportService.class));
        // mPendingUnlock is static and outlives this instance. It is reset here together with the
        // pending message that would set it.
        mPendingUnlock = false;
        mHandler.removeMessages(LOGINGO);
        if (null != mPushTimer)
        {
            mPushTimer.cancel();
        }
        unregisterWarningReceiver();
        MessageBus.getInstance().deleteObserver(this);
    }

    /**
     * Back never finishes the activity directly. It is consumed and the exit dialog opens; that
     * dialog's confirm button releases shared state before calling finish. Other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ToastUtil.cancelToast();
                showExitDialog();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lets an intent delivered to the running instance switch to the alerts tab in the same way
     * onCreate does.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPostCreate(Bundle bundle)
    {
        super.onPostCreate(bundle);
    }

    /**
     * The block under !mVisible runs only after onStop saw the app go to the background. If
     * MainHandler's two-minute message already fired, mPendingUnlock is true, and the fingerprint
     * or gesture unlock screen opens when unlock is enabled. Otherwise the message is removed so
     * it never fires. Example: coming back after 90 s removes the message, while coming back after
     * 150 s opens the unlock screen.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        // If the user tapped update and went to the app market, coming back shows the same dialog
        // again. Tapping cancel resets the flag.
        if (mUpdateConfirmed && null != mUpdateDialog) {
            mUpdateDialog.show();
        }
        if (mMessageHelper != null)
        {
            // Paired with setShowOnLoad(false) in onStop.
            mMessageHelper.setShowOnLoad(true);
        }
        showMotionAlarmDialog();

        int discoveryState = EllaRaJNI.GetDiscoveryState();
        AppLogger.logDebug("MainActivity", "EllaRaJNI.GetDiscoveryState=" + discoveryState);
        if (1 == discoveryState)
        {
            EllaRaJNI.RestartDiscovery();
        }

        if (!mVisible)
        {
            mVisible = true;
            CameraUtils.onAppForeground(this);
            // 恢复锁定
            if (mPendingUnlock)
            {
                mPendingUnlock = false;
                if (Account.getInstance() != null
                    && Account.getInstance().isEnableUnlock())
                {
                    if (CameraUtils.isFingerprintSupported())
                    {
                        UiUtils.startActivity(this, FingerprintUnlockActivity.class, false);
                    }
                    else
                    {
                        UiUtils.startActivity(this, GestureUnlockActivity.class, false);
                    }
                }
            }
            else
            {
                mHandler.removeMessages(LOGINGO);
            }

            // Resumes the base station polling that onStop paused. It uses the same non-empty list
            // check as onStop.
            if (AppGlobals.baseStationList.size() > 0)
            {
                BaseStationEventManager.getInstance().startPolling();
            }
        }
    }

    /**
     * Saves the shown tab as 0 to 3, or -1 when nothing matches. initFragments reads the value
     * back after the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        bundle.putInt("last_fragment_index", getFragmentIndex(mCurrentFragment));
    }

    /**
     * onStop also runs when another screen of this app covers this one. The background steps
     * therefore run only when CameraUtils reports that the whole app has left the foreground. They
     * schedule LOGINGO after 120,000 ms (two minutes) and pause base station polling.
     */
    @Override
    protected void onStop()
    {
        super.onStop();

        if (!CameraUtils.isAppForeground(this))
        {
            mVisible = false;
            CameraUtils.onAppBackground(this);
            mHandler.sendEmptyMessageDelayed(LOGINGO, 2 * 60 * 1000);

            if (AppGlobals.baseStationList.size() > 0)
            {
                BaseStationEventManager.getInstance().pausePolling();
            }
        }
        if (mMessageHelper != null)
        {
            mMessageHelper.setShowOnLoad(false);
        }
    }

    /**
     * On a fresh start only the device list is added, tagged with its class name. After recreation
     * the fragment manager has already restored the added fragments, so they are looked up by the
     * same class-name tags instead of being created again. Tabs that were never opened come back
     * null and are created on their first click.
     */
    private void initFragments(Bundle paramBundle)
    {
        if (paramBundle != null)
        {
            FragmentManager localFragmentManager = getSupportFragmentManager();
            mDeviceListFragment = (DeviceListFragment2) localFragmentManager.findFragmentByTag(DeviceListFragment2.class.getName());
            mAlarmFragment = (AlarmMessageFragment)localFragmentManager.findFragmentByTag(AlarmMessageFragment.class.getName());
            mSmartFragment = (SmartFragment) localFragmentManager.findFragmentByTag(SmartFragment.class.getName());
            mMineFragment = (MineFragment) localFragmentManager.findFragmentByTag(MineFragment.class.getName());
            // getInt returns 0 when the key is missing, which selects the device list. A saved -1
            // gives a null current fragment.
            mCurrentFragment = getFragmentByIndex(paramBundle.getInt("last_fragment_index"));
        }
        else
        {
            mDeviceListFragment = new DeviceListFragment2();
            // commit is asynchronous, so the fragment is attached after this line rather than at
            // it.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, mDeviceListFragment, mDeviceListFragment.getClass().getName()).commit();
            mCurrentFragment = mDeviceListFragment;
        }
    }

    //推送
    private void initJPush()
    {

        // Sets up JPush for the CN zone. It resumes a stopped push service, initialises JPush with
        // the default notification style, then reads the registration id. An empty id means no
        // registration timer is started.
        AppLogger.logDebug(TAG, "登录极光推送接受消息");
        if (JPushInterface.isPushStopped(ZendevoApplication.getInstance()))
        {
            JPushInterface.resumePush(ZendevoApplication
                .getInstance());
        }
        JPushInterface.setDebugMode(false);
        JPushInterface.init(ZendevoApplication.getInstance());
        setJPushNotificationBuilder();

        mJPushId = JPushInterface.getRegistrationID(ZendevoApplication.getInstance());
        AppLogger.logDebug(TAG, "mJPushId==============" + mJPushId);

        // 在已登录状态下，推送服务器成功后要通知前置服务器
        if (!TextUtils.isEmpty(mJPushId))
        {
            // Starts at once and repeats every 30 * 1000 ms = 30 s, re-sending the id until
            // ZendevoApplication.isProcessReady turns true.
            TimerTask jpush_task = new TimerTask()
            {

                @Override
                public void run()
                {
                    // Runs on the Timer's own thread, not the main thread.
                    if (ZendevoApplication.isProcessReady)
                    {
                        AppLogger.logDebug(TAG, "已经登录极光推送前置服务器成功");
                        // Cancelling from inside the task stops all later runs. The current run
                        // still ends normally.
                        mPushTimer.cancel();
                    }
                    else
                    {
                        CameraUtils.registerJPushId(mJPushId,
                            Account.getInstance().getUserTag());
                    }
                }
            };
            if (mPushTimer == null)
            {
                mPushTimer = new Timer();
            }
            mPushTimer.schedule(jpush_task, 0, 30 * 1000);
        }

    }

    /**
     * Push setup outside the CN zone; JPush is stopped first. If Google Play Services are
     * available, the stored FCM token is loaded into IntentKeys.pushToken and a fresh token is
     * requested asynchronously. If they are not, the direct PushService starts at once. The
     * registration timer at the end starts only when a token is already known at that point.
     */
    private void initPush() {

        JPushInterface.stopPush(ZendevoApplication.getInstance()); //关闭极光链接
        // The result is 0 (ConnectionResult.SUCCESS) when the services are usable. The log line
        // lists some of the other codes.
        int isGooglePlayServicesAvailable = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        Log.d(TAG, "isGooglePlayServicesAvailable=" + isGooglePlayServicesAvailable + ",SUCCESS=0,SERVICE_VERSION_UPDATE_REQUIRED=2,SERVICE_DISABLED=3,SERVICE_INVALID=9");
        if (isGooglePlayServicesAvailable == 0)
        {
            //开启连接第三方推送服务
            IntentKeys.pushToken = new AppPrefs(
                ZendevoApplication.getInstance()).getPushDeviceToken();
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<InstanceIdResult>()
            {
                @Override
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    int buildVersion = Build.VERSION.SDK_INT;
                    // When no token can be fetched and none was stored, the app falls back to the
                    // direct PushService. A stored token keeps FCM in use even though this fetch
                    // failed. From API 26 on, an app in the background may not start a service, so
                    // the start is tried only below 26 or while the app is in the foreground.
                    if (!task.isSuccessful())
                    {
                        Log.d(TAG, "----------------------------------------------------------");
                        Log.d(TAG, "get token(fcm) failed. exception:" + task.getException());
                        //启动直连服务
                        if (TextUtils.isEmpty(IntentKeys.pushToken))
                        {
                            AppGlobals.isDirectPushEnabled = true;
                            if (buildVersion < 26 || CameraUtils.isAppForeground(MainActivity.this))
                            {
                                Intent intent = new Intent(ZendevoApplication.getInstance(),
                                        PushService.class);
                                ZendevoApplication.getInstance().startService(intent);
                            }
                        }
                        return;
                    }
                    // Same fallback as the failure branch, for a task that succeeded but returned
                    // no result.
                    if (null == task.getResult())
                    {
                        Log.d(TAG, "get token(fcm) failed. task result is null.");
                        //启动直连服务
                        if (TextUtils.isEmpty(IntentKeys.pushToken))
                        {
                            AppGlobals.isDirectPushEnabled = true;
                            if (buildVersion < 26 || CameraUtils.isAppForeground(MainActivity.this))
                            {
                                Intent intent = new Intent(ZendevoApplication.getInstance(),
                                        PushService.class);
                                ZendevoApplication.getInstance().startService(intent);
                            }
                        }
                        return;
                    }
                    // Both failure cases have returned by now, so this branch handles only
                    // success.
                    if (task.isSuccessful())
                    {
                        if (null != task.getResult()) //fcm接入
                        {
                            String mToken = task.getResult().getToken();
                            Log.d(TAG, "loadPushService. PUSHTOKEN----->" + IntentKeys.pushToken);
                            // The token is written to AppPrefs only when it changed, and
                            // IntentKeys.pushToken is updated for later readers. This callback
                            // does not start the registration timer.
                            if (!mToken.equals(IntentKeys.pushToken))
                            {
                                new AppPrefs(
                                        ZendevoApplication.getInstance()).setPushDeviceToken(mToken);
                                IntentKeys.pushToken = mToken;
                            }
                            Log.d(TAG, "--------------------connect FreshChat And FCM--------------------------------------");
                            Log.d(TAG, "token(fcm):" + mToken);
                        }
                    }
                }
            });
        }
        else
        {
            //直连服务
            AppLogger.logDebug(TAG, "开启推送直连服务");

            // Without Play Services the direct service starts every time, with no check of the
            // foreground state or the API level.
            Intent intent = new Intent(ZendevoApplication.getInstance(), PushService.class);
            ZendevoApplication.getInstance().startService(intent);
        }
        // 在已登录状态下，推送服务器成功后要通知前置服务器
        if (!TextUtils.isEmpty(IntentKeys.pushToken))
        {
            AppLogger.logDebug(TAG, "登录谷歌服务接受消息,PUSHTOKEN=" + IntentKeys.pushToken);
            // Reads IntentKeys.pushToken as it stands now, which may still be the stored value
            // rather than the one the callback above delivers. Retries every 30 s until
            // ZendevoApplication.isInitialized turns true.
            TimerTask task = new TimerTask()
            {
                @Override
                public void run()
                {
                    // Stops on ZendevoApplication.isInitialized, unlike the JPush task, which
                    // waits on isProcessReady.
                    if (ZendevoApplication.isInitialized)
                    {
                        AppLogger.logDebug(TAG, "已经登录谷歌FCM服务器");

                        mPushTimer.cancel();
                    }
                    else
                    {
                        CameraUtils.registerFcmToken(IntentKeys.pushToken, Account.getInstance().getUserTag());
                    }
                }
            };
            if (mPushTimer == null)
            {
                mPushTimer = new Timer();
            }
            mPushTimer.schedule(task, 0, 30 * 1000);
        }
    }
    /**
     * Wires click listeners, records screen sizes in AppGlobals, shows one-time guide dialogs and
     * queues the start-up server requests. A request built with a null listener gets no response
     * handling in this class.
     */
    private void initViews()
    {
        registerWarningReceiver();

        mRbFamily.setOnClickListener(this);
        mRbAlert.setOnClickListener(this);
        mRbSmart.setOnClickListener(this);
        mRbMine.setOnClickListener(this);

        tv_message_delete.setOnClickListener(this);
        tv_message_mark_as_read.setOnClickListener(this);

        // Two size sources are kept side by side: DeviceInfo.readScreenSize fills screenWidth and
        // screenHeight, and the default display's DisplayMetrics fills realScreenWidth and
        // realScreenHeight.
        int[] screenDrect = DeviceInfo.readScreenSize(this);
        AppGlobals.screenWidth = screenDrect[0];
        AppGlobals.screenHeight = screenDrect[1];

        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        AppGlobals.realScreenWidth = dm.widthPixels;
        AppGlobals.realScreenHeight = dm.heightPixels;
        AppLogger.logDebug(TAG,
                "当前的分辨率 screenWidth：" + AppGlobals.screenWidth + " screenHeight:"
                        + AppGlobals.screenHeight + "  " + AppGlobals.realScreenWidth + "  "
                        + AppGlobals.realScreenHeight);

        AppPrefs appPrefs = new AppPrefs(this);
        // The theme guide shows once. markGuideSwitchTheme runs right after show, so a guide that
        // is dismissed is not offered again.
        if (!appPrefs.isGuideSwitchTheme())
        {
            CustomDialog.DialogBuilder dialogBuilder = new CustomDialog.DialogBuilder(this);
            dialogBuilder.setLayout(R.layout.dialog_app_theme_switch);
            // This is 320 dp in pixels. At density 3.0 it gives 960 px, and the cast drops any
            // fraction.
            int width = (int) (320 * getResources().getDisplayMetrics().density);
            dialogBuilder.setSize(width, LayoutParams.WRAP_CONTENT);
            final CustomDialog dialog = dialogBuilder.build();

            // The cancel button only closes the guide; the guide still counts as shown.
            dialog.setViewClickListener(R.id.tv_switch_cancel, view -> dialog.dismiss());
            dialog.setViewClickListener(R.id.tv_theme_switch, view -> openThemeSettings(dialog, view));
            dialog.show();
            appPrefs.markGuideSwitchTheme();
        }

        // If this is not a new third-party login and the unlock prompt was already answered, the
        // version check and the gesture lock check run. If the prompt was not answered, the
        // fingerprint or gesture prompt shows instead and the version check is skipped this time.
        // A new third-party login runs only the version check.
        if (!new AppPrefs(this).isNewThirdPartyLogin())
        {
            if (new AppPrefs(this).isHelpUnlockDialogStatus())
            {
                checkAppVersion();
                checkGestureLock();
            }
            else
            {
                if(CameraUtils.isFingerprintSupported())
                {
                    showFingerprintEnableDialog();
                }
                else
                {
                    showGestureEnableDialog();
                }
            }
        }
        else
        {
            checkAppVersion();
        }

        GetCloudServerInfoRequest request = new GetCloudServerInfoRequest();
        RequestManager.getInstance().addRequestWithTag(
            RequestManager.create(null, request).build(),
            "GetCloudServerInfoEntityTag");

        GetBindRelation getBindRelation = new GetBindRelation();
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(null, getBindRelation).build(),
                "GetBindRelationEntity");

        GetSkillEnableStatusRequest getSkillEnableStatusRequest = new GetSkillEnableStatusRequest();
        RequestManager.getInstance().addRequest(RequestManager.create(null, getSkillEnableStatusRequest).build());

        // The praise result gates the rating dialog. On the first true result only the
        // not-first-login mark is set, and from the next true result on showFavorableGuidance
        // runs. A null or false result does nothing.
        PraiseStatusRequest parseStatusRequest = new PraiseStatusRequest();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object obj) {
                if (obj != null && (boolean) obj) { //true, 可以评价
                    if (new AppPrefs(MainActivity.this).isNotFirstLogin())
                    {
                        //true, 非首次登陆
                        showFavorableGuidance();
                    }
                    else
                    {
                        //false, 首次登陆
                        new AppPrefs(MainActivity.this).setNotFirstLogin(true);
                    }
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String error) {

            }
        }, parseStatusRequest).build());

        loadSwitches();

        // The condition tests a non-empty literal, so syncAlexaSupport is called every time this
        // line is reached.
        if (!TextUtils.isEmpty("6459"))
        {
            syncAlexaSupport();
        }

        checkTimeZone();

        // Started here and stopped in onDestroy.
        startService(new Intent(this, UserBehaviorReportService.class));

        // Clearing the flag here means only a create that follows launch or a confirmed exit
        // offers the home popup. The exit dialog sets the flag again.
        IntentKeys.showHomePopup = false;
        GetHomePopupByUser getHomePopupByUser = new GetHomePopupByUser();
        RequestManager.getInstance().addRequest(RequestManager.create(null, getHomePopupByUser).build());

        GetSupportSmartAiRequest getSupportSmartAiRequest = new GetSupportSmartAiRequest();
        RequestManager.getInstance().addRequest(RequestManager.create(null, getSupportSmartAiRequest).build());

    }

    /**
     * 版本检测
     */
    private void checkAppVersion() {
        // Skips the request when latestVersionInfo already has a build version, so the check is
        // made once per process after the info is loaded. Both responses lead to
        // loadUserReadStatus unless an update prompt was shown, so the agreement prompt never
        // follows an update prompt here.
        if (!TextUtils.isEmpty(AppGlobals.latestVersionInfo.get_buildVersion()))
        {
            return;
        }

        AppUpdateInfoRequest request = new AppUpdateInfoRequest();
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object obj) {
                if(!checkAndShowUpdate()) {
                    loadUserReadStatus();
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String error) {
                loadUserReadStatus();
            }
        }, request).build(), "getAppVersionEntityTag");
    }

    /**
     * Builds a comma-separated MAC list with a trailing comma, for example "AA,BB," for two
     * cameras, and sends it only when at least one MAC was found. initViews, which calls this
     * method, runs in onCreate before the database load is submitted. A camera list that is still
     * empty at that point therefore sends nothing.
     */
    private void syncAlexaSupport()
    {
        StringBuilder macList = new StringBuilder();
        for (int i = 0; i < AppGlobals.cameraList.size(); i++)
        {
            // The list holds untyped items that are cast to Camera. Null entries and cameras
            // without a MAC are skipped.
            Camera camera = (Camera) AppGlobals.cameraList.get(i);
            if (null == camera || TextUtils.isEmpty(camera.getMacAddr()))
            {
                continue;
            }

            macList.append(camera.getMacAddr()).append(",");
        }

        if (macList.length() == 0)
        {
            return;
        }

        FunctionSwitchStatusQuery reportInfoQuery = new FunctionSwitchStatusQuery(macList.toString());
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object obj) {
                // Each item in data updates the cached camera with the same MAC. A missing support
                // or enable field counts as 0, and items with no MAC or an unknown MAC are
                // skipped.
                if (null == obj)
                {
                    return;
                }

                JSONObject jsonObject = (JSONObject) obj;
                try
                {
                    if (!jsonObject.isNull("data"))
                    {
                        JSONArray array = jsonObject.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++)
                        {
                            JSONObject itemObject = (JSONObject) array.get(i);
                            int support_alex = 0;
                            if (!itemObject.isNull("support"))
                            {
                                support_alex = itemObject.getInt("support");
                            }
                            String mac = null;
                            if (!itemObject.isNull("mac"))
                            {
                                mac = itemObject.getString("mac");
                            }
                            int support_open = 0;
                            if (!itemObject.isNull("enable"))
                            {
                                support_open = itemObject.getInt("enable");
                            }

                            if (!TextUtils.isEmpty(mac))
                            {
                                Camera camera = (Camera) CameraUtils.getDeviceByMac(mac);
                                if (null != camera)
                                {
                                    camera.setSupportAlexCloud(support_alex);
                                    camera.setOemAlexEnable(support_open);
                                }
                            }
                        }
                    }
                }
                catch (JSONException e)
                {
                    // A JSONException stops the loop; cameras already updated keep their new values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String error) {

            }
        }, reportInfoQuery).build());
    }

    /**
     * Applies the server's feature switches. Every key is optional, and a missing or null key
     * leaves the current value untouched. Every switch except doubleSwitch is on only for the
     * value 1, so 0, 2 or any other number turns it off. Fields are read in order, so one
     * malformed field stops the ones after it from being applied.
     */
    private void loadSwitches()
    {
        GetFunctionSwitchStatusRequest functionSwitchStatusQuery = new GetFunctionSwitchStatusRequest();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object obj) {
                if (null == obj)
                {
                    return;
                }

                JSONObject jsonObject = (JSONObject) obj;
                try
                {
                    if (!jsonObject.isNull("doubleSwitch"))
                    {
                        int doubleAuthority = jsonObject.getInt("doubleSwitch");
                        // The value 2 leaves the tip setting unchanged, and any other value turns
                        // it off. Nothing here turns it back on.
                        if (2 != doubleAuthority)
                        {
                            CameraUtils.setDoubleAuthTipEnabled(false);
                        }
                    }

                    if (!jsonObject.isNull("alexaSwitch"))
                    {
                        int alexa = jsonObject.getInt("alexaSwitch");
                        AppGlobals.isAlexaEnabled = 1 == alexa;
                    }

                    if (!jsonObject.isNull("googleSwitch"))
                    {
                        int google = jsonObject.getInt("googleSwitch");
                        AppGlobals.isGoogleHomeEnabled = 1 == google;
                    }

                    if (!jsonObject.isNull("Optimize7DFreeCloud"))
                    {
                        int free_cloud = jsonObject.getInt("Optimize7DFreeCloud");
                        // This server flag is stored in AppGlobals.isDiscoveryRunning.
                        AppGlobals.isDiscoveryRunning = 1 == free_cloud;
                    }
                    if (!jsonObject.isNull("qqLoginSwitch"))
                    {
                        int qq_switch = jsonObject.getInt("qqLoginSwitch");
                        AppGlobals.isQqLoginEnabled = 1 == qq_switch;
                    }
                    if (!jsonObject.isNull("twitterLoginSwitch"))
                    {
                        int twitter_switch = jsonObject.getInt("twitterLoginSwitch");
                        AppGlobals.isTwitterLoginEnabled = 1 == twitter_switch;
                    }
                    if (!jsonObject.isNull("weiBoLoginSwitch"))
                    {
                        int wb_switch = jsonObject.getInt("weiBoLoginSwitch");
                        AppGlobals.isWeiboLoginEnabled = 1 == wb_switch;
                    }
                    if (!jsonObject.isNull("weChatLoginSwitch"))
                    {
                        int wx_switch = jsonObject.getInt("weChatLoginSwitch");
                        AppGlobals.isWeChatLoginEnabled = 1 == wx_switch;
                    }
                    if (!jsonObject.isNull("faceBookLoginSwitch"))
                    {
                        int fb_switch = jsonObject.getInt("faceBookLoginSwitch");
                        AppGlobals.isFacebookLoginEnabled = 1 == fb_switch;
                    }
                    if (!jsonObject.isNull("CloudSDCardMerge"))
                    {
                        int toggle_cloud = jsonObject.getInt("CloudSDCardMerge");
                        AppGlobals.isCloudSdCardMergeEnabled = 1 == toggle_cloud;
                    }
                    if (!jsonObject.isNull("richMediaSwitch"))
                    {
                        int richMediaSwitch = jsonObject.getInt("richMediaSwitch");
                        // Turning rich media off also turns off its preview. Turning it on leaves
                        // the stored preview setting as it is.
                        if (1 == richMediaSwitch)
                        {
                            new AppPrefs(MainActivity.this).setRichMediaEnabled(
                                true);
                        }
                        else
                        {
                            new AppPrefs(MainActivity.this).setRichMediaEnabled(
                                false);
                            new AppPrefs(MainActivity.this).setRichMediaPreviewEnabled(
                                false);
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String error) {

            }
        }, functionSwitchStatusQuery).build());
    }

    /**
     * Inverse of getFragmentIndex: 0 is the device list, 1 alerts, 2 smart, 3 mine, and any other
     * value gives null. The returned field may itself be null when that tab was never opened.
     */
    private Fragment getFragmentByIndex(int index)
    {
        switch (index)
        {
            case 0:
                return mDeviceListFragment;
            case 1:
                return mAlarmFragment;
            case 2:
                return mSmartFragment;
            case 3:
                return mMineFragment;
            default:
                return null;
        }
    }

    /**
     * Compares by reference in tab order. A null argument matches the first tab field that is also
     * null, and gives -1 only when all four fields are set.
     */
    private int getFragmentIndex(Fragment fragment)
    {
        if (fragment == mDeviceListFragment)
        {
            return 0;
        }
        else if (fragment == mAlarmFragment)
        {
            return 1;
        }
        else if (fragment == mSmartFragment)
        {
            return 2;
        }
        else if (fragment == mMineFragment)
        {
            return 3;
        }
        return -1;
    }
    /**
     * Hands the result to the protocol dialog helper only when it is a non-empty list; a null or
     * empty list shows nothing.
     */
    private void loadUserReadStatus()
    {
        UserReadStatusQuery userReadStatusQuery = new UserReadStatusQuery();
        //获取用户是否阅读过某条消息的状态
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object obj) {
                List protocols = (List) obj;
                if (null != protocols && protocols.size() > 0)
                {
                    if (mMessageHelper != null)
                    {
                        mMessageHelper.showProtocols(protocols, MainActivity.this);
                    }
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String error) {

            }
        }, userReadStatusQuery).build(), "getUserReadStatusEntityTag");
    }
    /**
     * 检测时区
     */
    private void checkTimeZone()
    {
        // Compares the device's time zone with the values the server stored, and reports it again
        // only when they differ. The offset is in whole hours from getRawOffset: UTC+8 gives
        // 28,800,000 / 3,600,000 = 8, and UTC+5:30 gives 19,800,000 / 3,600,000 = 5 after integer
        // division. The daylight value is in seconds and is nonzero only while daylight time
        // applies, for example 3,600,000 / 1000 = 3600.
        ReportInfoQuery request = new ReportInfoQuery();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object obj) {
                JSONObject jsonObject = (JSONObject) obj;
                try
                {
                    int simpleDuration = 0;
                    int timeZoneOffsetSecond = 0;
                    // A response without data keeps isNeedSync true with both values at 0, so 0
                    // and 0 are reported.
                    boolean isNeedSync = true;
                    if (!jsonObject.isNull("data"))
                    {
                        TimeZone timeZone = TimeZone.getDefault();
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        int oldTimeZoneOffsetSecond = 0;
                        if (!dataObject.isNull("timeZone"))
                        {
                            oldTimeZoneOffsetSecond = dataObject.getInt("timeZone");
                        }
                        int oldSimpleDuration = 0;
                        if (!dataObject.isNull("timeOffset"))
                        {
                            oldSimpleDuration = dataObject.getInt("timeOffset");
                        }

                        timeZoneOffsetSecond = timeZone.getRawOffset() / (60 * 60 * 1000);

                        boolean inDaylightTime = timeZone.inDaylightTime(new Date(System.currentTimeMillis()));
                        if (inDaylightTime)
                        {
                            simpleDuration = timeZone.getDSTSavings() / 1000; // 秒
                        }

                        // Both values must match the stored ones; a change in either one calls
                        // syncTimeZone.
                        if (timeZoneOffsetSecond == oldTimeZoneOffsetSecond && simpleDuration == oldSimpleDuration)
                        {
                            isNeedSync = false;
                        }
                    }
                    if (isNeedSync)
                    {
                        syncTimeZone(timeZoneOffsetSecond, simpleDuration);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String error) {

            }
        }, request).build());
    }

    /**
     * Runs only when unlock is enabled and the device has no fingerprint support. If no gesture is
     * stored for the user, it opens GestureLockSetActivity to set one. An empty user name skips
     * the check.
     */
    private void checkGestureLock()
    {
        if (Account.getInstance() != null
            && Account.getInstance().isEnableUnlock()
            && !CameraUtils.isFingerprintSupported())
        {
            String key =  Account
                .getInstance().getUserName();
            if (!TextUtils.isEmpty(key))
            {
                // The user name itself is the preference key, so each account has its own gesture
                // entry.
                String value = new AppPrefs(this).getPrefStringByName(key);
                if (TextUtils.isEmpty(value))
                {
                    UiUtils.startActivity(MainActivity.this, GestureLockSetActivity.class, false);
                }
            }
        }
    }
    /**
     * The action compared here must match the one added in registerWarningReceiver.
     */
    private class WarningMessageReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent != null
                && intent.getAction().equals("com.espsmart2k.espsmart2k.action_warning_msg_received"))
            {
                showAlertTip();
            }
        }
    }

    /**
     * Static, holding the activity only through a WeakReference, so a pending delayed message does
     * not keep a destroyed activity alive. It only sets mPendingUnlock; onResume opens the unlock
     * screen. If the activity was already collected, the message is dropped.
     */
    private static class MainHandler extends Handler {
        private WeakReference<MainActivity> activityRef;

        MainHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = activityRef.get();
            if (null == activity)
            {
                return;
            }
            if (LOGINGO == msg.what)
            {
                mPendingUnlock = true;
            }
            super.handleMessage(msg);
        }
    }


    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Used by the gesture and fingerprint prompts and by the update, rating, face and motion alarm
     * dialogs. The first Back press (repeat count 0) is consumed, while repeats and other keys
     * fall through to the default handling.
     */
    DialogInterface.OnKeyListener mBackKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0)
            {
                return true;// 消耗掉按键
            }
            return false;// 其它键正常处理
        }
    };

    /**
     * Both buttons set the help-unlock status, so later runs of initViews take the path with the
     * version check and gesture lock check instead of this prompt. The listeners are attached
     * after show.
     */
    private void showGestureEnableDialog()
    {
        final Dialog confirmDialog = new Dialog(this, R.style.myDialog);
        confirmDialog.setContentView(R.layout.gesture_enable_dialog);
        confirmDialog.show();
        confirmDialog.setOnKeyListener(mBackKeyListener);
        confirmDialog.setCancelable(false);

        Button enable_gesture = (Button) confirmDialog.findViewById(R.id.btn_enable_gesture);
        Button skip_gesture = (Button) confirmDialog.findViewById(R.id.btn_skip_gesture);

        enable_gesture.setOnClickListener(new OnClickListener() {
            public void onClick(View paramAnonymousView) {
                confirmDialog.dismiss();

                new AppPrefs(
                        MainActivity.this).setHelpUnlockDialogStatus(true);

                UiUtils.startActivity(MainActivity.this, GestureLockSetActivity.class, false);
            }
        });

        skip_gesture.setOnClickListener(new OnClickListener() {
            public void onClick(View paramAnonymousView) {
                confirmDialog.dismiss();
                new AppPrefs(
                        MainActivity.this).setHelpUnlockDialogStatus(true);
            }
        });

    }

    /**
     * A forced update gets no cancel button. With setCancelable(false) and the Back listener, the
     * only way out is to tap update. Nothing is shown while the home popup is up, although
     * checkAndShowUpdate still returns true.
     */
    private void showUpdateDialog(String title, String msg, boolean isForceUpdate) {

        if (isPopupShowing)
        {
            return;
        }

        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle(title);
        builder.setPositiveButton(R.string.app_update,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mUpdateConfirmed = true;
                        AppStoreUtils.openAppMarket(MainActivity.this);
                    }
                });
        builder.setOnKeyListener(mBackKeyListener);
        builder.setCancelable(false);
        if (!isForceUpdate)
        {
            builder.setNegativeButton(R.string.s_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        mUpdateConfirmed = false;
                        dialog.dismiss();
                    }
                });
        }

        mUpdateDialog = builder.create();
        mUpdateDialog.show();
    }

    /**
     * Confirm releases shared state before finish: flags in IntentKeys (showHomePopup included, so
     * the next create offers the popup again), base station polling, camera managers, the event
     * bus, the session manager, the current camera and native discovery. The event bus and the
     * session manager are released only when isCreated reports an instance. Cancel only closes the
     * dialog.
     */
    private void showExitDialog()
    {
        final Dialog confirmDialog = new Dialog(this, R.style.myDialog);
        confirmDialog.setContentView(R.layout.common_confirm_dialog);
        confirmDialog.show();
        TextView cancel = (TextView) confirmDialog.findViewById(R.id.delete_cancel);
        TextView confirm = (TextView) confirmDialog.findViewById(R.id.delete_ok);
        TextView tv_title = (TextView) confirmDialog.findViewById(R.id.tv_delete_title);

        confirm.setText(R.string.s_ok);
        cancel.setText(R.string.s_cancel);
        tv_title.setText(R.string.s_exit_message);
        confirm.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                IntentKeys.isExiting = true;
                IntentKeys.isExitConfirmed = true;
                IntentKeys.showHomePopup = true;
                if (AppGlobals.baseStationList.size() > 0)
                {
                    BaseStationEventManager.getInstance().stopPolling();
                    BaseStationEventManager.getInstance().release();
                }

                CameraUtils.setAppExiting(true);
                CameraManager2.clearAll();

                if (EventBusManager.isCreated())
                {
                    EventBusManager.getInstance().release();
                }
                if (DeviceSessionManager.isCreated())
                {
                    DeviceSessionManager.getInstance().release();
                }
                AppGlobals.currentCamera = null;
                EllaRaJNI.StopDiscovery();
                confirmDialog.dismiss();
                MainActivity.this.finish();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Shows fragment in fl_content and hides the current one in a single transaction. A fragment
     * not yet added is added under its class name as tag, which initFragments and the tab lookups
     * depend on, and the manager then drives its lifecycle. For a fragment already added, onPause
     * and onResume are called by hand, because hide and show do not change lifecycle state.
     * mCurrentFragment changes before the commit, and the commit runs asynchronously.
     */
    private void switchFragment(Fragment fragment)
    {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded())
        {
            if (null != mCurrentFragment)
            {
                fragmentTransaction.hide(mCurrentFragment);
            }
            fragmentTransaction.add(R.id.fl_content, fragment, fragment.getClass().getName());
        }
        else
        {
            if (null != mCurrentFragment)
            {
                mCurrentFragment.onPause();
                fragmentTransaction.hide(mCurrentFragment);
            }
            fragment.onResume();
            fragmentTransaction.show(fragment);
        }
        mCurrentFragment = fragment;
        fragmentTransaction.commit();
    }

    /**
     * Reports status 1 as soon as the rating dialog opens. It then reports 3 when the user accepts
     * and goes to the app market, or 4 for no thanks.
     */
    private void showFavorableGuidance()
    {
        PraiseUpdate update = new PraiseUpdate(1);
        RequestManager.getInstance().addRequest(RequestManager.create(null, update).build());

        Dialog favorablev2DialogShow = new Dialog(this, R.style.myDialog);
        favorablev2DialogShow.setContentView(R.layout.common_favorable_guidance_dialog);

        favorablev2DialogShow.show();
        TextView okBtn = (TextView) favorablev2DialogShow
            .findViewById(R.id.ok);
        TextView notbtn = (TextView) favorablev2DialogShow
                .findViewById(R.id.no_thanks);
        favorablev2DialogShow.setOnKeyListener(mBackKeyListener);
        favorablev2DialogShow.setCancelable(false);

        okBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View paramAnonymousView) {
                //上报status=3
                PraiseUpdate update = new PraiseUpdate(3);
                RequestManager.getInstance().addRequest(RequestManager.create(null, update).build());
                favorablev2DialogShow.dismiss();
                AppStoreUtils.openAppMarket(
                        MainActivity.this);
            }
        });

        notbtn.setOnClickListener(new OnClickListener() {
            public void onClick(View paramAnonymousView) {
                //上报status=4
                PraiseUpdate update = new PraiseUpdate(4);
                RequestManager.getInstance().addRequest(RequestManager.create(null, update).build());
                favorablev2DialogShow.dismiss();
            }
        });
    }

    /**
     * Skipped while the home popup is showing. Like the other guide dialogs, it ignores Back and
     * outside touches.
     */
    public void showFamilyFaceDialog()
    {
       if (isPopupShowing)
       {
            return;
       }

        Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.set_family_face_dialog);

        dialog.show();
        ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel);
        TextView goto_set = (TextView) dialog
            .findViewById(R.id.go_to_set);
        dialog.setOnKeyListener(mBackKeyListener);
        dialog.setCancelable(false);

        goto_set.setOnClickListener(new OnClickListener() {

            public void onClick(View paramAnonymousView) {
                dialog.dismiss();
                Intent intent = new Intent(MainActivity.this, FaceDetectionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View paramAnonymousView) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Switches to the alerts tab when the intent has toAlarm=true and ignores any other intent.
     * RadioGroup.check only changes which button is checked and does not call onClick, so the
     * fragment lookup and the switch are repeated here. Unlike a tab click, it sets pendingRefresh
     * to false and leaves the alert tip as it is.
     */
    public void handleIntent(Intent intent)
    {
        boolean toAlarm = intent.getBooleanExtra("toAlarm", false);
        if (!toAlarm)
        {
            return;
        }

        mBottomBarMenu.check(R.id.rb_bottom_bar_alerts);
        // Same lookup order as onClick: the cached field, then a fragment left under its tag by an
        // earlier add, then a new instance.
        if (null == mAlarmFragment)
        {
            mAlarmFragment = (AlarmMessageFragment) getSupportFragmentManager()
                .findFragmentByTag(AlarmMessageFragment.class.getName());
            if (null == mAlarmFragment)
            {
                mAlarmFragment = new AlarmMessageFragment();
            }
        }

        AlarmMessageFragment fragment = mAlarmFragment;
        AlarmMessageFragment.pendingRefresh = false;
        // AppGlobals.isAlertsTabSelected is true exactly while the alerts tab is selected; every tab click
        // sets it.
        AppGlobals.isAlertsTabSelected = true;

        if (mCurrentFragment != fragment)
        {
            switchFragment(fragment);
        }
    }

    /**
     * Reverses showMessageLayer and brings the bottom bar back. It returns early when the views
     * are not bound.
     */
    public void hideMessageLayer()
    {
        if (ly_message == null){
            return;
        }
        ly_message.setVisibility(View.GONE);
        mBottomBarMenu.setVisibility(View.VISIBLE);
    }

    /**
     * The null check covers calls made before binding or after unbind.
     */
    public void hideAlertTip()
    {
        if (mRbAlert != null){
            mRbAlert.setTipOn(false);
        }
    }

    public void hideMineTip()
    {
        if (mRbMine != null){
            mRbMine.setTipOn(false);
        }
    }

    /**
     * Called on every onResume. While AppGlobals.isCloudReady is true it shows a one-button notice
     * that Back and outside touches cannot close. Tapping OK clears the flag, so the notice
     * appears once each time the flag is set.
     */
    private void showMotionAlarmDialog()
    {
        if (AppGlobals.isCloudReady)
        {
            final Dialog confirmDialog = new Dialog(this, R.style.myDialog);
            confirmDialog.setContentView(R.layout.common_confirm_dialog);
            confirmDialog.show();
            TextView cancel = (TextView) confirmDialog.findViewById(R.id.delete_cancel);
            TextView confirm = (TextView) confirmDialog.findViewById(R.id.delete_ok);
            TextView tv_title = (TextView) confirmDialog.findViewById(R.id.tv_delete_title);

            cancel.setVisibility(View.GONE);
            confirmDialog.setOnKeyListener(mBackKeyListener);
            confirmDialog.setCancelable(false);
            confirm.setText(R.string.payment_result_motion_alarm_ok);
            tv_title.setText(R.string.payment_result_motion_alarm_tip);

            confirm.setOnClickListener(new OnClickListener() {

                public void onClick(View paramAnonymousView) {
                    AppGlobals.isCloudReady = false;

                    confirmDialog.dismiss();
                }
            });

        }
    }

    public void showMineTip()
    {
        if (mRbMine != null){
            mRbMine.setTipOn(true);
        }
    }

    /**
     * Replaces the bottom bar with the delete and mark-as-read layer, with both buttons disabled
     * at first. setMessageButtonsEnabled turns them on.
     */
    public void showMessageLayer()
    {
        if (ly_message == null)
        {
            return;
        }
        setMessageButtonsEnabled(false);
        ly_message.setVisibility(View.VISIBLE);
        mBottomBarMenu.setVisibility(View.GONE);
    }

    public void showAlertTip()
    {
        if (mRbAlert != null){
            mRbAlert.setTipOn(true);
        }
    }

    /**
     * Skipped while the home popup is showing.
     */
    public void showSmartRecognitionDialog(Camera  camera)
    {
       if (isPopupShowing)
       {
          return;
       }

        HomeSmartRecognitionDialog dialog = new HomeSmartRecognitionDialog(this, R.style.wifi_dialog, camera);
        dialog.show();
    }

    /**
     * Each tab click sets AppGlobals.isAlertsTabSelected, and switches only when the target
     * differs from the current fragment. Tab fragments other than the device list are found by tag
     * or created on first use. The alerts tab also clears its tip, and the mine tab clears its
     * tip. The two message-layer buttons pass the action to the alerts fragment when it exists.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rb_bottom_bar_family:
                AppGlobals.isAlertsTabSelected = false;
                if (mCurrentFragment != mDeviceListFragment)
                {
                    switchFragment(mDeviceListFragment);
                }

                break;
            case R.id.rb_bottom_bar_alerts:
                AppGlobals.isAlertsTabSelected = true;
                if (null == mAlarmFragment)
                {
                    mAlarmFragment = (AlarmMessageFragment) getSupportFragmentManager()
                            .findFragmentByTag(AlarmMessageFragment.class.getName());
                    if (null == mAlarmFragment)
                    {
                        mAlarmFragment = new AlarmMessageFragment();
                    }
                }

                if (mCurrentFragment != mAlarmFragment)
                {
                    // Set only when the tab actually changes, so tapping the alerts tab while it
                    // is already shown does not ask for a refresh.
                    AlarmMessageFragment.pendingRefresh = true;
                    switchFragment(mAlarmFragment);
                }

                hideAlertTip();
                break;
            case R.id.rb_bottom_bar_smart:
                AppGlobals.isAlertsTabSelected = false;
                if (null == mSmartFragment)
                {
                    mSmartFragment = (SmartFragment) getSupportFragmentManager().findFragmentByTag(
                            SmartFragment.class.getName());
                    if (null == mSmartFragment)
                    {
                        mSmartFragment = new SmartFragment();
                    }
                }

                if (mCurrentFragment != mSmartFragment)
                {
                    switchFragment(mSmartFragment);
                }
                break;
            case R.id.rb_bottom_bar_mine:
                AppGlobals.isAlertsTabSelected = false;
                if (null == mMineFragment)
                {
                    mMineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag(
                            MineFragment.class.getName());
                    if (null == mMineFragment)
                    {
                        mMineFragment = new MineFragment();
                    }
                }

                if (mCurrentFragment != mMineFragment)
                {
                    switchFragment(mMineFragment);
                }

                hideMineTip();
                break;

            case R.id.tv_message_delete:
                if (mAlarmFragment != null)
                {
                    mAlarmFragment.confirmDelete();
                }

                break;
            case R.id.tv_message_mark_as_read:
                if (mAlarmFragment != null)
                {
                    mAlarmFragment.markSelectedAsRead();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reuses mNoticeDialog. Each call sets the content view again, finds the views again and
     * attaches a fresh listener, so repeated calls show one dialog rather than a stack.
     * setCancelable(false) keeps it open until OK is tapped.
     */
    private void showFingerprintNotRegisteredDialog()
    {
        if (null == mNoticeDialog)
        {
            mNoticeDialog = new Dialog(this, R.style.myDialog);
        }
        mNoticeDialog.setContentView(R.layout.common_confirm_dialog);
        mNoticeDialog.show();

        TextView cancel = (TextView) mNoticeDialog.findViewById(
            R.id.delete_cancel);
        TextView confirm = (TextView) mNoticeDialog.findViewById(
            R.id.delete_ok);
        TextView tvTitle = (TextView) mNoticeDialog.findViewById(
            R.id.tv_delete_title);

        cancel.setVisibility(View.GONE);
        mNoticeDialog.setCancelable(false);
        confirm.setText(R.string.s_ok);
        tvTitle.setText(R.string.fingerprint_not_register);
        confirm.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (null != mNoticeDialog)
                {
                    mNoticeDialog.dismiss();
                }
            }
        });
    }

    /**
     * Target of the theme guide's switch button in initViews. The guide is dismissed before the
     * new screen opens.
     */
    private void openThemeSettings(CustomDialog dialog, View view)
    {
        dialog.dismiss();

        // 打开设置主题的页面
        UiUtils.startActivityWithTransition(this, AppThemeActivity.class, false, true);
    }

    /**
     * Each call makes a new receiver and overwrites the field; onDestroy unregisters the one
     * stored there.
     */
    private void registerWarningReceiver()
    {
        mWarningReceiver = new WarningMessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.espsmart2k.espsmart2k.action_warning_msg_received");
        registerReceiver(mWarningReceiver, filter);
    }

    /**
     * Sets the default look of JPush notifications: a different status-bar icon from Lollipop on,
     * removal when tapped, and the default sound.
     */
    private void setJPushNotificationBuilder()
    {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            builder.statusBarDrawable = R.drawable.my_plan_cloud_logo;
        }
        else
        {
            builder.statusBarDrawable = R.drawable.ic_launcher;
        }
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        builder.notificationDefaults = Notification.DEFAULT_SOUND;
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    /**
     * The null check lets onDestroy call this even when onCreate returned before registration.
     * Clearing the field makes a second call do nothing.
     */
    private void unregisterWarningReceiver()
    {
        if (mWarningReceiver != null)
        {
            unregisterReceiver(mWarningReceiver);
            mWarningReceiver = null;
        }
    }

    /**
     * Skip always marks the prompt as answered. Enable marks it only when a fingerprint is already
     * enrolled, and then also saves the user and turns unlock on. Otherwise the not-registered
     * notice appears, and the prompt comes back at the next run of initViews.
     */
    private void showFingerprintEnableDialog()
    {
        final Dialog confirmDialog = new Dialog(this, R.style.myDialog);
        confirmDialog.setContentView(R.layout.fingerprint_enable_dialog);
        confirmDialog.show();
        confirmDialog.setOnKeyListener(mBackKeyListener);
        confirmDialog.setCancelable(false);

        Button enable_fingerprint = (Button) confirmDialog.findViewById(R.id.btn_enable_fingerprint);
        Button skip_fingerprint = (Button) confirmDialog.findViewById(R.id.btn_skip_fingerprint);

        enable_fingerprint.setOnClickListener(new OnClickListener() {
            public void onClick(View paramAnonymousView) {
                confirmDialog.dismiss();

                if (CameraUtils.hasEnrolledFingerprint())
                {
                    new AppPrefs(MainActivity.this).setEnableUnlockUser(Account.getInstance().getUserName());
                    new AppPrefs(MainActivity.this).setHelpUnlockDialogStatus(true);
                    Account.getInstance().setEnableUnlock(true);
                }
                else
                {
                    showFingerprintNotRegisteredDialog();
                }
            }
        });

        skip_fingerprint.setOnClickListener(new OnClickListener() {
            public void onClick(View paramAnonymousView) {
                confirmDialog.dismiss();
                new AppPrefs(MainActivity.this).setHelpUnlockDialogStatus(true);
            }
        });
    }

    /**
     * The ly_message check covers the unbound case, because the binder sets and clears all of
     * these fields together.
     */
    public void setMessageButtonsEnabled(boolean enabled)
    {
        if (ly_message == null)
        {
            return;
        }

        tv_message_delete.setEnabled(enabled);
        tv_message_mark_as_read.setEnabled(enabled);
    }

    /**
     * Sends the values computed in checkTimeZone; no response is handled here.
     */
    private void syncTimeZone(int timeZoneOffsetSecond, int simpleDuration)
    {
        ReportInfoRequest request = new ReportInfoRequest(timeZoneOffsetSecond, simpleDuration);
        RequestManager.getInstance().addRequest(RequestManager.create(null, request).build());
    }

    ///////////////////////////////////////////////////////////////////////////
    // 版本检测 Begin
    ///////////////////////////////////////////////////////////////////////////

    private boolean checkAndShowUpdate() {
        // Shows the update prompt when the comma-separated build version list has an entry equal
        // to 3, for example "1,3" or "3"; "13" and "a,2" do not match. Each entry is checked
        // against the digit pattern before parseInt, so non-numeric parts are skipped instead of
        // throwing. Returning true makes checkAppVersion skip loadUserReadStatus.
        AppVersionInfo info = AppGlobals.latestVersionInfo;
        if (null != info)
        {
            String bv = info.get_buildVersion();
            boolean bAndroid = false;
            String[] bvs = bv.split(",");
            for (String s : bvs)
            {
                if (s.matches("[0-9]+") && 3 == Integer.parseInt(s))
                {
                    bAndroid = true;
                    break;
                }
            }

            if (bAndroid)
            {
                String title = info.get_title();
                String desc = info.get_desc();

                // The mine tab tip is lit even when showUpdateDialog returns early.
                showMineTip();
                showUpdateDialog(title, desc, info.is_necessary());
                return true;
            }
        }

        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 版本检测 End
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void update(Observable observer, Object data)
    {
        // Observer callback from MessageBus, run on whichever thread calls notifyObservers. Only
        // the deleteSmokeSensor message is handled: the sensor is removed from the global list,
        // matched by equals, and the device list is refreshed through its presenter. When the
        // device list fragment is null, the list is left unchanged.
        ObservableMessage observableMessage = (ObservableMessage) data;
        if(observableMessage == null){
            return;
        }

        if("deleteSmokeSensor".equals(observableMessage.key)){
            if(mDeviceListFragment != null){
                SmokeSensor smokeSensor = (SmokeSensor) observableMessage.object;
                AppGlobals.smokeSensorList.remove(smokeSensor);

                mDeviceListFragment.presenter.updateLists(false);
            }
        }
    }
}
