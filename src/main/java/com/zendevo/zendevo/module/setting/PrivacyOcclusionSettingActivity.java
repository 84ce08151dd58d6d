/*
 * Lets the user place, remove and save one privacy-mask rectangle over a camera snapshot, talking
 * to the camera through a CameraOps instance. create binds the views and loads the camera's last
 * snapshot, or a default image, into the crop view. It then calls checkEnableState, which asks the
 * camera whether masking is on; only when it is does loadAreaConfig fetch the saved area and draw
 * it. Saving is a chain: saveEnableState sends an on/off flag taken from the first area's
 * coordinates, and only after it succeeds does saveAreaConfig send the area as JSON and finish the
 * activity. The callbacks share the occlusionInfo and camera fields, and they move the loading
 * overlay between its loading, error and hidden states.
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
import com.zendevo.zendevo.common.userwidget.PrivacyOcclusionCropImageView;
import com.zendevo.zendevo.common.userwidget.SpecifyDetectionAreaDialog;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.PriacyOcclusionInfo;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CameraUtils;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

public class PrivacyOcclusionSettingActivity extends BaseActivity {

    /**
     * Stays null until loadAreaConfig parses a saved area, so it is null whenever masking is
     * reported off or the fetch fails. It is passed unchanged to cropImageView.getOcclusionInfo
     * when saving.
     */
    private PriacyOcclusionInfo occlusionInfo;
    private CameraOps settingApi;
    /**
     * Read from the application's global_current_camera attribute in create. Every method here
     * that contacts the camera returns early without a request when it is null.
     */
    private Camera camera;

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.cropImageView)
    PrivacyOcclusionCropImageView cropImageView;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;
    @BindView(R.id.add_area)
    ImageView add_area;
    @BindView(R.id.delete_area)
    ImageView delete_area;
    @BindView(R.id.save_area)
    ImageView save_area;

    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;
    @BindView(R.id.ly_comment_right)
    View ly_comment_right;
    @BindView(R.id.img_comment_right)
    ImageView img_comment_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        // The layout must be set before ButterKnife.bind, or the required-view lookups cannot find
        // their ids.
        setContentView(R.layout.alarm_privacy_occlusion_zoom_view);
        ButterKnife.bind(this);
        mNavigateTitle.setText(R.string.privacy_mask);
        // settingApi must exist before checkEnableState runs below, because that method calls it
        // at once.
        settingApi = new ELLARAMethodImpl();

        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        ly_comment_right.setVisibility(View.VISIBLE);
        int themeStyle = AppGlobals.appSetting.themeStyle;
        // A themeStyle of 0 picks the lm help icon; any other value picks the dm icon.
        img_comment_right.setImageResource(themeStyle == 0 ? R.drawable.lm_topnav_help_nor : R.drawable.dm_topnav_help_nor);

        // Must run after camera is assigned, because the snapshot file name is derived from the
        // camera.
        loadCropImage();
        checkEnableState(camera);
        AppPrefs appPrefs = new AppPrefs(this);
        boolean isSpecifyDetectionAreaDialog = appPrefs.isSpecifyDetectionAreaDialog();
        // The help dialog opens automatically only while the preference reads false. The help
        // button can reopen it at any time.
        if (!isSpecifyDetectionAreaDialog) {
            final Dialog dialog = new SpecifyDetectionAreaDialog(this, R.style.wifi_dialog);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
    }

    /**
     * 加载图片裁剪控件图片
     */
    private void loadCropImage() {
        // Builds the path as snapshot directory + the camera's snapshot name + .jpg and decodes it
        // with a sample value of 1 when the file exists.
        String path;
        Bitmap bm = null;
        path = CameraUtils.getSnapshotDir()
                + CameraUtils.getSnapshotName(camera) + ".jpg";
        File file = new File(path);
        if (file.exists()) {
            bm = BitmapUtils.decodeSampledFile(path, 1);
        }
        // 没有截图时使用默认背景图
        if (bm != null) {
            cropImageView.setImageBitmap(bm);
        } else {
            // Reached when the file is missing or decoding returned null, so the crop view always
            // gets some image.
            bm = BitmapUtils.decodeResource(this, R.drawable.camera_video_default_bg);
            cropImageView.setImageBitmap(bm);
        }

        cropImageView.setCropMode(PrivacyOcclusionCropImageView.CropMode.RATIO_FREE);
    }

    @Override
    public void destroy() {
        // Hides any progress indicator still showing, for example when a camera request has not
        // yet answered.
        hideProgress("");
    }

    @OnClick({R.id.btn_navigate_left, R.id.imgv_conn_fail, R.id.add_area, R.id.delete_area,
            R.id.save_area, R.id.ly_comment_right, R.id.ly_navigate_rightsave})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                // Goes through onBackPressed so that unsaved edits still trigger the exit prompt.
                onBackPressed();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.imgv_conn_fail:
                // The retry icon on the error view simply reruns the whole enable-state check.
                checkEnableState(camera);
                break;
            case R.id.ly_comment_right:
                new SpecifyDetectionAreaDialog(this, R.style.wifi_dialog).show();
                break;
            case R.id.add_area:
                // Add disables itself and enables delete, and delete does the reverse, so the
                // buttons allow one area at a time.
                cropImageView.addCropArea();
                add_area.setEnabled(false);
                delete_area.setEnabled(true);
                break;
            case R.id.delete_area:
                cropImageView.deleteCropArea();
                add_area.setEnabled(true);
                delete_area.setEnabled(false);
                break;
            case R.id.save_area:
                PriacyOcclusionInfo occlusionInfo = cropImageView.getOcclusionInfo(this.occlusionInfo);
                // Only the first area decides the flag. For example, x1=x2=y1=y2=0 sends 0
                // (masking off), while 10,40,20,60 sends 1.
                PriacyOcclusionInfo.AreaBean areaBean = occlusionInfo.area.get(0);
                if (areaBean.x1 == 0 && areaBean.x2 == 0 && areaBean.y1 == 0 && areaBean.y2 == 0) {
                    saveEnableState(camera, 0);
                } else {
                    saveEnableState(camera, 1);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 显示加载界面
     */
    public void showLoadingState() {
        // Shows the overlay with a spinning icon and hides the error text and retry icon. The
        // linear interpolator keeps the rotation at a constant speed.
        showProgress();
        if (fl_loading != null)
            fl_loading.setVisibility(View.VISIBLE);
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            imgv_loading.startAnimation(operatingAnim);

        }
        if (tv_connect_error_describe != null)
            tv_connect_error_describe.setVisibility(View.GONE);
        if (imgv_conn_fail != null)
            imgv_conn_fail.setVisibility(View.GONE);
    }

    /**
     * 显示加载失败
     */
    public void showLoadError() {
        // Leaves the overlay visible but swaps the spinner for the error text and retry icon. It
        // also shows a failure message when popwindow exists and hides the progress dialog.
        if (fl_loading != null)
            fl_loading.setVisibility(View.VISIBLE);
        if (popwindow != null) {
            popwindow.showMessage(ly_include, R.string.failed_get_device_info);
        }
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
     * 隐藏加载界面
     */
    public void hideLoadingState() {
        // Removes the overlay entirely, stopping the spinner and hiding the error views.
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
     * 获取隐私遮蔽开关状态
     */
    public void checkEnableState(Camera camera) {
        if (camera == null)
            return;
        // The loading overlay stays up until either loadAreaConfig or one of the error paths takes
        // it down.
        showLoadingState();
        settingApi.getPrivacyMaskConfig(camera.getHandlerNO(), new CameraCallback() {
            @Override
            public void onError(Object obj, int errorCode) {
                showLoadError();
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = (JSONObject) obj;
                    // A missing isEnable field, or a JSONException, falls through to
                    // showLoadError. Only a readable value returns early.
                    if (jsonObject != null && !jsonObject.isNull("isEnable")) {
                        int isEnable = jsonObject.getInt("isEnable");
                        // A value of 1 keeps the overlay and fetches the area. Any other value,
                        // such as 0, disables delete and shows the crop view without a saved area.
                        if (isEnable == 1) {
                            loadAreaConfig(camera);
                        } else {
                            delete_area.setEnabled(false);
                            hideLoadingState();
                        }
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showLoadError();
            }

            @Override
            public void onFailure() {
                showLoadError();
            }
        });
    }


    /**
     * 加载用户上次保存隐私遮蔽区域
     */
    public void loadAreaConfig(Camera camera) {
        if (camera == null)
            return;
        // Sends the same getPrivacyMaskConfig request as checkEnableState, but this time reads its
        // area array.
        settingApi.getPrivacyMaskConfig(camera.getHandlerNO(), new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = (JSONObject) result;
                    if (jsonObject != null && !jsonObject.isNull("area")) {
                        JSONArray area = jsonObject.getJSONArray("area");
                        if (area != null) {
                            // A fresh object replaces any earlier data, so only the latest
                            // response's areas are kept.
                            occlusionInfo = new PriacyOcclusionInfo();
                            occlusionInfo.setArea(new ArrayList<PriacyOcclusionInfo.AreaBean>());
                            for (int i = 0; i < area.length(); i++) {
                                // Each element must hold integer x1, x2, y1 and y2. A missing key
                                // throws JSONException, which ends in showLoadError.
                                JSONObject obj = (JSONObject) area.get(i);
                                int x1 = obj.getInt("x1");
                                int x2 = obj.getInt("x2");
                                int y1 = obj.getInt("y1");
                                int y2 = obj.getInt("y2");
                                occlusionInfo.area.add(new PriacyOcclusionInfo.AreaBean(x1, x2, y1, y2));
                            }
                            PriacyOcclusionInfo.AreaBean areaBean = occlusionInfo.area.get(0);
                            int x1 = areaBean.x1;
                            // An all-zero first area means nothing was saved, so only add is
                            // enabled. Otherwise the rectangle is drawn and only delete is
                            // enabled.
                            if (x1 == 0 && areaBean.x2 == 0 && areaBean.y1 == 0 && areaBean.y2 == 0) {
                                delete_area.setEnabled(false);
                                add_area.setEnabled(true);
                                hideLoadingState();
                            } else {
                                // The arguments are passed in the order x1, x2, y1, y2, the same
                                // order used for AreaBean.
                                cropImageView.setCropArea(x1, areaBean.x2, areaBean.y1, areaBean.y2);
                                delete_area.setEnabled(true);
                                add_area.setEnabled(false);
                                hideLoadingState();
                            }
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showLoadError();
            }

            @Override
            public void onError(Object obj, int errorCode) {
                showLoadError();
            }

            @Override
            public void onFailure() {
                showLoadError();
            }
        });
    }

    /**
     * Returns true when either rect is null, which onBackPressed treats as unchanged. Otherwise
     * all four edges must match exactly; for example, a left of 10.0 against 10.5 counts as
     * changed.
     */
    public boolean isSameFrame(RectF tempRect, RectF frameRect) {
        if (tempRect == null || frameRect == null)
            return true;
        return !(tempRect.top != frameRect.top || tempRect.left != frameRect.left ||
                tempRect.right != frameRect.right || tempRect.bottom != frameRect.bottom);
    }

    public void saveEnableState(Camera camera, final int enableState) {//1 表示开启遮挡头遮蔽功能
        if (camera == null)
            return;
        // The progress shown here stays up through saveAreaConfig, which does not show its own and
        // hides this one when it finishes.
        showProgress();
        settingApi.setPrivacyMaskEnabled(camera.getHandlerNO(), enableState, new CameraCallback() {
            @Override
            public void onError(Object obj, int errorCode) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                // The area is read from the crop view only after the flag is accepted, tagged with
                // the same flag and serialized with Gson for the second request.
                PriacyOcclusionInfo occlusionInfo = cropImageView.getOcclusionInfo(PrivacyOcclusionSettingActivity.this.occlusionInfo);
                occlusionInfo.setIsEnable(enableState);
                // Uses the activity's camera field rather than this method's parameter.
                saveAreaConfig(PrivacyOcclusionSettingActivity.this.camera, new Gson().toJson(occlusionInfo));
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }
        });
    }

    public void saveAreaConfig(Camera currentCamera, String result) {
        if (currentCamera == null)
            return;
        settingApi.setPrivacyMaskConfig(currentCamera.getHandlerNO(), result, new CameraCallback() {
            @Override
            public void onError(Object obj, int errorCode) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                hideProgress("");
                // The activity closes only after both requests succeed. On any failure it stays
                // open with a failure message so the user can try again.
                finish();
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Compares the crop view's temp frame with its current frame, and asks before leaving only
        // when they differ.
        if (isSameFrame(cropImageView.getTempFrameRect(), cropImageView.getFrameRect())) {
            super.onBackPressed();
        } else {
            showExitConfirmDialog();
        }
    }

    /**
     * 显示提示对话框
     */
    private void showExitConfirmDialog() {
        // Save applies the same first-area rule as the save button and closes the screen only if
        // both requests succeed. Exit discards the edits and finishes at once.
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();

        TextView tv_delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        tv_delete_title.setText(getString(R.string.the_edit_save_tip));

        TextView tv_delete_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_delete_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);

        tv_delete_ok.setText(R.string.s_save);
        tv_delete_cancel.setText(getString(R.string.exit));

        tv_delete_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before saving, so failures show through the activity's
                // own message rather than this dialog.
                dialog.dismiss();
                PriacyOcclusionInfo occlusionInfo = cropImageView.getOcclusionInfo(PrivacyOcclusionSettingActivity.this.occlusionInfo);
                PriacyOcclusionInfo.AreaBean areaBean = occlusionInfo.area.get(0);
                if (areaBean.x1 == 0 && areaBean.x2 == 0 && areaBean.y1 == 0 && areaBean.y2 == 0) {
                    saveEnableState(camera, 0);
                } else {
                    saveEnableState(camera, 1);
                }
            }
        });
        tv_delete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

}
