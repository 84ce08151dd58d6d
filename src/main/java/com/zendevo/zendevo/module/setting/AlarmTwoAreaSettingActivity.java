/*
 * Lets the user place up to two motion-detection rectangles over the camera's latest snapshot,
 * loads the current areas from the camera and writes edited ones back. create() binds the views,
 * reads the current camera from the application attributes, starts loadAreaConfig and shows the
 * snapshot or a default image. Areas move between the camera config and cropImageView on a
 * 0..10000 scale. loadAreaConfig converts them to pixels and remembers them in area1Rect and
 * area2Rect, and saveAreaConfig converts the view's frames back. onBackPressed compares the
 * current frames with the remembered ones and offers to save before leaving. showLoading,
 * hideLoading and showConnectFailed switch the loading overlay between its three states.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.DoorbellCropImageView;
import com.zendevo.zendevo.common.userwidget.SpecifyDetectionAreaDialog;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CameraUtils;
import com.ellara.sdk.ipc.MotionDetectConfig1;

import java.io.File;

public class AlarmTwoAreaSettingActivity extends BaseActivity {
    @BindView(R.id.cropImageView)
    DoorbellCropImageView cropImageView;

    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;

    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;

    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;

    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;

    @BindView(R.id.add_area)
    ImageView add_area;

    @BindView(R.id.delete_area)
    ImageView delete_area;

    @BindView(R.id.save_area)
    ImageView save_area;

    @BindView(R.id.img_comment_right)
    ImageView img_comment_right;

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.ly_comment_right)
    View ly_comment_right;

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    /**
     * (-1,-1,-1,-1) stands for an area with no loaded frame. It stays so unless loadAreaConfig
     * finds that area enabled. saveAreaConfig reads the same all -1 value from the view as an area
     * that is not set.
     */
    private RectF area1Rect = new RectF(-1, -1, -1, -1);
    private RectF area2Rect = new RectF(-1, -1, -1, -1);
    /**
     * Read once in create() and used by load, save and the snapshot path; may be null when no
     * camera attribute is set.
     */
    private Camera camera;
    private CameraOps configService;

    @Override
    public void create() {
        setContentView(R.layout.doorbell_alarm_area_zoom_view);
        // Binding must come before the next lines, which use the bound fields.
        ButterKnife.bind(this);
        mNavigateTitle.setText(getString(R.string.setting_specify_detect_area));
        mNavigateTitle.setText(R.string.setting_specify_detect_area);
        ly_comment_right.setVisibility(View.VISIBLE);
        img_comment_right.setImageResource(
                AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_topnav_help_nor : R.drawable.dm_topnav_help_nor);
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        // Must be set before loadAreaConfig, which calls it. If camera is null, that call returns
        // early without showing any loading state.
        configService = new ELLARAMethodImpl();
        loadAreaConfig(camera);
        loadCameraImage();

        // The help dialog appears automatically only while the preference reports false. The same
        // dialog can be opened later from the right header button.
        if (!new AppPrefs(this).isSpecifyDetectionAreaDialog()) {
            final Dialog dialog = new SpecifyDetectionAreaDialog(this, R.style.wifi_dialog);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
        }
    }

    private void loadCameraImage() {
        // The snapshot file is decoded only if it exists. A missing file or a failed decode both
        // fall back to the default background drawable.
        String path = CameraUtils.getSnapshotDir() + CameraUtils.getSnapshotFileName(camera) + ".jpg";
        File imgFile = new File(path);
        Bitmap myBitmap = null;

        if (imgFile.exists())
            myBitmap = BitmapUtils.decodeSampledFile(path, 1);

        if (myBitmap != null) {
            cropImageView.setImageBitmap(myBitmap);
        } else {
            Bitmap cameraBitmap =
                    BitmapUtils.decodeResource(this, R.drawable.camera_video_default_bg);
            cropImageView.setImageBitmap(cameraBitmap);
        }
        // Free ratio lets each frame take any width-to-height proportion.
        cropImageView.setCropMode(DoorbellCropImageView.CropMode.RATIO_FREE);
    }

    @Override
    public void onBackPressed() {
        boolean isFrameChange;
        RectF rect1 = cropImageView.getFrameRect1();
        RectF rect2 = cropImageView.getFrameRect2();
        // A change counts only when a frame differs in one of its four edges. Float equality is
        // exact, but an untouched frame keeps the very values loadAreaConfig gave it, so it still
        // compares equal. A null frame from the view is treated as unchanged.
        isFrameChange = !isSameRect(area1Rect, rect1) || !isSameRect(area2Rect, rect2);
        if (!isFrameChange) {
            super.onBackPressed();
        } else {
            showSaveConfirmDialog();
        }
    }

    /**
     * Reuses the generic confirm layout, so the "delete" views become Save and Exit. Save runs
     * saveAreaConfig, which closes the screen only after the camera accepts the change. Exit
     * closes without saving.
     */
    private void showSaveConfirmDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView deleteTitle = (TextView) dialog.findViewById(R.id.tv_delete_title);
        deleteTitle.setText(getString(R.string.the_edit_save_tip));
        TextView deleteOk = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView delete_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        deleteOk.setText(R.string.s_save);
        delete_cancel.setText(getString(R.string.exit));
        deleteOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                saveAreaConfig(camera, cropImageView.getFrameRect1(), cropImageView.getFrameRect2());
            }
        });
        delete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {
    }

    /**
     * Back from the header goes through onBackPressed, so the unsaved-change prompt still applies.
     * The conn-fail icon retries the load.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.imgv_conn_fail:
                loadAreaConfig(camera);
                break;
            case R.id.ly_comment_right:
                Dialog dialog = new SpecifyDetectionAreaDialog(this, R.style.wifi_dialog);
                dialog.show();
                break;
            case R.id.add_area:
                // Add and delete flip both buttons, so only one of the two actions is available at
                // a time.
                cropImageView.addArea();
                add_area.setEnabled(false);
                delete_area.setEnabled(true);
                break;
            case R.id.delete_area:
                cropImageView.deleteArea();
                add_area.setEnabled(true);
                delete_area.setEnabled(false);
                break;

            // Unlike the back path, this saves even when nothing changed.
            case R.id.save_area:
                saveAreaConfig(camera, cropImageView.getFrameRect1(),
                        cropImageView.getFrameRect2());
                break;
        }
    }

    /**
     * Leaves the overlay visible with the error text and retry icon and stops the spinner. Each
     * view is null-checked because the fields are nulled when the bindings are cleared, and camera
     * callbacks may still arrive after that.
     */
    public void showConnectFailed() {
        if (fl_loading != null)
            fl_loading.setVisibility(View.VISIBLE);
        if (popwindow != null)
            popwindow.showMessage(ly_include, R.string.failed_get_device_info);
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (tv_connect_error_describe != null)
            tv_connect_error_describe.setVisibility(View.VISIBLE);
        if (imgv_conn_fail != null)
            imgv_conn_fail.setVisibility(View.VISIBLE);
        hideProgress("");
    }

    /**
     * The linear interpolator keeps the rotation at constant speed, with no easing at each cycle.
     */
    public void showLoading() {
        showProgress();
        if (fl_loading != null)
            fl_loading.setVisibility(View.VISIBLE);
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.VISIBLE);
            Animation anim_rotate = AnimationUtils.loadAnimation(this,
                    R.anim.dialog_rotate);
            anim_rotate.setInterpolator(new LinearInterpolator());
            imgv_loading.startAnimation(anim_rotate);
        }
        if (tv_connect_error_describe != null)
            tv_connect_error_describe.setVisibility(View.GONE);
        if (imgv_conn_fail != null)
            imgv_conn_fail.setVisibility(View.GONE);
    }

    /**
     * Only the success path of loadAreaConfig calls this. Every failure path goes to
     * showConnectFailed instead.
     */
    public void hideLoading() {
        hideProgress("");
        if (fl_loading != null)
            fl_loading.setVisibility(View.GONE);
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (tv_connect_error_describe != null)
            tv_connect_error_describe.setVisibility(View.GONE);
        if (imgv_conn_fail != null)
            imgv_conn_fail.setVisibility(View.GONE);
    }

    /**
     * A null argument returns with no UI change. The request itself is made with the activity's
     * camera field.
     */
    public void loadAreaConfig(Camera camera) {
        if (camera == null) return;
        showLoading();

        configService.getMotionDetectConfig1(this.camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                // A missing result, or callbacks after the view was unbound, are shown as a
                // connection failure.
                if (cropImageView == null || result == null) {
                    showConnectFailed();
                    return;
                }

                MotionDetectConfig1.AreaInfo[] areaInfoArr = ((MotionDetectConfig1) result).area;
                if (areaInfoArr != null) {
                    // Area coordinates are on a 0..10000 scale relative to the view size
                    double oneUniteX = cropImageView.getWidth() * 1.0 / 10000;
                    double oneUniteY = cropImageView.getHeight() * 1.0 / 10000;
                    // Example: a 1000 px wide view gives oneUniteX = 0.1, so x = 2500 with width =
                    // 5000 maps to 250..750 px. Fractions are kept, so saving gives back the same
                    // values.
                    float x;
                    float y;
                    float endx;
                    float endy;
                    // Area 0 is applied only when it has positive width and height and enable is
                    // 1. Otherwise its frame and area1Rect are left as they were.
                    if (areaInfoArr.length > 0) {
                        if (areaInfoArr[0].width > 0 && areaInfoArr[0].height > 0 && areaInfoArr[0].enable == 1) {
                            x = (float) (areaInfoArr[0].x * oneUniteX);
                            y = (float) (areaInfoArr[0].y * oneUniteY);
                            endx = (float) (x + areaInfoArr[0].width * oneUniteX);
                            endy = (float) (y + areaInfoArr[0].height * oneUniteY);

                            RectF initRect = new RectF(x, y, endx, endy);
                            area1Rect = new RectF(x, y, endx, endy);
                            cropImageView.setFrameRect1(initRect);
                        }
                    }
                    // Area 2 uses the same rule as area 0, checked only when the array has a
                    // second entry.
                    if (areaInfoArr.length > 1) {
                        if (areaInfoArr[1].width > 0 && areaInfoArr[1].height > 0 && areaInfoArr[1].enable == 1) {
                            x = (float) (areaInfoArr[1].x * oneUniteX);
                            y = (float) (areaInfoArr[1].y * oneUniteY);
                            endx = (float) (x + areaInfoArr[1].width * oneUniteX);
                            endy = (float) (y + areaInfoArr[1].height * oneUniteY);

                            RectF initRect = new RectF(x, y, endx, endy);
                            area2Rect = new RectF(x, y, endx, endy);
                            cropImageView.setFrameRect2(initRect);
                        }
                    }

                    // When both areas are present, only delete is offered. In every other case,
                    // including a single area, only add is offered.
                    if (areaInfoArr.length > 1 && areaInfoArr[1].width > 0 && areaInfoArr[1].height > 0 && areaInfoArr[1].enable == 1
                            && areaInfoArr[0].width > 0 && areaInfoArr[0].height > 0 && areaInfoArr[0].enable == 1) {
                        delete_area.setEnabled(true);
                        add_area.setEnabled(false);
                    } else {
                        add_area.setEnabled(true);
                        delete_area.setEnabled(false);
                    }
                    hideLoading();
                } else {
                    showConnectFailed();
                }
            }

            @Override
            public void onFailure() {
                showConnectFailed();
            }

            @Override
            public void onError(Object message, int code) {
                showConnectFailed();
            }
        });
    }

    /**
     * Used only for change detection. A null on either side counts as equal, so it never triggers
     * the save prompt.
     */
    public boolean isSameRect(RectF rect1, RectF rect2) {
        if (rect1 == null || rect2 == null) {
            return true;
        }
        if (rect1.top == rect2.top
                && rect1.left == rect2.left
                && rect1.right == rect2.right
                && rect1.bottom == rect2.bottom)
            return true;
        return false;
    }

    public void saveAreaConfig(Camera camera, RectF rect1, RectF rect2) {
        // Returns silently, before any progress is shown, if the camera or its stored motion
        // config is missing. The parameter is not read; this.camera is used instead.
        if (this.camera == null || this.camera.getProductAllInfo() == null
                || this.camera.getDetectConfig() == null
                || this.camera.getDetectConfig().getMotionDetectConfig1() == null) return;

        MotionDetectConfig1 motionDetectConfig1 = this.camera.getDetectConfig().getMotionDetectConfig1();
        MotionDetectConfig1.AreaInfo[] areaInfos = motionDetectConfig1.area;
        // A config without areas gets two blank entries attached to it, so the two writes below
        // and the set call have slots to fill.
        if (areaInfos == null) {
            areaInfos = new MotionDetectConfig1.AreaInfo[2];
            areaInfos[0] = new MotionDetectConfig1.AreaInfo();
            areaInfos[1] = new MotionDetectConfig1.AreaInfo();
            motionDetectConfig1.area = areaInfos;
        }
        showProgress();
        // This is the inverse of the load scale. Example: a view 1000 px wide gives ratex = 10, so
        // a frame from 250 to 750 px saves x = 2500 and width = 5000, each rounded to an int.
        double ratex = 10000 * 1.0 / cropImageView.getWidth();
        double ratey = 10000 * 1.0 / cropImageView.getHeight();
        int x;
        int y;
        int width;
        int height;

        // An all -1 rect means no frame in the view. The entry is zeroed and disabled, which
        // loadAreaConfig later skips.
        if (rect1.left == -1 && rect1.top == -1 && rect1.right == -1 && rect1.bottom == -1) {
            areaInfos[0].x = 0;
            areaInfos[0].y = 0;
            areaInfos[0].width = 0;
            areaInfos[0].height = 0;
            areaInfos[0].enable = 0;
        } else {
            x = (int) Math.round(rect1.left * ratex);
            y = (int) Math.round(rect1.top * ratey);
            width = (int) Math.round((rect1.right - rect1.left) * ratex);
            height = (int) Math.round((rect1.bottom - rect1.top) * ratey);
            areaInfos[0].x = x;
            areaInfos[0].y = y;
            areaInfos[0].width = width;
            areaInfos[0].height = height;
            areaInfos[0].enable = 1;
        }

        if (rect2.left == -1 && rect2.top == -1 && rect2.right == -1 && rect2.bottom == -1) {
            areaInfos[1].x = 0;
            areaInfos[1].y = 0;
            areaInfos[1].width = 0;
            areaInfos[1].height = 0;
            areaInfos[1].enable = 0;
        } else {
            x = (int) Math.round(rect2.left * ratex);
            y = (int) Math.round(rect2.top * ratey);
            width = (int) Math.round((rect2.right - rect2.left) * ratex);
            height = (int) Math.round((rect2.bottom - rect2.top) * ratey);
            areaInfos[1].x = x;
            areaInfos[1].y = y;
            areaInfos[1].width = width;
            areaInfos[1].height = height;
            areaInfos[1].enable = 1;
        }

        // The edited config object itself is sent. Success closes the screen, while failure or
        // error keeps it open with a message so the user can retry.
        configService.setMotionDetectConfig1(this.camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                hideProgress("");
                finish();
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null) popwindow.showMessage(ly_include, R.string.set_fail);
            }

            @Override
            public void onError(Object message, int code) {
                hideProgress("");
                if (popwindow != null) popwindow.showMessage(ly_include, R.string.set_fail);
            }
        });
    }

}
