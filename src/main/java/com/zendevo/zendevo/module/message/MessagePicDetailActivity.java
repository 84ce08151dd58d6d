/*
 * Shows the picture or animated image attached to an alarm message in a swipeable pager, with its
 * title, date and source device, and a face thumbnail for type 19 alarms. initControl first shows
 * the opened alarm alone. If an alarm list was passed, it then scans storage off the UI thread and
 * swaps in only the alarms whose media exist. Each page change runs showPhotoAt, which refreshes
 * the labels and moves the shared alarm, camera, baseStation and channel fields to that page.
 * onClick reads those fields to save, share, play cloud video or open face marking. A GIF that has
 * not been built yet is made on a SaveGifThread or ShareGifThread.
 */
package com.zendevo.zendevo.module.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.UsingCloudService;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.GetCloudServiceHoursRequest;
import com.zendevo.zendevo.request.GetImageFacePositionRequest;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.util.WindowUtils;
import com.zendevo.zendevo.module.cloudvideo.BSCloudVideoPlayActivity;
import com.zendevo.zendevo.module.cloudvideo.CloudVideoPlayActivity;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.face.FaceMarkActivity;
import com.zendevo.zendevo.module.message.adapter.PhotoBrowserAdapter;
import com.zendevo.zendevo.module.pay.FreeCloudServiceIntroduceActivity;
import com.zendevo.zendevo.photo.PhotoBrowserViewPager;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MessagePicDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.navigate_assistant_title)
    TextView navigate_assistant_title;

    @BindView(R.id.ly_navigate_rightshare)
    View ly_navigate_rightshare;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.nv_bar)
    View nv_bar;

    @BindView(R.id.vp_photo_album)
    PhotoBrowserViewPager vp_photo_album;

    @BindView(R.id.tv_video_expired_tip)
    TextView tv_video_expired_tip;

    @BindView(R.id.linear_vp)
    LinearLayout linear_vp;

    @BindView(R.id.photo_count)
    TextView photo_count;

    @BindView(R.id.alarm_type)
    TextView alarmType;

    @BindView(R.id.specific_date)
    TextView specificDate;

    @BindView(R.id.minutes_seconds)
    TextView minutesSeconds;

    @BindView(R.id.come_from_device)
    TextView comeFromDevice;

    @BindView(R.id.download_video)
    TextView UpdateGallery;

    @BindView(R.id.see_video)
    TextView seeVideo;

    @BindView(R.id.face_pic)
    CircleImageView facePic;

    @BindView(R.id.tv_misidentification)
    TextView tvMisidentification;

    @BindView(R.id.ly_mark)
    LinearLayout lyMark;

    @BindView(R.id.ly_1)
    LinearLayout ly_1;

    @BindView(R.id.ly_2)
    LinearLayout ly_2;

    /**
     * The adapter is replaced, not updated, when the scan finishes; destroy releases whichever
     * adapter is current.
     */
    private PhotoBrowserAdapter photoAdapter;

    /**
     * The alarm that the see-video, expired-tip and face actions use. It starts as the opened
     * alarm and follows the pager once showPhotoAt runs.
     */
    private MessageAlarm alarm;

    /**
     * Set by matching the MAC in AppGlobals.cameraList, and only for camera alarms. A base-station
     * page leaves it at the last camera found. It drives updateShareLayout, the analytics event
     * and camera cloud playback.
     */
    public Camera camera;

    /**
     * baseStation is matched on the alarm's base MAC, and channel on the alarm's own MAC in
     * bpiInfoList. Both go to base-station cloud playback. channel is 0 until some match sets it.
     */
    private BaseStation baseStation;
    private int channel;

    /**
     * A null list skips the scan and leaves the pager showing only the opened alarm.
     */
    private MessageAlarm[] alarmList;

    /**
     * Set on the UI thread by loadPhotoAlbum, after a scan off the UI thread, to only those alarms
     * whose media exist. The pager index maps straight into this list.
     */
    private ArrayList<MessageAlarm> displayedAlarms;

    private boolean selectAllDevice = false;

    /**
     * The face record for the alarm in view. It comes from the intent at start and is queried
     * again by updateFaceInfo whenever it is null. showPhotoAt and onStop clear it, and the mark
     * and misidentification taps pass it to FaceMarkActivity.
     */
    private FaceDetectMessage faceDetectMessage;

    /**
     * Created with the activity on the UI thread, so runnables the face-loading pool task posts
     * through it run there.
     */
    private Handler handler = new Handler();

    /**
     * Kept so that destroy can cancel the storage scan.
     */
    AsyncTask loadTask;

    /**
     * Theme and status bar are set before setContentView. ButterKnife.bind has to come after it
     * because the views exist only once the layout is inflated, and initControl uses the bound
     * fields.
     */
    @Override
    public void create() {
        setTheme(R.style.zendevo_app_theme_dark);
        WindowUtils.setStatusBarColor(this, false, R.color.viewfinder_mask);
        setContentView(R.layout.photo_album_activity);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
        if (photoAdapter != null) {
            photoAdapter.releaseAll();
        }
        // Cancelling with true interrupts the scan thread, and a cancelled AsyncTask does not
        // deliver onPostExecute.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // version is used only in the check against 29 that chooses between a MediaStore insert
        // and a file copy followed by a scan broadcast.
        int version = Build.VERSION.SDK_INT;
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.tv_video_expired_tip:
                if (alarm != null) {
                    // The tip is hidden before leaving, so it stays hidden when the user returns.
                    // Only the alarm's MAC is passed on.
                    tv_video_expired_tip.setVisibility(View.GONE);
                    Map<String, Serializable> map = new HashMap<>();
                    map.put(IntentKeys.EXTRA_MAC_ADDR, alarm.getMac());
                    UiUtils.startActivityWithExtras(this, FreeCloudServiceIntroduceActivity.class, false, map);
                }
                break;
            case R.id.lv_download_video:
            // Both views save the current page's media to the gallery. displayedAlarms is empty
            // until the scan returns, and stays empty when no list was passed, so the size check
            // makes these taps do nothing then.
            case R.id.ly_2:
                if (displayedAlarms != null && displayedAlarms.size() > vp_photo_album.getCurrentItem()) {

                    // This local shadows the alarm field, so the page's own alarm is saved.
                    MessageAlarm alarm = displayedAlarms.get(vp_photo_album.getCurrentItem());
                    if (alarm == null) {
                        return;
                    }

                    // isPic 1 is a JPEG under the alarm picture folder. If the file is missing,
                    // nothing happens and no message is shown.
                    if (alarm.getIsPic() == 1) {
                        File srcPicDir = MediaFileUtil.getAlarmPicDir(alarm.getMac());
                        File srcPath = new File(srcPicDir, alarm.getIPCTimes() + alarm.getMediaPre() + ".jpg");
                        if (srcPath.exists()) {
                            File mapPicDir = MediaFileUtil.getMyAlarmPicDir();
                            File mapPath = new File(mapPicDir, alarm.getIPCTimes() + alarm.getMediaPre() + ".jpg");
                            // Above SDK 29 the file goes into the MediaStore under its base name.
                            // Otherwise it is copied into the app's alarm picture folder, and
                            // notifyGalleryScan shows success and requests a media scan.
                            if (version > 29) {
                                try {
                                    MediaFileUtil.saveImageToMediaStore(this, srcPath.getPath(), alarm.getIPCTimes() + alarm.getMediaPre(), "image/jpeg");
                                    Toast.makeText(this, getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(this, getString(R.string.failed_saved), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                try {
                                    MediaFileUtil.copyFile(srcPath, mapPath);
                                    notifyGalleryScan(mapPath);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(this, getString(R.string.failed_saved), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else if (alarm.getIsPic() == 2) {
                        // isPic 2 is a GIF in a Gif subfolder named after IPC times plus media
                        // prefix. For example, 123 and _a give AlarmPic/<mac>/123_a/Gif/123_a.gif
                        // under storageRoot.
                        String gifSrcPath =
                                AppGlobals.storageRoot + "AlarmPic" + File.separator + alarm.getMac() + File.separator
                                        + alarm.getIPCTimes() + alarm.getMediaPre() + File.separator + "Gif" + File.separator
                                        + alarm.getIPCTimes() + alarm.getMediaPre() + ".gif";
                        File gifSrcFile = new File(gifSrcPath);
                        if (!gifSrcFile.exists()) {
                            // The progress shown here is hidden by whichever runnable
                            // SaveGifThread posts back; SaveGifReadyRunnable then finishes the
                            // save.
                            showProgress();
                            new SaveGifThread(this, alarm, gifSrcFile).start();
                        } else {
                            File mapPicDir = MediaFileUtil.getMyAlarmPicDir();
                            File mapPath = new File(mapPicDir, alarm.getIPCTimes() + alarm.getMediaPre() + ".gif");
                            if (version > 29) {
                                try {
                                    MediaFileUtil.saveImageToMediaStore(this, gifSrcFile.getPath(), alarm.getIPCTimes() + alarm.getMediaPre(), "image/gif");
                                    Toast.makeText(this, getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(this, getString(R.string.failed_saved), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                try {
                                    MediaFileUtil.copyFile(gifSrcFile, mapPath);
                                    notifyGalleryScan(mapPath);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(this, getString(R.string.failed_saved), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.see_video:
                if (alarm == null) {
                    return;
                }
                AppLogger.logError("", "查看MessageAlarm：" + alarm.toString());
                showProgress();
                // Asks the server for the cloud storage hours of the alarm's device before opening
                // playback. Camera alarms open CloudVideoPlayActivity at the alarm time, with
                // camera passed as an application attribute. Base-station alarms open
                // BSCloudVideoPlayActivity with baseStation, channel and a date.
                GetCloudServiceHoursRequest request = new GetCloudServiceHoursRequest(alarm.getMac());
                RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                    @Override
                    public void onResponseFailed(Response2 response2, int errorCode, String errorMsg) {
                        // A failed request still opens playback, exactly as a reply of 0 hours
                        // does.
                        hideProgress("");
                        if (EDeviceType.CAMERA.getValue() == alarm.getDeviceType()) {
                            ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                            Intent intent = new Intent(MessagePicDetailActivity.this, CloudVideoPlayActivity.class);
                            intent.putExtra("extra_from_page", true);
                            intent.putExtra("extra_cloud_play_time", DateUtils.toCloudPlayTime(alarm.getCloudDate()));
                            startActivity(intent);
                            trackCloudPlay();
                        } else if (EDeviceType.BPI.getValue() == alarm.getDeviceType()) {
                            ZendevoApplication.getInstance().putAttribute("global_current_station", baseStation);
                            Map<String, Serializable> map = new HashMap<>();
                            map.put("curren_channel", channel);
                            // The date is parsed from the specificDate label, so it follows
                            // whatever initControl or showPhotoAt last displayed.
                            map.put("current_custom_date", CalendarUtils.parseDate(specificDate));
                            UiUtils.startActivityWithExtras(MessagePicDetailActivity.this, BSCloudVideoPlayActivity.class, false, map);
                        }
                    }

                    @Override
                    public void onResponseSucceed(Response2 response2, Object t) {
                        hideProgress("");
                        // The reply is cast straight to int; a value of 0 skips the expiry check.
                        int hours = (int) t;
                        if (hours == 0) {
                            if (EDeviceType.CAMERA.getValue() == alarm.getDeviceType()) {
                                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                                Intent intent = new Intent(MessagePicDetailActivity.this, CloudVideoPlayActivity.class);
                                intent.putExtra("extra_from_page", true);
                                intent.putExtra("extra_cloud_play_time", DateUtils.toCloudPlayTime(alarm.getCloudDate()));
                                startActivity(intent);
                                trackCloudPlay();
                            } else if (EDeviceType.BPI.getValue() == alarm.getDeviceType()) {
                                ZendevoApplication.getInstance().putAttribute("global_current_station", baseStation);
                                Map<String, Serializable> map = new HashMap<>();
                                map.put("curren_channel", channel);
                                map.put("current_custom_date", CalendarUtils.parseDate(specificDate));
                                UiUtils.startActivityWithExtras(MessagePicDetailActivity.this, BSCloudVideoPlayActivity.class, false, map);
                            }
                        } else {
                            // Playback opens only if the alarm is strictly newer than now minus
                            // hours. With 72 hours, an alarm from 48 hours ago plays, while one
                            // from 96 hours ago, or one exactly at the cutoff, shows the expired
                            // toast.
                            String date = formatHoursAgo(hours);
                            long timeStamp = DateUtils.toTimestamp(date);
                            long timeStampCloud = DateUtils.toTimestamp(alarm.getCloudDate());
                            if (timeStamp < timeStampCloud) {
                                if (EDeviceType.CAMERA.getValue() == alarm.getDeviceType()) {
                                    ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                                    Intent intent = new Intent(MessagePicDetailActivity.this, CloudVideoPlayActivity.class);
                                    intent.putExtra("extra_from_page", true);
                                    intent.putExtra("extra_cloud_play_time", DateUtils.toCloudPlayTime(alarm.getCloudDate()));
                                    startActivity(intent);
                                    trackCloudPlay();
                                } else if (EDeviceType.BPI.getValue() == alarm.getDeviceType()) {
                                    ZendevoApplication.getInstance().putAttribute("global_current_station", baseStation);
                                    Map<String, Serializable> map = new HashMap<>();
                                    map.put("curren_channel", channel);
                                    map.put("current_custom_date", CalendarUtils.parseDate(specificDate));
                                    UiUtils.startActivityWithExtras(MessagePicDetailActivity.this, BSCloudVideoPlayActivity.class, false, map);
                                }
                            } else {
                                ToastUtil.showShortText(getString(R.string.cloud_video_has_expired));
                            }
                        }
                    }
                }, request).build());
                break;
            case R.id.ly_navigate_rightshare:
                // Shares the current page's media. A missing JPEG returns without a message. A
                // missing GIF is built by ShareGifThread, whose ready runnable shares it.
                if (displayedAlarms != null && displayedAlarms.size() > vp_photo_album.getCurrentItem()) {
                    MessageAlarm alarm = displayedAlarms.get(vp_photo_album.getCurrentItem());
                    if (alarm.getIsPic() == 1) {
                        String imagePath =
                                AppGlobals.storageRoot + "AlarmPic" + File.separator + alarm.getMac() + File.separator
                                        + alarm.getIPCTimes() + alarm.getMediaPre() + ".jpg";
                        File file = new File(imagePath);
                        String path = "";
                        if (file.exists()) {
                            path = file.getPath();
                        }
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                        CameraUtils.shareImage(this, path);
                    } else if (alarm.getIsPic() == 2) {
                        String gifSrcPath =
                                AppGlobals.storageRoot + "AlarmPic" + File.separator + alarm.getMac() + File.separator
                                        + alarm.getIPCTimes() + alarm.getMediaPre() + File.separator + "Gif" + File.separator
                                        + alarm.getIPCTimes() + alarm.getMediaPre() + ".gif";
                        File gifSrcFile = new File(gifSrcPath);
                        if (!gifSrcFile.exists()) {
                            showProgress();
                            new ShareGifThread(this, alarm, gifSrcFile).start();
                        } else {
                            CameraUtils.shareImage(this, gifSrcFile.getPath());
                        }
                    }
                }
                break;
            case R.id.ly_mark:
            case R.id.tv_misidentification:
                // Both views open face marking with the current faceDetectMessage. While it is
                // null, for example after onStop and before onResume reloads it for a type 19
                // alarm, the tap does nothing.
                if (faceDetectMessage != null) {
                    Intent intent = new Intent(this, FaceMarkActivity.class);
                    intent.putExtra("face_detect_info", faceDetectMessage);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called after a file copy at SDK 29 and below. The success toast and scan broadcast happen
     * only if the copy exists; a missing file gives no message at all.
     */
    public void notifyGalleryScan(File file) {
        if (!file.exists()) {
            return;
        }
        Toast.makeText(this, getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // With this cleared, the updateFaceInfo call in onResume reads a fresh face record from
        // the database for the alarm in view.
        faceDetectMessage = null;

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (alarm != null && 19 == alarm.getType()) {
            updateFaceInfo(alarm);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void doBack() {
        finish();
    }


    private void initControl() {
        // The height is set on the first pre-draw, when the width is known, and the listener
        // removes itself so it runs only once. For example, a width of 1080 gives 1080 * 9 / 16 =
        // 607 with integer division.
        vp_photo_album.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                vp_photo_album.getViewTreeObserver().removeOnPreDrawListener(this);
                // 按 16:9 设置图片区域高度
                ViewGroup.LayoutParams params = vp_photo_album.getLayoutParams();
                params.height = vp_photo_album.getWidth() * 9 / 16;
                vp_photo_album.setLayoutParams(params);
                return true;
            }
        });
        navigate_title.setText(getResources().getString(R.string.phto_album_details));
        btn_navigate_right.setVisibility(View.GONE);
        ly_navigate_rightshare.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent != null) {
            selectAllDevice = getIntent().getBooleanExtra("isSelectAllDevice", false);
            // A face message in the intent takes priority, and its message id is looked up in the
            // database. Otherwise the alarm is read from an application attribute.
            faceDetectMessage = (FaceDetectMessage) intent.getSerializableExtra("face_detect_info");
            if (faceDetectMessage != null) {
                alarm = DatabaseQueries.queryAlarmById(faceDetectMessage.getMessageId());
            } else {
                alarm = (MessageAlarm) ZendevoApplication.getInstance().getAttribute(IntentKeys.KEY_ALARM_MESSAGE, false);
            }
        }

        // Everything below needs an alarm. Without one, the labels stay empty and only the bar
        // colour and the share layout are set.
        if (alarm != null) {
            alarmType.setText(alarm.getTitle());
            String cloudDate = alarm.getCloudDate();
            specificDate.setText(DateUtils.formatDate(cloudDate));
            minutesSeconds.setText(DateUtils.formatTime(cloudDate));
            comeFromDevice.setText(getString(R.string.phto_album_from) + CameraUtils.getDeviceName(alarm.getMac(), alarm.getBaseMac()));
            alarmList = (MessageAlarm[]) ZendevoApplication.getInstance().getAttribute(IntentKeys.KEY_ALARM_LIST, true);
            // It starts empty, so save and share taps do nothing until the scan replaces it.
            displayedAlarms = new ArrayList<>();

            photoAdapter = new PhotoBrowserAdapter();
            vp_photo_album.setAdapter(photoAdapter);
            // The opened alarm is shown alone right away, so the pager has a page while the scan
            // runs.
            ArrayList<MessageAlarm> list = new ArrayList<>();
            list.add(alarm);

            photoAdapter.setAlarms(list);

            if (alarmList != null) {

                UsingCloudService mCurrentCloudService;
                if (selectAllDevice) {
                    mCurrentCloudService = null;
                } else {
                    mCurrentCloudService = AppGlobals.cloudServices.get(alarm.getMac());
                }

                loadPhotoAlbum();
            }
            // Only onPageSelected does anything. onPostExecute also calls showPhotoAt directly for
            // the page it selects.
            vp_photo_album.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showPhotoAt(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            if (EDeviceType.CAMERA.getValue() == alarm.getDeviceType()) {
                // Each scan keeps the last match, so duplicate MACs resolve to the later entry,
                // and no match leaves the field as it was.
                for (int i = 0; i < AppGlobals.cameraList.size(); i++) {
                    if (AppGlobals.cameraList.get(i).getMacAddr().equals(alarm.getMac())) {
                        camera = AppGlobals.cameraList.get(i);
                    }
                }
            } else if (EDeviceType.BPI.getValue() == alarm.getDeviceType()) {
                for (int i = 0; i < AppGlobals.baseStationList.size(); i++) {
                    if (AppGlobals.baseStationList.get(i).getMacAddr().equals(alarm.getBaseMac())) {
                        baseStation = AppGlobals.baseStationList.get(i);
                    }
                }
                for (int i = 0; i < AppGlobals.bpiInfoList.size(); i++) {
                    if (AppGlobals.bpiInfoList.get(i).getMacAddr().equals(alarm.getMac())) {
                        channel = AppGlobals.bpiInfoList.get(i).getChannel();
                    }
                }
            }
        }
        // updateShareLayout runs even with no alarm. camera is still null unless the starting
        // alarm matched a camera, and null shows ly_1.
        nv_bar.setBackgroundResource(R.color.viewfinder_mask);
        updateShareLayout();
    }

    private void loadPhotoAlbum() {
        // Without mounted external storage, the scan is skipped with a toast and the pager keeps
        // only the opened alarm.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.showShortToast(R.string.live_video_not_find_sdcard);
            return;
        }

        // doInBackground only checks files. The adapter and field changes wait for onPostExecute
        // on the UI thread.
        loadTask = new AsyncTask<Void, Void, ArrayList<MessageAlarm>>() {
            @Override
            protected ArrayList<MessageAlarm> doInBackground(Void... voids) {
                ArrayList<MessageAlarm> found = new ArrayList<>();
                // The loop variable shadows the alarm field. JPEG alarms are kept if their file
                // exists, and GIF alarms if countAlarmImages reports more than zero; other isPic
                // values are dropped. For example, five alarms with one missing JPEG give four
                // pages.
                for (MessageAlarm alarm : alarmList) {
                    if (alarm.getIsPic() == 1) {
                        String imagePath =
                                AppGlobals.storageRoot + "AlarmPic" + File.separator + alarm.getMac() + File.separator
                                        + alarm.getIPCTimes() + alarm.getMediaPre() + ".jpg";
                        File file = new File(imagePath);
                        if (file.exists()) {
                            found.add(alarm);
                        }
                    } else if (alarm.getIsPic() == 2) {
                        int count = MediaFileUtil.countAlarmImages(alarm);
                        if (count > 0) {
                            found.add(alarm);
                        }
                    }
                }
                return found;
            }

            @Override
            protected void onPostExecute(ArrayList<MessageAlarm> result) {
                super.onPostExecute(result);
                // vp_photo_album is null once the Binding's unbind has run.
                if (vp_photo_album == null) {
                    return;
                }
                // A new adapter replaces the one-item adapter, so the pager rebuilds every page
                // from the scan result.
                photoAdapter = new PhotoBrowserAdapter();
                vp_photo_album.setAdapter(photoAdapter);
                displayedAlarms = result;
                photoAdapter.setAlarms(displayedAlarms);
                // The opened alarm is found by unique ID and selected without animation. If it has
                // no media on disk, the pager stays at index 0 and the labels keep the opened
                // alarm.
                for (int i = 0; i < displayedAlarms.size(); i++) {
                    if (displayedAlarms.get(i).getUniqueID().equals(alarm.getUniqueID())) {
                        vp_photo_album.setCurrentItem(i, false);
                        showPhotoAt(i);
                        break;
                    }
                }
            }
        }.execute();
    }

    /**
     * Called only after CloudVideoPlayActivity has started for a camera alarm.
     */
    private void trackCloudPlay() {
        // Only playbackSource 4 and 5 log an event, each under its own name. Any other value logs
        // nothing.
        if (4 == AppGlobals.playbackSource) {
            AnalyticsTracker.getInstance().logEvent("Home_Face_PhotoVideo", null, camera);
        } else if (5 == AppGlobals.playbackSource) {
            AnalyticsTracker.getInstance().logEvent("Alarm_PhotoVideo", null, camera);
        }
    }

    /**
     * Returns the local time that many hours before now, as yyyy-MM-dd HH:mm:ss, for
     * DateUtils.toTimestamp. Adding to Calendar.HOUR moves the whole time, so 30 hours back lands
     * on the previous day.
     */
    public static String formatHoursAgo(int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.HOUR, -hours);
        Date hoursAgo = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(hoursAgo);
    }

    private void showPhotoAt(int position) {
        // A null navigate_title means the views were unbound. A position outside displayedAlarms
        // is ignored.
        if (navigate_title == null) {
            return;
        }
        if (displayedAlarms == null || position >= displayedAlarms.size()) {
            return;
        }
        MessageAlarm alarm = displayedAlarms.get(position);
        alarmType.setText(alarm.getTitle());
        String cloudDate = alarm.getCloudDate();
        specificDate.setText(DateUtils.formatDate(cloudDate));
        minutesSeconds.setText(DateUtils.formatTime(cloudDate));

        comeFromDevice.setText(getString(R.string.phto_album_from) + CameraUtils.getDeviceName(alarm.getMac(), alarm.getBaseMac()));

        // For example, position 2 of 5 shows 3/5.
        photo_count.setText((position + 1) + "/" + displayedAlarms.size());

        if (EDeviceType.CAMERA.getValue() == alarm.getDeviceType()) {
            for (int i = 0; i < AppGlobals.cameraList.size(); i++) {
                if (AppGlobals.cameraList.get(i).getMacAddr().equals(alarm.getMac())) {
                    camera = AppGlobals.cameraList.get(i);
                }
            }
        } else if (EDeviceType.BPI.getValue() == alarm.getDeviceType()) {
            for (int i = 0; i < AppGlobals.baseStationList.size(); i++) {
                if (AppGlobals.baseStationList.get(i).getMacAddr().equals(alarm.getBaseMac())) {
                    baseStation = AppGlobals.baseStationList.get(i);
                }
            }
            for (int i = 0; i < AppGlobals.bpiInfoList.size(); i++) {
                if (AppGlobals.bpiInfoList.get(i).getMacAddr().equals(alarm.getMac())) {
                    channel = AppGlobals.bpiInfoList.get(i).getChannel();
                }
            }
        }
        // The face record is cleared before alarm moves. That way updateFaceInfo queries the
        // record for the new page's alarm and does not reuse the previous page's face.
        faceDetectMessage = null;
        this.alarm = alarm;
        updateShareLayout();
        updateFaceInfo(alarm);
    }

    private void updateFaceInfo(MessageAlarm alarm) {
        if (alarm != null) {
            // Only type 19 alarms show the thumbnail. Any other type hides it, the mark row and
            // the misidentification link.
            if (19 == alarm.getType()) {
                facePic.setVisibility(View.VISIBLE);
                if (faceDetectMessage == null) {
                    // The first stored face message for the alarm's MAC and message id is used;
                    // with none, nothing else on the face panel changes.
                    ArrayList<FaceDetectMessage> faceDetectMessages = DatabaseQueries.queryFaceDetectMessages(alarm.getMac(), "", alarm.getMsgId());
                    if (faceDetectMessages.size() > 0) {
                        faceDetectMessage = faceDetectMessages.get(0);
                    }
                }
                if (faceDetectMessage != null) {
                    // A base face id of "0" goes to showStrangerFace. Any other id shows the
                    // misidentification link, hides the mark row, and loads the stored face's name
                    // and portrait.
                    if ("0".equals(faceDetectMessage.getBaseFaceId())) {
                        showStrangerFace();
                    } else {
                        final String baseFaceId = faceDetectMessage.getBaseFaceId();
                        tvMisidentification.setVisibility(View.VISIBLE);
                        setMarkVisibility(View.GONE, alarm);
                        // The database read and the bitmap decode run on AppGlobals.threadPool,
                        // and the results come back through handler so the views are touched on
                        // the UI thread.
                        AppGlobals.threadPool.submit(new Runnable() {
                            @Override
                            public void run() {
                                final BaseFaceInfo info = DatabaseQueries.queryBaseFace(baseFaceId);
                                Bitmap bitmap = null;
                                if (info != null) {
                                    final String faceImagePath =
                                            AppGlobals.storageRoot + File.separator + "FaceDetect" + File.separator
                                                    + baseFaceId + ".jpg";
                                    bitmap = CameraUtils.decodeSampledBitmap(faceImagePath, 4);

                                    // The local portrait is tried first; fetchFaceBitmap runs only
                                    // when decoding it gives null.
                                    if (bitmap == null) {
                                        // 本地图片读取失败时重新获取
                                        bitmap = MediaFileUtil.fetchFaceBitmap(baseFaceId);
                                    }
                                }
                                final Bitmap faceBitmap = bitmap;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (info != null) {
                                            if (faceBitmap != null) {
                                                facePic.setImageBitmap(faceBitmap);
                                            } else {
                                                // themeStyle 0 picks the lm placeholder, and any
                                                // other value picks the dm one.
                                                facePic.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                                                        AppGlobals.appSetting.themeStyle == 0 ?
                                                                R.drawable.lm_face_strangers_blank_potrait :
                                                                R.drawable.dm_face_strangers_blank_potrait));
                                            }
                                            if (alarmType != null) {
                                                // The title becomes the detect string with the
                                                // stored face name filled in.
                                                String format = String
                                                        .format(getResources().getString(R.string.face_message_detect_title), info.getFaceName());
                                                alarmType.setText(format);
                                            }
                                        } else {
                                            // A face id with no database record falls back to the
                                            // stranger view.
                                            showStrangerFace();
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            } else {
                facePic.setVisibility(View.GONE);
                setMarkVisibility(View.GONE, alarm);
                tvMisidentification.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the alarm field rather than taking a parameter, so alarm has to point at the alarm in
     * view before this runs.
     */
    private void showStrangerFace() {
        if (alarmType != null) {
            alarmType.setText(R.string.face_message_detect_stranger);
        }
        tvMisidentification.setVisibility(View.GONE);
        setMarkVisibility(View.VISIBLE, alarm);
        // Asks the server for the face box in the alarm's media. On success, the box is cut out of
        // the local JPEG.
        GetImageFacePositionRequest request = new GetImageFacePositionRequest(alarm.getMediaId());
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response2, int errorCode, String errorMsg) {
                if (facePic != null) {
                    facePic.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                            (AppGlobals.appSetting.themeStyle == 0) ?
                                    R.drawable.lm_face_strangers_blank_potrait :
                                    R.drawable.dm_face_strangers_blank_potrait));
                }
            }

            @Override
            public void onResponseSucceed(Response2 response2, Object t) {
                try {
                JSONObject jsonObject = new JSONObject(t.toString());
                // The reply is JSON with numeric width, height, left and top. A missing key or an
                // unparsable reply is logged and leaves the thumbnail unchanged.
                double width = jsonObject.getDouble("width");
                double height = jsonObject.getDouble("height");
                double left = jsonObject.getDouble("left");
                double top = jsonObject.getDouble("top");
                Bitmap imageBitmap = BitmapUtils.decodeFileWithSoftRef(
                        AppGlobals.storageRoot + "AlarmPic" + File.separator + alarm.getMac() + File.separator
                                + alarm.getIPCTimes() + alarm.getMediaPre() + ".jpg");
                Bitmap bitmap = BitmapUtils.cropBitmap(imageBitmap, width, height, left, top);
                // If cropping gives null, the theme's blank portrait is shown instead.
                if (bitmap != null) {
                    facePic.setImageBitmap(bitmap);
                } else {
                    facePic.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                            AppGlobals.appSetting.themeStyle == 0 ?
                                    R.drawable.lm_face_strangers_blank_potrait :
                                    R.drawable.dm_face_strangers_blank_potrait));
                }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        }, request).build());
    }

    private void setMarkVisibility(int visibility, MessageAlarm alarm) {
        // The camera is looked up by the alarm's MAC, not taken from the camera field. A SHARED
        // camera always hides the mark row, whatever visibility was asked for.
        Camera camera = CameraUtils.findCameraByMac(alarm.getMac());
        if (camera != null && camera.getShareType() == ESharedType.SHARED) {
            lyMark.setVisibility(View.GONE);
        } else {
            lyMark.setVisibility(visibility);
        }
    }

    private void updateShareLayout() {
        // Uses the camera field, so it reflects the last camera alarm shown. SHARED gives ly_2,
        // whose tap saves media, in place of ly_1; anything else, including no camera, gives ly_1.
        if (camera != null && camera.getShareType() == ESharedType.SHARED) {
            ly_1.setVisibility(View.GONE);
            ly_2.setVisibility(View.VISIBLE);
        } else {
            ly_1.setVisibility(View.VISIBLE);
            ly_2.setVisibility(View.GONE);
        }
    }




}
