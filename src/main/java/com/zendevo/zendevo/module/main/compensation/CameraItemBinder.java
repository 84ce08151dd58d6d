/*
 * Builds and refreshes one camera row in a device list using a view holder. The row is inflated
 * once, its child views are cached in a CameraCardListener stored as the view's tag, and later
 * calls reuse that holder. bindCameraItem fills the whole row from the Camera at a list position:
 * name, share-type icons, preview frame, online, sleep or offline status, and face preview.
 * refreshStatus polls the camera's connection again and redraws only the status parts.
 * refreshStatus reads the holder and camera that bindCameraItem left on the view, so a view must
 * pass through bindCameraItem first.
 */
package com.zendevo.zendevo.module.main.compensation;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.common.userwidget.FocusTextView;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.module.main.cache.ImageCache;
import com.zendevo.zendevo.module.main.devicelist.CameraCardListener;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.ArrayList;

/**
 * Holds no state of its own; all per-row state lives in the CameraCardListener tagged on each row
 * view.
 */
public class CameraItemBinder {
    /**
     * Returns the row for position i, inflating a new one when view is null and otherwise
     * rebinding the one given. Element i must be a Camera or the cast throws ClassCastException.
     * The handler reaches only newly created listeners, so a reused row keeps the handler it was
     * built with.
     */
    public static View bindCameraItem(int i, View view, boolean moreSetting, ArrayList<BaseDevice> arrayList, Context context, Handler handler) {
        CameraCardListener cameraCardListener;
        // Counts cloud record services still waiting for activation; it is read only on the
        // offline path.
        int pendingCount = 0;
        Camera camera = (Camera) arrayList.get(i);
        if (view == null) {
            // The listener serves as both view holder and click handler for six child views, so a
            // click acts on whichever camera was last set on it.
            CameraCardListener newListener = new CameraCardListener(context, handler);
            // Inflating with a null parent means the root layout parameters from the XML are not
            // applied here.
            View inflate = LayoutInflater.from(context).inflate(R.layout.camera_list_item, null);
            newListener.cameraNameText = (TextView) inflate.findViewById(R.id.camera_list_device_name);
            newListener.moreIcon = (ImageView) inflate.findViewById(R.id.iv_camera_list_cloud_icon);
            newListener.scrollingNameText = (FocusTextView) inflate.findViewById(R.id.tv_active_tip_text);
            newListener.previewImage = (ImageView) inflate.findViewById(R.id.imgv_cameraframe);
            newListener.cloudIcon = (ImageView) inflate.findViewById(R.id.imgbtn_cameraplay);
            newListener.statusText = (TextView) inflate.findViewById(R.id.tv_online);
            newListener.frameView = inflate.findViewById(R.id.private_mode_bg);
            newListener.avatarImage = (CircleImageView) inflate.findViewById(R.id.ci_list_face_preview);
            newListener.cameraIcon = (ImageView) inflate.findViewById(R.id.iv_list_multi_face);
            newListener.faceIcon = (ImageView) inflate.findViewById(R.id.iv_camera_more_setting);
            newListener.playIcon = (ImageView) inflate.findViewById(R.id.iv_share_icon);
            newListener.deleteIcon = (ImageView) inflate.findViewById(R.id.iv_camera_delete);
            // Preview keeps a 16:9 aspect ratio based on the screen width
            newListener.previewImage.setLayoutParams(new FrameLayout.LayoutParams(-1, (AppGlobals.screenWidth * 9) / 16));
            newListener.cloudIcon.setOnClickListener(newListener);
            newListener.previewImage.setOnClickListener(newListener);
            newListener.faceIcon.setOnClickListener(newListener);
            newListener.deleteIcon.setOnClickListener(newListener);
            newListener.moreIcon.setOnClickListener(newListener);
            newListener.avatarImage.setOnClickListener(newListener);
            // The tag is how the reuse branch and refreshStatus find this holder again.
            inflate.setTag(newListener);
            cameraCardListener = newListener;
            view = inflate;
        } else {
            cameraCardListener = (CameraCardListener) view.getTag();
            // Clears the sleep overlay on a recycled row. The offline path below never hides
            // frameView, so a row last used for a sleeping camera would otherwise keep the
            // overlay.
            cameraCardListener.frameView.setVisibility(View.GONE);
        }
        // The preview key is used as the view's tag. ImageTaskManager.loadBitmap makes the same
        // kind of check: it drops a late bitmap when the view's tag no longer equals the key it
        // loaded.
        cameraCardListener.previewImage.setTag(CameraUtils.getPreviewImageKey(camera));
        cameraCardListener.moreSettingFlag = moreSetting;
        // refreshStatus later reads this camera back from the holder's camera field.
        cameraCardListener.setCamera(camera);
        cameraCardListener.cameraNameText.setText(camera.getDeviceName());
        // Each share type sets all four icons, so a reused row never keeps
        // a stale icon. moreIcon shows when storage is supported or a cloud service is in use, and
        // is selected only for the latter.
        if (ESharedType.SHARE == camera.getShareType()) {
            cameraCardListener.moreIcon.setVisibility((camera.getSupportStore() == 1 || camera.getUsingCloudService() != null) ? View.VISIBLE : View.GONE);
            cameraCardListener.moreIcon.setSelected(camera.getUsingCloudService() != null);
            cameraCardListener.playIcon.setVisibility(View.VISIBLE);
            cameraCardListener.faceIcon.setVisibility(View.VISIBLE);
            cameraCardListener.deleteIcon.setVisibility(View.GONE);
        } else if (ESharedType.SHARED == camera.getShareType()) {
            cameraCardListener.moreIcon.setVisibility(View.GONE);
            cameraCardListener.playIcon.setVisibility(View.VISIBLE);
            cameraCardListener.faceIcon.setVisibility(View.GONE);
            cameraCardListener.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            cameraCardListener.moreIcon.setVisibility((camera.getSupportStore() == 1 || camera.getUsingCloudService() != null) ? View.VISIBLE : View.GONE);
            cameraCardListener.moreIcon.setSelected(camera.getUsingCloudService() != null);
            cameraCardListener.playIcon.setVisibility(View.GONE);
            cameraCardListener.faceIcon.setVisibility(View.VISIBLE);
            cameraCardListener.deleteIcon.setVisibility(View.GONE);
        }

        // The preview is requested under the same key that was just set as the view's tag.
        ImageCache.getInstance().showImage(context, CameraUtils.getPreviewImageKey(camera), cameraCardListener.previewImage);
        // The selected state of the status text marks the camera as online.
        cameraCardListener.statusText.setSelected(camera.isOnline());
        if (camera.isOnline()) {
            cameraCardListener.scrollingNameText.setVisibility(View.GONE);
            // A null Alexa state counts as awake. Only SLEEP switches the row to the sleep look:
            // the status text is hidden, the sleep drawable is shown, and the overlay is visible.
            if (camera.getAlexaState() == null || camera.getAlexaState() != EAlexaState.SLEEP) {
                cameraCardListener.frameView.setVisibility(View.GONE);
                cameraCardListener.statusText.setText(R.string.s_on);
                cameraCardListener.statusText.setVisibility(View.VISIBLE);
                cameraCardListener.cloudIcon.setBackgroundResource(R.drawable.camera_online_play);
            } else {
                cameraCardListener.statusText.setVisibility(View.GONE);
                cameraCardListener.cloudIcon.setBackgroundResource(R.drawable.home_sleep_mode);
                cameraCardListener.frameView.setVisibility(View.VISIBLE);
            }
        } else {
            // Example: three services with two set to GRANT_STATUS_TO_ACTIVATE give pendingCount
            // 2. Any nonzero count shows the scrolling tip, and the number itself is never
            // displayed.
            for (CloudRecordService cloudRecordService : camera.getActiveGrant().getCloudRecordServiceList()) {
                if (IntentKeys.GRANT_STATUS_TO_ACTIVATE.equals(cloudRecordService.get_grantStatus())) {
                    pendingCount++;
                }
            }
            if (pendingCount == 0) {
                cameraCardListener.scrollingNameText.setVisibility(View.GONE);
            } else {
                cameraCardListener.scrollingNameText.setVisibility(View.VISIBLE);
            }
            cameraCardListener.statusText.setVisibility(View.VISIBLE);
            // A camera on its first connection shows "connecting" instead of "off".
            if (camera.isFirstConnect()) {
                cameraCardListener.statusText.setText(R.string.basestation_status_connectting);
            } else {
                cameraCardListener.statusText.setText(R.string.s_off);
            }
            cameraCardListener.cloudIcon.setBackgroundResource(R.drawable.camera_unline_play);
        }
        // Both face views are tagged "<mac>_face". ImageTaskManager.loadFaceImage uses the same
        // key for the image cache and for its task map.
        cameraCardListener.avatarImage.setTag(camera.getMacAddr() + "_face");
        cameraCardListener.cameraIcon.setTag(camera.getMacAddr() + "_face");
        // Face views appear only when supportFaceAi equals 1. The cached face bitmap is used when
        // present; otherwise the placeholder drawable is decoded again on every bind.
        if (1 == camera.getSupportFaceAi()) {
            Bitmap bitmap = ImageCache.getInstance().get(camera.getMacAddr() + "_face");
            if (bitmap != null) {
                cameraCardListener.avatarImage.setImageBitmap(bitmap);
            } else {
                bitmap = BitmapUtils.decodeResource(context, R.drawable.home_device_face_empty);
                cameraCardListener.avatarImage.setImageBitmap(bitmap);
            }
            cameraCardListener.avatarImage.setVisibility(View.VISIBLE);
            ImageView imageView = cameraCardListener.cameraIcon;
            // The multi-face badge shows only for cameras that report several faces.
            imageView.setVisibility(camera.isMultiFace() ? View.VISIBLE : View.GONE);
        } else {
            cameraCardListener.avatarImage.setVisibility(View.GONE);
            cameraCardListener.cameraIcon.setVisibility(View.GONE);
        }
        // The tip text is set selected and asked for focus on every bind; a TextView marquee uses
        // these two states to scroll.
        cameraCardListener.scrollingNameText.setSelected(true);
        cameraCardListener.scrollingNameText.requestFocus();
        return view;
    }

    /**
     * Rebuilds only the status parts of an already bound row and returns early when the holder has
     * no camera. It follows bindCameraItem's status branch. Unlike that branch, it also clears the
     * overlay and the status selection when the camera is offline.
     */
    public static void refreshStatus(View view) {
        Camera camera = ((CameraCardListener) view.getTag()).camera;
        if (camera == null) {
            return;
        }
        // The polled result is written back onto the Camera, so later binds and refreshes show the
        // same state.
        camera.setOnline(camera.checkHandle(true));
        CameraCardListener cameraCardListener = (CameraCardListener) view.getTag();
        if (camera.isOnline()) {
            cameraCardListener.scrollingNameText.setVisibility(View.GONE);
            if (camera.getAlexaState() == null || camera.getAlexaState() != EAlexaState.SLEEP) {
                cameraCardListener.frameView.setVisibility(View.GONE);
                cameraCardListener.statusText.setText(R.string.s_on);
                cameraCardListener.statusText.setVisibility(View.VISIBLE);
                cameraCardListener.cloudIcon.setBackgroundResource(R.drawable.camera_online_play);
                cameraCardListener.statusText.setSelected(true);
                return;
            }
            // Sleep case: the status text is hidden and the sleep drawable and overlay take its
            // place.
            cameraCardListener.statusText.setVisibility(View.GONE);
            cameraCardListener.cloudIcon.setBackgroundResource(R.drawable.home_sleep_mode);
            cameraCardListener.frameView.setVisibility(View.VISIBLE);
            return;
        }
        // Same pending-activation count as in bindCameraItem; a nonzero value shows the scrolling
        // tip.
        int i = 0;
        for (CloudRecordService cloudRecordService : camera.getActiveGrant().getCloudRecordServiceList()) {
            if (IntentKeys.GRANT_STATUS_TO_ACTIVATE.equals(cloudRecordService.get_grantStatus())) {
                i++;
            }
        }
        if (i == 0) {
            cameraCardListener.scrollingNameText.setVisibility(View.GONE);
        } else {
            cameraCardListener.scrollingNameText.setVisibility(View.VISIBLE);
        }
        // Both are reset because this row may have been showing the online or sleep look before
        // the refresh.
        cameraCardListener.statusText.setSelected(false);
        cameraCardListener.frameView.setVisibility(View.GONE);
        if (camera.isFirstConnect()) {
            cameraCardListener.statusText.setText(R.string.basestation_status_connectting);
        } else {
            cameraCardListener.statusText.setText(R.string.s_off);
        }
        cameraCardListener.statusText.setVisibility(View.VISIBLE);
        cameraCardListener.cloudIcon.setBackgroundResource(R.drawable.camera_unline_play);
    }
}
