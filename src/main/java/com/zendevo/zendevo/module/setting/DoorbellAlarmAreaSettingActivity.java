/*
 * Lets the user view and edit two rectangular detection areas drawn over the camera's stored
 * snapshot, then writes them back to the device. create loads the layout, binds the views, takes
 * the current camera and calls fetchAreaConfig. That method sends a getPolygonAreaConfig command,
 * pulls coordinates out of the tagged reply, scales them from device units to view pixels and
 * records them as the baselines savedRect1 and savedRect2. Saving converts the crop view's
 * rectangles back to device units, sends setPolygonAreaConfig and closes the screen on success.
 * Leaving by back compares the crop view with the baselines and asks whether to save if either
 * area changed.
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
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.DoorbellCropImageView;
import com.zendevo.zendevo.common.userwidget.SpecifyDetectionAreaDialog;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.log.AppLogger;

import java.io.File;

public class DoorbellAlarmAreaSettingActivity extends BaseActivity {

    /**
     * Taken from application-wide storage in create; when null, both fetch and save return without
     * sending anything.
     */
    private Camera camera;
    /**
     * Assigned in create before fetchAreaConfig, which needs it. Every command to the device goes
     * through it.
     */
    private CameraOps commandSender;

    /**
     * Source of the two frame rectangles read by save, by the back-press check and by the exit
     * prompt.
     */
    @BindView(R.id.cropImageView)
    DoorbellCropImageView cropImageView;

    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;

    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;

    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;

    /**
     * Overlay shared by the loading spinner and the connection-failure message; showLoading,
     * showConnectFailed and hideLoading switch which children are visible.
     */
    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;

    @BindView(R.id.add_area)
    ImageView add_area;

    @BindView(R.id.delete_area)
    ImageView delete_area;

    @BindView(R.id.save_area)
    ImageView save_area;

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;

    @BindView(R.id.ly_comment_right)
    View ly_comment_right;

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.img_comment_right)
    ImageView img_comment_right;

    @Override
    public void create() {

        setContentView(R.layout.doorbell_alarm_area_zoom_view);
        ButterKnife.bind(this);

        mNavigateTitle.setText(getString(R.string.setting_specify_detect_area));
        mNavigateTitle.setText(R.string.setting_specify_detect_area);
        ly_comment_right.setVisibility(View.VISIBLE);
        // themeStyle 0 selects the lm help icon, and any other value selects the dm icon.
        if (AppGlobals.appSetting.themeStyle == 0) {
            img_comment_right.setImageResource(R.drawable.lm_topnav_help_nor);
        } else {
            img_comment_right.setImageResource(R.drawable.dm_topnav_help_nor);
        }

        // The result is cast without a check; a null camera makes fetchAreaConfig return before
        // showing the loading overlay.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        this.commandSender = new ELLARAMethodImpl();

        // fetchAreaConfig sets the rectangles from its callback, while loadCropImage places the
        // snapshot in the same view.
        fetchAreaConfig(camera);
        loadCropImage();

        // The help dialog opens by itself only while this preference reads false; the title-bar
        // help button opens it on demand.
        if (!new AppPrefs(this).isSpecifyDetectionAreaDialog()) {
            final Dialog dialog = new SpecifyDetectionAreaDialog(this, R.style.wifi_dialog);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                }
            });
        }

    }

    /**
     * Any difference between the crop view's rectangles and the baselines opens the save prompt
     * instead of leaving. Because isSameRect treats null as equal, a null rectangle on either side
     * never triggers the prompt.
     */
    @Override
    public void onBackPressed() {
        if (!isSameRect(savedRect1, cropImageView.getFrameRect1()) || !isSameRect(savedRect2, cropImageView.getFrameRect2())) {
            showSaveConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void destroy() {
    }

    /**
     * One handler serves seven clickable views and is dispatched by view id.
     */
    @OnClick({R.id.btn_navigate_left, R.id.add_area, R.id.delete_area, R.id.save_area, R.id.ly_comment_right, R.id.imgv_conn_fail, R.id.ly_navigate_rightsave})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                // onBackPressed may open the save prompt rather than finish, and the transition
                // override still runs either way.
                onBackPressed();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.ly_comment_right:// Detection area help
                final Dialog dialog = new SpecifyDetectionAreaDialog(this, R.style.wifi_dialog);
                dialog.show();
                break;
            case R.id.add_area:
                // Add and delete flip each other's enabled state, so only one of the two is usable
                // at a time.
                cropImageView.addArea();
                add_area.setEnabled(false);
                delete_area.setEnabled(true);
                break;
            case R.id.delete_area:
                cropImageView.deleteArea();
                add_area.setEnabled(true);
                delete_area.setEnabled(false);
                break;
            case R.id.save_area:
                // Sends the current rectangles right away, without comparing them to the
                // baselines.
                sendAreaConfig(camera, cropImageView.getFrameRect1(), cropImageView.getFrameRect2());
                break;

            case R.id.imgv_conn_fail:
                // The retry icon shown by showConnectFailed runs the whole fetch again.
                fetchAreaConfig(camera);
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows the base progress indicator plus the overlay with a spinning icon, and hides any
     * earlier error so a retry starts clean. Each view is null-checked, so views that are not
     * bound are skipped.
     */
    public void showLoading() {
        super.showProgress();
        if (fl_loading != null) {
            fl_loading.setVisibility(View.VISIBLE);
        }
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.VISIBLE);
            // LinearInterpolator keeps the rotation speed constant.
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            imgv_loading.startAnimation(operatingAnim);
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the overlay up but swaps the spinner for the error text and retry icon. It posts the
     * failed_get_device_info message through popwindow when that exists, and ends the progress
     * indicator.
     */
    public void showConnectFailed() {
        if (fl_loading != null) {
            fl_loading.setVisibility(View.VISIBLE);
        }
        if (popwindow != null) {
            popwindow.showMessage(ly_include, R.string.failed_get_device_info);
        }
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
        }
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.VISIBLE);
        }
        hideProgress("");
    }

    /**
     * Removes the progress indicator and the whole overlay; it is called only after a reply has
     * been applied to the crop view.
     */
    public void hideLoading() {
        hideProgress("");
        if (fl_loading != null) {
            fl_loading.setVisibility(View.GONE);
        }
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the device's area configuration and applies it to the crop view. A parsed reply
     * with the view present ends in hideLoading. A failure callback, an error callback, a parse
     * exception or a null crop view ends in showConnectFailed.
     */
    public void fetchAreaConfig(Camera camera) {
        if (camera == null)
            return;
        showLoading();
        commandSender.sendCgiCommand(camera, "cmd=getPolygonAreaConfig", new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                String response = result.toString();
                AppLogger.logError("","getPolygonAreaConfig"+response);
                try {
                    // Each coordinate starts at -1, meaning absent, and stays that way when its
                    // tag pair is missing from the reply.
                    int x0 = -1;
                    int x1 = -1;
                    int x2 = -1;
                    int x3 = -1;
                    int x8 = -1;
                    int x9 = -1;
                    int x10 = -1;
                    int x11 = -1;

                    int y0 = -1;
                    int y1 = -1;
                    int y2 = -1;
                    int y3 = -1;
                    int y8 = -1;
                    int y9 = -1;
                    int y10 = -1;
                    int y11 = -1;

                    // The value is the text between the end of the first opening tag and the first
                    // closing tag, so "<X0>2500</X0>" gives 2500. The offset is the tag length: 4
                    // for one-digit indices, 5 for two-digit ones. Non-numeric text throws and
                    // ends in showConnectFailed.
                    if (response.contains("<X0>") && response.contains("</X0>")) {
                        x0 = Integer.parseInt(response.substring(response.indexOf("<X0>") + 4, response.indexOf("</X0>")));
                    }
                    // The closing '>' in each tag stops "<X1>" from matching inside "<X10>".
                    if (response.contains("<X1>") && response.contains("</X1>")) {
                        x1 = Integer.parseInt(response.substring(response.indexOf("<X1>") + 4, response.indexOf("</X1>")));
                    }
                    if (response.contains("<X2>") && response.contains("</X2>")) {
                        x2 = Integer.parseInt(response.substring(response.indexOf("<X2>") + 4, response.indexOf("</X2>")));
                    }
                    if (response.contains("<X3>") && response.contains("</X3>")) {
                        x3 = Integer.parseInt(response.substring(response.indexOf("<X3>") + 4, response.indexOf("</X3>")));
                    }
                    if (response.contains("<X8>") && response.contains("</X8>")) {
                        x8 = Integer.parseInt(response.substring(response.indexOf("<X8>") + 4, response.indexOf("</X8>")));
                    }
                    if (response.contains("<X9>") && response.contains("</X9>")) {
                        x9 = Integer.parseInt(response.substring(response.indexOf("<X9>") + 4, response.indexOf("</X9>")));
                    }
                    if (response.contains("<X10>") && response.contains("</X10>")) {
                        x10 = Integer.parseInt(response.substring(response.indexOf("<X10>") + 5, response.indexOf("</X10>")));
                    }
                    if (response.contains("<X11>") && response.contains("</X11>")) {
                        x11 = Integer.parseInt(response.substring(response.indexOf("<X11>") + 5, response.indexOf("</X11>")));
                    }

                    if (response.contains("<Y0>") && response.contains("</Y0>")) {
                        y0 = Integer.parseInt(response.substring(response.indexOf("<Y0>") + 4, response.indexOf("</Y0>")));
                    }
                    if (response.contains("<Y1>") && response.contains("</Y1>")) {
                        y1 = Integer.parseInt(response.substring(response.indexOf("<Y1>") + 4, response.indexOf("</Y1>")));
                    }
                    if (response.contains("<Y2>") && response.contains("</Y2>")) {
                        y2 = Integer.parseInt(response.substring(response.indexOf("<Y2>") + 4, response.indexOf("</Y2>")));
                    }
                    if (response.contains("<Y3>") && response.contains("</Y3>")) {
                        y3 = Integer.parseInt(response.substring(response.indexOf("<Y3>") + 4, response.indexOf("</Y3>")));
                    }
                    if (response.contains("<Y8>") && response.contains("</Y8>")) {
                        y8 = Integer.parseInt(response.substring(response.indexOf("<Y8>") + 4, response.indexOf("</Y8>")));
                    }
                    if (response.contains("<Y9>") && response.contains("</Y9>")) {
                        y9 = Integer.parseInt(response.substring(response.indexOf("<Y9>") + 4, response.indexOf("</Y9>")));
                    }
                    if (response.contains("<Y10>") && response.contains("</Y10>")) {
                        y10 = Integer.parseInt(response.substring(response.indexOf("<Y10>") + 5, response.indexOf("</Y10>")));
                    }
                    if (response.contains("<Y11>") && response.contains("</Y11>")) {
                        y11 = Integer.parseInt(response.substring(response.indexOf("<Y11>") + 5, response.indexOf("</Y11>")));
                    }

                    if (cropImageView != null) {
                        // Device coordinates are in 1/10000 of the image size
                        double vx = 1.0 * cropImageView.getWidth() / 10000;
                        double vy = 1.0 * cropImageView.getHeight() / 10000;
                        // The baselines are first set from the raw values. With all four absent,
                        // this is the (-1,-1,-1,-1) sentinel that sendAreaConfig treats as no
                        // area. A baseline is replaced by its scaled rectangle below only when all
                        // four of that rectangle's coordinates are present.
                        savedRect1 = new RectF(x0, y0, x2, y2);
                        savedRect2 = new RectF(x8, y8, x10, y10);

                        // Only points 8 and 10 define the second rectangle, as its top-left and
                        // bottom-right corners. Example: a view width of 1000 gives vx 0.1, so X8
                        // 2500 becomes left 250.
                        if (x8 != -1 && x10 != -1 && y8 != -1 && y10 != -1) {
                            RectF rect2 = new RectF((float) (x8 * vx),
                                    (float) (y8 * vy),
                                    (float) (x10 * vx),
                                    (float) (y10 * vy));

                            // The baseline is a separate RectF from the one handed to the crop
                            // view.
                            savedRect2 = new RectF(rect2.left, rect2.top, rect2.right, rect2.bottom);
                            cropImageView.setFrameRect2(rect2);
                        }

                        if (x0 != -1 && x2 != -1 && y0 != -1 && y2 != -1) {
                            RectF rect1 = new RectF((float) (x0 * vx),
                                    (float) (y0 * vy),
                                    (float) (x2 * vx),
                                    (float) (y2 * vy));
                            savedRect1 = new RectF(rect1.left, rect1.top, rect1.right, rect1.bottom);
                            cropImageView.setFrameRect1(rect1);
                        }

                        // Delete is offered only when both rectangles came back; otherwise add is
                        // offered, matching the toggling in onClick.
                        if (x0 != -1 && x2 != -1 && y0 != -1 && y2 != -1
                                && x8 != -1 && x10 != -1 && y8 != -1 && y10 != -1) {
                            delete_area.setEnabled(true);
                            add_area.setEnabled(false);
                        } else {
                            add_area.setEnabled(true);
                            delete_area.setEnabled(false);
                        }
                        hideLoading();
                        // Returning here skips the showConnectFailed call that every other path
                        // out of the try block reaches.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showConnectFailed();
            }

            @Override
            public void onFailure() {
                showConnectFailed();
            }

            @Override
            public void onError(Object error, int errcode) {
                showConnectFailed();
            }
        });
    }

    /**
     * Baselines for the change check in onBackPressed; -1 on all four sides means no area.
     */
    private RectF savedRect1 = new RectF(-1, -1, -1, -1);
    private RectF savedRect2 = new RectF(-1, -1, -1, -1);

    /**
     * Compares all four sides exactly as floats; a null on either side counts as equal.
     */
    public boolean isSameRect(RectF orgFrameRect, RectF newFrameRect) {
        if (orgFrameRect == null || newFrameRect == null)
            return true;

        return orgFrameRect.top == newFrameRect.top
                && orgFrameRect.left == newFrameRect.left
                && orgFrameRect.right == newFrameRect.right
                && orgFrameRect.bottom == newFrameRect.bottom;
    }

    /**
     * Converts both view rectangles to device units, sends them as one setPolygonAreaConfig
     * command and closes the screen on success. On failure the screen stays open with a message,
     * so the user can retry or leave. Only showProgress is used here, not the loading overlay.
     */
    public void sendAreaConfig(final Camera camera, RectF frameRect1, RectF frameRect2) {
        if (camera == null)
            return;
        // Loading
        showProgress();

        int x0 = -1;
        int x1 = -1;
        int x2 = -1;
        int x3 = -1;
        int x8 = -1;
        int x9 = -1;
        int x10 = -1;
        int x11 = -1;

        int y0 = -1;
        int y1 = -1;
        int y2 = -1;
        int y3 = -1;
        int y8 = -1;
        int y9 = -1;
        int y10 = -1;
        int y11 = -1;

        // Inverse of the fetch scaling, rounded to the nearest unit. Example: width 1080 gives vx ≈
        // 9.259, so left 100 becomes 926 (from 925.9).
        double vx = 10000.0 / cropImageView.getWidth();
        double vy = 10000.0 / cropImageView.getHeight();

        // A rectangle with all sides at -1 is sent as eight -1 values; any other rectangle is sent
        // as four corner points.
        if (frameRect1.left == -1 && frameRect1.top == -1 && frameRect1.right == -1 && frameRect1.bottom == -1) {
            x0 = -1;
            y0 = -1;
            x2 = -1;
            y2 = -1;
            x1 = -1;
            y1 = -1;
            x3 = -1;
            y3 = -1;
        } else {
            // Corners run clockwise from the top-left: point 0 (left, top), 1 (right, top), 2
            // (right, bottom), 3 (left, bottom). The second area uses points 8 to 11 in the same
            // order.
            x0 = (int) Math.round(frameRect1.left * vx);
            y0 = (int) Math.round(frameRect1.top * vy);
            x2 = (int) Math.round(frameRect1.right * vx);
            y2 = (int) Math.round(frameRect1.bottom * vy);
            x1 = (int) Math.round(frameRect1.right * vx);
            y1 = (int) Math.round(frameRect1.top * vy);
            x3 = (int) Math.round(frameRect1.left * vx);
            y3 = (int) Math.round(frameRect1.bottom * vy);
        }

        if (frameRect2.left == -1 && frameRect2.top == -1 && frameRect2.right == -1 && frameRect2.bottom == -1) {
            x8 = -1;
            y8 = -1;
            x10 = -1;
            y10 = -1;
            x9 = -1;
            y9 = -1;
            x11 = -1;
            y11 = -1;
        } else {
            x8 = (int) Math.round(frameRect2.left * vx);
            y8 = (int) Math.round(frameRect2.top * vy);
            x10 = (int) Math.round(frameRect2.right * vx);
            y10 = (int) Math.round(frameRect2.bottom * vy);
            x9 = (int) Math.round(frameRect2.right * vx);
            y9 = (int) Math.round(frameRect2.top * vy);
            x11 = (int) Math.round(frameRect2.left * vx);
            y11 = (int) Math.round(frameRect2.bottom * vy);
        }

        // Points 4-7 and 12-15 are always sent as -1, so the command carries only the two
        // four-point areas.
        String cmd = "cmd=setPolygonAreaConfig"
                + "&X0=" + x0 + "&Y0=" + y0
                + "&X1=" + x1 + "&Y1=" + y1
                + "&X2=" + x2 + "&Y2=" + y2
                + "&X3=" + x3 + "&Y3=" + y3
                + "&X8=" + x8 + "&Y8=" + y8
                + "&X9=" + x9 + "&Y9=" + y9
                + "&X10=" + x10 + "&Y10=" + y10
                + "&X11=" + x11 + "&Y11=" + y11
                + "&X4=-1&Y4=-1" + "&X5=-1&Y5=-1" + "&X6=-1&Y6=-1" + "&X7=-1&Y7=-1"
                + "&X12=-1&Y12=-1" + "&X13=-1&Y13=-1" + "&X14=-1&Y14=-1" + "&X15=-1&Y15=-1";
        commandSender.sendCgiCommand(camera, cmd, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                // Success closes the screen directly, which also completes a save started from the
                // exit prompt.
                hideProgress("");
                finish();
            }

            @Override
            public void onFailure() {
                // A failed save leaves the screen and the edits in place.
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }

            @Override
            public void onError(Object error, int errcode) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }
        });
    }

    /**
     * Shows the camera's stored snapshot from the image directory, falling back to a bundled
     * default when the file is absent or decoding returns null, then sets the RATIO_FREE crop
     * mode.
     */
    private void loadCropImage() {
        String devpath = CameraUtils.getImageDir() + CameraUtils.getImageName(camera) + ".jpg";
        Bitmap bitmap = null;
        if ((new File(devpath)).exists()) {
            bitmap = BitmapUtils.decodeSampledFile(devpath, 1);
        }
        if (bitmap != null) {
            cropImageView.setImageBitmap(bitmap);
        } else {
            Bitmap defaultBitmap = BitmapUtils.decodeResource(this, R.drawable.camera_video_default_bg);
            cropImageView.setImageBitmap(defaultBitmap);
        }
        cropImageView.setCropMode(DoorbellCropImageView.CropMode.RATIO_FREE);
    }


    /**
     * Confirmation shown on back when an area changed, reusing the generic confirm layout with its
     * buttons relabelled. Save sends the areas and leaves only if the send succeeds; exit finishes
     * at once and drops the edits.
     */
    private void showSaveConfirmDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();

        TextView tv_delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        tv_delete_title.setText(getString(R.string.the_edit_save_tip));

        TextView button1 = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView button2 = (TextView) dialog.findViewById(R.id.delete_cancel);
        button1.setText(R.string.s_save);
        button2.setText(getString(R.string.exit));

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sendAreaConfig(camera, cropImageView.getFrameRect1(), cropImageView.getFrameRect2());
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

    }

}
