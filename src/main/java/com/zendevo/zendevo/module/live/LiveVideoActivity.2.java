package com.zendevo.zendevo.module.live;

import android.Manifest;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarView;
import com.zendevo.zendevo.module.live.callback.LiveCloudListener;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.userwidget.NightVisionCollapsingView;
import com.zendevo.zendevo.request.CloudRecordDateRequest;
import com.zendevo.zendevo.request.CloudSignQuery;
import com.zendevo.zendevo.request.GetCloudServerInfoRequest;
import com.zendevo.zendevo.request.MigratedUidRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.PermissionUtils;

/**
 * 实时视频界面
 */
public class LiveVideoActivity extends BaseFragmentActivity
        implements LiveCloudListener, CalendarView.OnDateChangeListener, VideoSurfaceView.VideoSurfaceListener {

    // 摄像头实体对象

    private Camera camera;

    //录像的日期
    private String recordDateTag = "getRecodeDateLiveVideo";
    // 获得云空间信息
    private String cloudServerInfoRequest = "getCloudServerInfo";
    // 刷新token
    private String cloudServerTokenRequest = "getCloudServerToken";

    private int countdownSeconds = 3;

    private LiveVideoPresenter livePresenter;

    // 全屏标志
    private boolean fullScreen = false;

    @BindView(R.id.ll_vertical_side_layout)
    LinearLayout ll_vertical_side_layout;
    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;
    @BindView(R.id.ly_menu_ptz)
    LinearLayout ly_menu_ptz;
    @BindView(R.id.ly_menu_lightning)
    View ly_menu_lightning;
    @BindView(R.id.ly_menu_talk)
    View ly_menu_talk;

    @BindView(R.id.ib_full_screen_return)
    ImageButton ib_full_screen_return;

    //夜视控制
    @BindView(R.id.nc_night_vision)
    NightVisionCollapsingView nc_night_vision;
    //门铃对讲
    @BindView(R.id.ly_doorbell_menu_talk)
    View ly_doorbell_menu_talk;

    @BindView(R.id.tv_device_debug_tip)
    TextView tv_device_debug_tip;

    //全屏状态下 语音
    @BindView(R.id.ib_full_screen_talk)
    ImageButton ib_full_screen_talk;
    //全屏状态下 PTZ
    @BindView(R.id.ib_full_screen_ptz)
    ImageButton ib_full_screen_ptz;
    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;
    @BindView(R.id.doorbell_full_screen_talk)
    ImageButton doorbell_full_screen_talk;

    private CustomDateCalendar selectedDate;

    /**
     * Created during construction on the main thread, so it posts to the main looper.
     */
    private Handler uiHandler = new Handler();

    /**
     * Acts only when the camera is in debug mode; otherwise the tip's visibility is left as it
     * was. Status 0 shows the abnormal icon with "Start01", 1 and 3 to 7 show the analyzing icon
     * with "Process01", 8 shows the fixed icon with "End01", and any other value, 2 included,
     * hides the tip.
     */
    private void updateDebugTip() {
        if (camera.isDebug()) {
            int debugStatus = camera.getDebugStatus();
            switch (debugStatus) {
                case 0:
                    tv_device_debug_tip.setVisibility(View.VISIBLE);
                    Drawable normalDrawable = getResources()
                            .getDrawable(R.drawable.live_snackbar_abnormal_pic);
                    tv_device_debug_tip.setCompoundDrawablesWithIntrinsicBounds(normalDrawable, null, null, null);
                    // The padding is in pixels, not dp.
                    tv_device_debug_tip.setCompoundDrawablePadding(5);
                    // With no content map the previous text stays; a map without the key clears
                    // the text to empty.
                    if (camera.getCopyrightContent() != null) {
                        CharSequence text = (String) camera.getCopyrightContent().get("Start01");
                        tv_device_debug_tip.setText(text != null ? text : "");
                    }
                    break;
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    tv_device_debug_tip.setVisibility(View.VISIBLE);
                    Drawable ingDrawable = getResources()
                            .getDrawable(R.drawable.live_snackbar_analyzing_pic);
                    tv_device_debug_tip.setCompoundDrawablesWithIntrinsicBounds(ingDrawable, null, null, null);
                    tv_device_debug_tip.setCompoundDrawablePadding(5);
                    if (camera.getCopyrightContent() != null) {
                        CharSequence text = (String) camera.getCopyrightContent().get("Process01");
                        tv_device_debug_tip.setText(text != null ? text : "");
                    }
                    break;
                case 8:
                    tv_device_debug_tip.setVisibility(View.VISIBLE);
                    Drawable completeDrawable = getResources()
                            .getDrawable(R.drawable.live_snackbar_fixed_pic);
                    tv_device_debug_tip.setCompoundDrawablesWithIntrinsicBounds(completeDrawable, null, null, null);
                    tv_device_debug_tip.setCompoundDrawablePadding(5);
                    if (camera.getCopyrightContent() != null) {
                        CharSequence text = (String) camera.getCopyrightContent().get("End01");
                        tv_device_debug_tip.setText(text != null ? text : "");
                    }
                    break;
                default:
                    tv_device_debug_tip.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Each layout fades in only when it is not on screen, and becomes VISIBLE when its animation
     * ends. A layout that is already shown is set VISIBLE directly, without animation.
     */
    private void showControlLayouts() {
        if (ll_vertical_side_layout != null) {
            if (!ll_vertical_side_layout.isShown()) {
                final Animation animationSide = AnimationUtils.loadAnimation(this, R.anim.right_fade_in);
                ll_vertical_side_layout.startAnimation(animationSide);
                animationSide.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        ll_vertical_side_layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });
            } else {
                ll_vertical_side_layout.setVisibility(View.VISIBLE);
            }
        }
        if (rl_live_video_oper_layout != null) {
            if (!rl_live_video_oper_layout.isShown()) {
                final Animation animationUp = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_in);
                rl_live_video_oper_layout.startAnimation(animationUp);
                animationUp.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        rl_live_video_oper_layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });
            } else {
                rl_live_video_oper_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing without a camera. The PTZ and lightning menus are only ever made visible here,
     * never hidden, so their hidden state comes from the layout.
     */
    private void updateMenuVisibility() {
        if (camera == null) return;
        // Any one of PTZ, pan, tilt or zoom support is enough to show the PTZ menu in both normal
        // and full screen.
        if (CameraUtils.supportsPtz(camera.getProductAllInfo()) || CameraUtils.supportsPan(camera.getProductAllInfo())
                || CameraUtils.supportsTilt(camera.getProductAllInfo()) || CameraUtils.supportsZoom(camera.getProductAllInfo())) {
            if (ly_menu_ptz != null) {
                ly_menu_ptz.setVisibility(View.VISIBLE);
                ib_full_screen_ptz.setVisibility(View.VISIBLE);
            }
        }
        // Doorbells swap the talk button for the doorbell one in both normal and full screen. The
        // null check on ly_menu_talk also guards the three sibling views.
        if (CameraUtils.isDoorbell(camera) || CameraUtils.isVideoDoorbell(camera)) {
            if (ly_menu_talk != null) {
                ly_menu_talk.setVisibility(View.GONE);
                ly_doorbell_menu_talk.setVisibility(View.VISIBLE);
                doorbell_full_screen_talk.setVisibility(View.VISIBLE);
                ib_full_screen_talk.setVisibility(View.GONE);
            }
        } else {
            if (ly_menu_talk != null) {
                ly_menu_talk.setVisibility(View.VISIBLE);
                ly_doorbell_menu_talk.setVisibility(View.GONE);
                doorbell_full_screen_talk.setVisibility(View.GONE);
                ib_full_screen_talk.setVisibility(View.VISIBLE);
            }
        }
        if ((CameraUtils.supportsFloodlight(camera)) || CameraUtils.supportsSpotlight(camera)
                || CameraUtils.isFloodlightUid(camera.getIpcUid())
                || CameraUtils.isSpotlightUid(camera.getIpcUid())) {
            if (ly_menu_lightning != null) ly_menu_lightning.setVisibility(View.VISIBLE);
        }
        if (nc_night_vision != null) {
            // INVISIBLE, not GONE, so the control keeps its space in the layout.
            nc_night_vision.setVisibility(CameraUtils.supportsNightVision(camera) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * With show true, both views fade in and become VISIBLE at the end only if still in full
     * screen, so leaving full screen mid-animation does not bring them back. With show false
     * nothing is hidden: in full screen both views are made visible at once; hiding goes through
     * hideFullScreenMenu.
     */
    private void setFullScreenMenuShown(boolean show) {
        if (show) {
            if (ll_full_screen_func_menu != null) {
                final Animation animationSide = AnimationUtils.loadAnimation(this, R.anim.right_fade_in);
                ll_full_screen_func_menu.startAnimation(animationSide);
                animationSide.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        if (fullScreen) {
                            ll_full_screen_func_menu.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });
            }
            if (ib_full_screen_return != null) {

                final Animation animationUp = AnimationUtils.loadAnimation(this, R.anim.top_fade_in);
                ib_full_screen_return.startAnimation(animationUp);
                animationUp.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        if (fullScreen) {
                            ib_full_screen_return.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });
            }
        } else {
            if (fullScreen) {
                if (ib_full_screen_return != null) {
                    ib_full_screen_return.setVisibility(View.VISIBLE);
                }
                if (ll_full_screen_func_menu != null) {
                    ll_full_screen_func_menu.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The request is tagged "getMigratedUid". Nothing changes unless both oldUid and migratedUid
     * are present and non-empty.
     */
    private void requestMigratedUid(String uid) {
        MigratedUidRequest request = new MigratedUidRequest(uid);
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response2, Object data) {
                try {
                    org.json.JSONObject json = (org.json.JSONObject) data;
                    if (!json.isNull("data")) {
                        org.json.JSONArray dataArray = json.getJSONArray("data");
                        if (dataArray.length() > 0) {
                            org.json.JSONObject uidObj = dataArray.getJSONObject(0);
                            String oldUid = null, newUid = null;
                            if (!uidObj.isNull("oldUid")) {
                                oldUid = uidObj.getString("oldUid");
                            }
                            if (!uidObj.isNull("migratedUid")) {
                                newUid = uidObj.getString("migratedUid");
                            }
                            if (!TextUtils.isEmpty(oldUid) && !TextUtils.isEmpty(newUid)) {
                                Camera reLoginCamera = null;
                                // The open camera is matched ignoring case; any other camera is
                                // looked up through CameraUtils.findCameraByUid, and an unknown
                                // uid is dropped.
                                if (oldUid.equalsIgnoreCase(camera.getIpcUid())) {
                                    reLoginCamera = camera;
                                } else {
                                    reLoginCamera = CameraUtils.findCameraByUid(oldUid);
                                }
                                if (reLoginCamera != null) {
                                    reLoginCamera.setMigratedUid(newUid);
                                    // reLoginCamera is assigned twice, so it needs a final copy to
                                    // be captured by the Runnable.
                                    final Camera finalReLoginCamera = reLoginCamera;
                                    AppGlobals.threadPool.submit(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs on the shared thread pool, not the response
                                            // callback. Release comes before login so the camera
                                            // logs in again with the migrated uid just set.
                                            finalReLoginCamera.release();
                                            finalReLoginCamera.login();
                                        }
                                    });
                                }
                            }
                        }
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseFailed(Response2 response2, int i, String s) {

            }
        }, request).build(), "getMigratedUid");
    }

    /**
     * 展示领取云存储的对话框
     *
     * @param currentCloudServcer 云存储信息
     */
    private void showCloudServerDialog(final CurrentCloudServcer currentCloudServcer) {

        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.common_cloudserver_dialog);
        dialog.show();

        ImageView cancel = dialog.findViewById(R.id.cancel);
        TextView getForFree = dialog.findViewById(R.id.get_for_free);
        // The switch is saved and set to 1 as soon as the dialog shows, so the offer counts as
        // shown whether the user accepts or cancels.
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                DatabaseQueries.saveFreeCloudSwitch(camera);
                camera.setFreeCloudSwitch(1);
            }
        });
        // Back and outside touches do nothing; only the two buttons close the dialog.
        dialog.setCancelable(false);

        getForFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Set before activateFreeCloud so that later steps can tell the activation came
                // from this dialog.
                IntentKeys.fromFreeCloudDialog = true;
                activateFreeCloud(camera, currentCloudServcer.getActivityCode());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 请求云空间相关信息
     */
    private void requestCloudInfo() {
        // 取消之前未完成的请求
        RequestManager.getInstance().cancelRequests(recordDateTag);
        // All three tags are cancelled first, so at most one cloud request from this method is in
        // flight.
        RequestManager.getInstance().cancelRequests(cloudServerInfoRequest);
        RequestManager.getInstance().cancelRequests(cloudServerTokenRequest);

        // url为空才去获取服务器信息
        if (TextUtils.isEmpty(Account.getInstance().getStoreUrl())) {
            GetCloudServerInfoRequest request = new GetCloudServerInfoRequest();
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(cloudResponseListener, request).build(), cloudServerInfoRequest);
        } else if (TextUtils.isEmpty(Account.getInstance().getSign())
                || TextUtils.isEmpty(Account.getInstance().getExpire())) {
            CloudSignQuery signQuery = new CloudSignQuery();
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(cloudResponseListener, signQuery).build(), cloudServerTokenRequest);
        } else if (camera != null && camera.getDateList() != null && camera.getDateList().size() == 0) {
            CloudRecordDateRequest cloudRecordDate = new CloudRecordDateRequest(camera);
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(cloudResponseListener, cloudRecordDate).build(), recordDateTag);
        }
    }

    /**
     * 通过值，获取索引
     *
     * @param strings   字符数组
     * @param hotSoonId 要查找的值
     * @return 索引，找不到时为-1
     */
    private int indexOfString(String[] strings, String hotSoonId) {
        // A null array gives -1. hotSoonId must not be null, since equals is called on it; null
        // entries in the array are fine. The first match wins, so for {"a", "b", "a"} and "a" the
        // result is 0.
        int index = -1;
        if (strings == null) {
            return index;
        }
        for (int i = 0; i < strings.length; i++) {
            if (hotSoonId.equals(strings[i])) {
                index = i;
                break;
            }
        }
        return index;
    }


    private void requestAudioPermissions() {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Playback with the second argument true starts here only when checkAndRequestPermissions
        // returns true. Request code 0x1 identifies this request in the permission result.
        if (PermissionUtils.checkAndRequestPermissions(this, permissions, 0x1)) {
            livePresenter.startPlayback(camera, true);
        }
    }

    /**
     * Unlike showControlLayouts, this always animates, even when the layouts are already hidden,
     * and sets GONE when each animation ends.
     */
    private void hideControlLayouts() {
        if (ll_vertical_side_layout != null) {
            final Animation animationSide = AnimationUtils.loadAnimation(this, R.anim.right_fade_out);
            ll_vertical_side_layout.startAnimation(animationSide);
            animationSide.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation arg0) {
                    ll_vertical_side_layout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationStart(Animation arg0) {
                }
            });
        }
        if (rl_live_video_oper_layout != null) {
            final Animation animationUp = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_out);
            rl_live_video_oper_layout.startAnimation(animationUp);
            animationUp.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation arg0) {
                    rl_live_video_oper_layout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationStart(Animation arg0) {
                }
            });
        }
    }

    /**
     * Sets GONE at the end of each fade-out whatever the full screen flag is, unlike the show
     * path.
     */
    private void hideFullScreenMenu() {
        if (ll_full_screen_func_menu != null) {
            final Animation animationSide = AnimationUtils.loadAnimation(this, R.anim.right_fade_out);
            ll_full_screen_func_menu.startAnimation(animationSide);
            animationSide.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation arg0) {
                    ll_full_screen_func_menu.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationStart(Animation arg0) {
                }
            });
        }
        if (ib_full_screen_return != null) {
            final Animation animationUp = AnimationUtils.loadAnimation(this, R.anim.top_fade_out);
            ib_full_screen_return.startAnimation(animationUp);
            animationUp.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation arg0) {
                    ib_full_screen_return.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationStart(Animation arg0) {
                }
            });
        }
    }
}
