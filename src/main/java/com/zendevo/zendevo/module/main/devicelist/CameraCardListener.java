/*
 * Handles clicks on one camera card in the device list, choosing by view id between face or smart
 * recognition, live video, delete, cloud and more-settings actions for the bound camera. The
 * caller fills the public view fields and calls setCamera before clicks arrive, since the face,
 * play and cloud branches dereference camera. Target screens receive the camera through
 * application attributes such as "global_current_camera" and IntentKeys.KEY_CURRENT_CAMERA instead
 * of extras. Deletion is not done here but posted to the supplied handler.
 */
package com.zendevo.zendevo.module.main.devicelist;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.CameraMoreSettingDialog;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.common.userwidget.FocusTextView;
import com.zendevo.zendevo.common.userwidget.HomeSmartRecognitionDialog;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.module.cloudvideo.CloudVideoPlayActivity;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.face.FaceManageActivity;
import com.zendevo.zendevo.module.live.LiveVideoActivity;
import com.zendevo.zendevo.module.live.ShareLiveVideoActivity;
import com.zendevo.zendevo.module.main.cache.ImageCache;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.List;

public class CameraCardListener implements OnClickListener {

    private Context context;
    public Camera camera;
    public View frameView;
    public ImageView cloudIcon;
    public ImageView cameraIcon;
    public ImageView playIcon;
    public TextView statusText;
    public FocusTextView scrollingNameText;
    public TextView cameraNameText;
    public CircleImageView avatarImage;
    public ImageView deleteIcon;
    public ImageView faceIcon;
    public ImageView moreIcon;
    public ImageView previewImage;
    /**
     * Passed unchanged to CameraMoreSettingDialog; this class never sets it.
     */
    public boolean moreSettingFlag;
    private Handler handler;

    public CameraCardListener(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Scans the active grant's rich media services for any of three recognition server
            // names and stops at the first match. Branch order matters: smart-free cloud support
            // wins over a matching service, and only when neither holds does the web page from
            // getSmartRecognitionUrl open. E.g. a camera without smart-free support but with a
            // REKOGNITION__SEARCH service goes to FaceManageActivity.
            case R.id.ci_list_face_preview:
                boolean flag = false;
                List<CloudRecordService> cloudList = camera.getActiveGrant().getRichMediaServiceList();
                for (CloudRecordService service : cloudList) {
                    String beLongServer = service.getBelongServer();
                    if ("REKOGNITION__HUMAN_SEARCH".equals(beLongServer)
                            || "REKOGNITION__DETECT_SEARCH".equals(beLongServer)
                            || "REKOGNITION__SEARCH".equals(beLongServer)) {
                        flag = true;
                        break;
                    }
                }
                if (camera.isSupportSmartFreeCloudService()) {
                    new HomeSmartRecognitionDialog(context, R.style.wifi_dialog, camera).show();
                } else if (flag) {
                    Intent intent = new Intent(context, FaceManageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // Evicts the cached "<mac>_face" entry so a later lookup misses the cache. The
                    // attribute is set after startActivity, which works because the new screen is
                    // created only after this click handler returns.
                    ImageCache.getInstance().getCache().remove(camera.getMacAddr() + "_face");
                    ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                    AnalyticsTracker.getInstance().logEvent("Home_Face", null, camera);
                } else {
                    String partnerId = CameraUtils.getSmartRecognitionUrl(camera);
                    Intent intent = new Intent();
                    intent.setClass(context, ThirdWebActivity.class);
                    intent.putExtra("redirectUrl", partnerId);
                    intent.putExtra("extar_third_web_tittle", context.getString(R.string.s_smart_recognition_service));
                    context.startActivity(intent);
                }
                break;
            case R.id.imgv_cameraframe:
            case R.id.imgbtn_cameraplay:
                // Only an online camera's cached thumbnail is evicted; offline cameras keep their
                // cached entry.
                if (camera.isOnline()) {
                    ImageCache.getInstance().getCache().remove(CameraUtils.getCacheKey(camera));
                }
                // Shared cameras open the share variant of the live screen. Both paths set the
                // same two attributes, but only the owned path also evicts the face cache entry.
                if (ESharedType.SHARED == camera.getShareType()) {
                    Intent intent = new Intent(context, ShareLiveVideoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                    ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_CURRENT_CAMERA, camera);
                } else {
                    Intent intent = new Intent(context, LiveVideoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                    ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_CURRENT_CAMERA, camera);
                    ImageCache.getInstance().getCache().remove(camera.getMacAddr() + "_face");
                }
                // Logged for shared and owned cameras alike.
                AnalyticsTracker.getInstance().logEvent("Home_Live", null, camera);
                break;
            case R.id.iv_camera_delete:
                // Message 1007 carries the camera to the handler's owner, which does the actual
                // removal; with no handler the click is ignored.
                if (handler != null) {
                    Message msg = new Message();
                    msg.obj = camera;
                    msg.what = 1007;
                    handler.sendMessage(msg);
                }
                break;
            case R.id.iv_camera_list_cloud_icon:
                // No service in use opens the purchase page; otherwise recorded video opens.
                if (camera.getUsingCloudService() == null) {
                    openCloudServicePage();
                } else {
                    openCloudVideoPage();
                }
                break;
            case R.id.iv_camera_more_setting:
                new CameraMoreSettingDialog(context, R.style.wifi_dialog, camera, moreSettingFlag).show();
                AnalyticsTracker.getInstance().logEvent("Home_DeviesPopup", null, camera);
                break;
            default:
                break;
        }
    }

    /**
     * The product page reads the camera from IntentKeys.KEY_CURRENT_CAMERA.
     */
    private void openCloudServicePage() {
        Intent intent = new Intent(context, CloudServiceProductH5Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_CURRENT_CAMERA, camera);
        AnalyticsTracker.getInstance().logEvent("Home_Device_Cloud", null, camera);
    }

    /**
     * Both branches write the same camera and current-date attributes;
     * AppGlobals.isCloudSdCardMergeEnabled only picks the combined playback manager over the
     * cloud-only player.
     */
    private void openCloudVideoPage() {
        if (AppGlobals.isCloudSdCardMergeEnabled) {
            ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
            ZendevoApplication.getInstance().putAttribute("current_custom_date", CalendarUtils.getCurrentDate());
            Intent intent = new Intent(context, PlaybackManageActivity.class);
            context.startActivity(intent);
        } else {
            ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
            ZendevoApplication.getInstance().putAttribute("current_custom_date", CalendarUtils.getCurrentDate());
            Intent intent = new Intent(context, CloudVideoPlayActivity.class);
            context.startActivity(intent);
        }
    }
}
