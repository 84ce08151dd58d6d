/*
 * Lets the user pick the part of a camera snapshot that motion detection watches, and saves it on
 * leaving. create binds the views and may show an explanatory dialog first, then asks
 * MotionDetectPresenter for the stored area and draws the snapshot into the crop view. Results
 * come back through the ViewCallback methods, either as a rect in 1/10000 units or as a 10x10 cell
 * range, and each is turned into pixels and kept in selectedRect. onBackPressed saves only when
 * the frame differs from selectedRect, as a rect or a grid bit mask depending on the camera, and
 * the save callbacks then close the screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CropImageView;
import com.zendevo.zendevo.common.userwidget.SpecifyDetectionAreaDialog;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.setting.presenter.MotionDetectPresenter;
import com.zendevo.zendevo.module.setting.view.ViewCallback;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CameraUtils;

import java.io.File;

public class AlarmAreaSettingActivity extends BaseActivity implements ViewCallback {
    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;
    @BindView(R.id.ly_comment_right)
    View ly_comment_right;
    @BindView(R.id.img_comment_right)
    ImageView img_comment_right;

    private Camera camera;
    private MotionDetectPresenter presenter;
    /**
     * This is the frame in view pixels as last loaded from the device, used to tell whether the
     * user changed anything. It stays null if loading failed, and a back press then takes the save
     * branch.
     */
    private RectF selectedRect;

    /**
     * Set by onAreaRectLoaded and sent back unchanged with saveAreaRect; it stays 0 when the area
     * arrived as a grid or did not load.
     */
    private int areaType = 0;

    // Encodes the frame rect as a 10x10 grid, one bit mask per row
    private int[] buildGridMask() {
        // Cell size in pixels: row is the cell width and column the cell height.
        int row = cropImageView.getWidth() / 10;
        int column = cropImageView.getHeight() / 10;
        RectF rect = cropImageView.getFrameRect();
        // Frame edges become cell indexes by truncating division. Example: a 500x400 view gives
        // 50x40 cells, and a frame from 100,80 to 300,200 gives left 2, top 2, width 4 and height
        // 3.
        int top = (int) (rect.top / column);
        int left = (int) (rect.left / row);
        int width = (int) ((rect.right - rect.left) / row);
        int height = (int) ((rect.bottom - rect.top) / column);
        int[][] yAry = new int[10][10];
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                // Both ends of each range are inclusive, so the example marks rows 2 to 5 and
                // columns 2 to 6, one cell more each way than width and height.
                if (i >= top && i <= top + height
                        && j >= left && j <= left + width) {
                    yAry[i][j] = 1;
                } else {
                    yAry[i][j] = 0;
                }
            }
        }
        int[] result = new int[10];
        int i = 0;
        while (i < yAry.length) {
            String resultStr = "";
            // Each row is read from column 9 down to column 0, so column j becomes bit j. In the
            // example, rows 2 to 5 read 0001111100, which is 124, and every other row is 0.
            for (int j = yAry[0].length - 1; j >= 0; j--) {
                resultStr += yAry[i][j];
            }
            result[i] = Integer.valueOf(resultStr, 2);
            i++;
        }
        return result;
    }

    /**
     * Shows the camera's saved snapshot, or a bundled default image when the file is missing or
     * does not decode, then lets the crop frame take any aspect ratio.
     */
    private void loadCropImage() {
        String filePath = CameraUtils.getSnapshotDir() + CameraUtils.getSnapshotName(camera) + ".jpg";
        Bitmap bitmap = null;
        File file = new File(filePath);
        if (file.exists()) {
            bitmap = BitmapUtils.decodeSampledFile(filePath, 1);
        }
        if (bitmap != null) {
            cropImageView.setImageBitmap(bitmap);
        } else {
            bitmap = BitmapUtils.decodeResource(this, R.drawable.camera_video_default_bg);
            cropImageView.setImageBitmap(bitmap);
        }
        cropImageView.setCropMode(CropImageView.CropMode.RATIO_FREE);
    }

    /**
     * Used when the loaded area is empty: only the OK button stays visible, and it just dismisses
     * the note.
     */
    private void showConfirmDialog() {
        Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView cancelTextview = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView okTextView = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView promptView = (TextView) dialog.findViewById(R.id.tv_delete_title);
        cancelTextview.setVisibility(View.GONE);
        okTextView.setText(R.string.payment_result_motion_alarm_ok);
        promptView.setText(R.string.detection_area_note);
        okTextView.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    @Override
    public void onAreaSaveSucceed() {
        hideProgress("");
        // Both save outcomes close the screen through the base class's back handling, skipping the
        // save logic in this class's onBackPressed.
        super.onBackPressed();
    }

    @Override
    public void onAreaSaveFailed() {
        hideProgress("");
        // A failed save still closes the screen after the message.
        if (popwindow != null) popwindow.showMessage(ly_include, R.string.set_fail);
        super.onBackPressed();
    }

    @Override
    public void onAreaLoadFailed() {
        // selectedRect stays unset here; the retry icon shown below reloads through onClick.
        if (popwindow != null) popwindow.showMessage(ly_include, R.string.failed_get_device_info);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        setContentView(R.layout.alarm_area_zoom_view);
        // setContentView must come first, because binding looks the ids up in the layout it
        // inflates and fails on any that are missing.
        ButterKnife.bind(this);

        mNavigateTitle.setText(R.string.setting_specify_detect_area);

        ly_comment_right.setVisibility(View.VISIBLE);
        img_comment_right
                .setImageResource(AppGlobals.appSetting.themeStyle == 0
                        ? R.drawable.lm_topnav_help_nor : R.drawable.dm_topnav_help_nor);

        presenter = new MotionDetectPresenter();
        // The presenter is attached before any load call and detached in destroy.
        presenter.attachView(this);
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        AppPrefs appPrefs = new AppPrefs(this);
        // When isSpecifyDetectionAreaDialog is false, the intro dialog comes first and loading
        // waits until it is dismissed; otherwise loading starts at once. Both paths run the same
        // three steps.
        boolean isShow = appPrefs.isSpecifyDetectionAreaDialog();
        if (!isShow) {
            SpecifyDetectionAreaDialog detectionDialog = new SpecifyDetectionAreaDialog(this, R.style.wifi_dialog);
            detectionDialog.show();
            detectionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showProgress();
                    presenter.loadMotionConfig(camera);
                    loadCropImage();
                }
            });
        } else {
            showProgress();
            presenter.loadMotionConfig(camera);
            loadCropImage();
        }

    }

    @Override
    public void onAreaRectLoaded(int x, int y, int width, int height, int areaType) {
        hideProgress("");
        AppLogger.logDebug("AreaSetting", "getArea-------x---->" + x);
        AppLogger.logDebug("AreaSetting", "getArea-------y---->" + y);
        AppLogger.logDebug("AreaSetting", "getArea---width---->" + width);
        AppLogger.logDebug("AreaSetting", "getArea---height--->" + height);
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
        // area values are given in 1/10000 of the view size
        double scaleX = (double) cropImageView.getWidth() / 10000.0;
        double scaleY = (double) cropImageView.getHeight() / 10000.0;
        // Example: a 1000x800 view with x 2500, y 5000, width 5000 and height 2500 gives scales
        // 0.1 and 0.08, so left 250, top 400, right 750 and bottom 600.
        int left = (int) (x * scaleX);
        int top = (int) (y * scaleY);
        int right = (int) (left + width * scaleX);
        int bottom = (int) (top + height * scaleY);
        selectedRect = new RectF(left, top, right, bottom);
        // A zero right or bottom edge, as an all-zero area gives, counts as no area set: the whole
        // image is selected and a note is shown, while selectedRect still holds the zero rect.
        if (right == 0 || bottom == 0) {
            cropImageView.selectFullArea();
            showConfirmDialog();
        } else {
            cropImageView.setFrameRect(selectedRect);
        }
        // Kept so the later save can send it back along with the new rect.
        this.areaType = areaType;
    }

    @Override
    public void destroy() {
        hideProgress("");
        presenter.detachView();
    }

    @Override
    public void onAreaLoadStarted() {
        // The spinner uses a linear interpolator so it turns at constant speed; the retry icon
        // stays hidden until a failure shows it again.
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            imgv_loading.startAnimation(operatingAnim);
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
        }
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAreaGridLoaded(int x, int y, int width, int height) {
        hideProgress("");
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

        // area values are given in cells of a 10x10 grid
        int scrollX = cropImageView.getWidth() / 10;
        int scrollY = cropImageView.getHeight() / 10;
        // Example: a 1000x800 view gives 100x80 cells, so x 2, y 3, width 4 and height 2 map to
        // 200,240 to 600,400. areaType is left as it was.
        float left = x * scrollX;
        float top = y * scrollY;
        float right = left + width * scrollX;
        float bottom = top + height * scrollY;
        selectedRect = new RectF(left, top, right, bottom);
        // Same empty-area rule as in onAreaRectLoaded.
        if (right == 0 || bottom == 0) {
            cropImageView.selectFullArea();
            showConfirmDialog();
        } else {
            cropImageView.setFrameRect(selectedRect);
        }
    }

    // MARK: - Events

    @Override
    public void onBackPressed() {
        // Without a camera and its product info nothing can be saved, so the back press is ignored
        // and the screen stays open.
        if (camera == null || camera.getProductAllInfo() == null) {
            return;
        }
        RectF rect = cropImageView.getFrameRect();
        // Cameras that take a rect area are handled here before the chip-type switch below.
        if (CameraUtils.supportsRectDetectArea(camera)) {
            // if the area was not changed, go back without saving
            if (selectedRect != null &&
                    presenter.isSameRect(selectedRect, rect)) {
                super.onBackPressed();
            } else {
                showProgress();
                // This reverses the load scaling. A 1000x800 view with a frame from 250,400 to
                // 750,600 gives left 2500, top 5000, width 5000 and height 2500.
                double scaleX = (double) 10000 / cropImageView.getWidth();
                double scaleY = (double) 10000 / cropImageView.getHeight();
                int left = (int) (rect.left * scaleX);
                int top = (int) (rect.top * scaleY);
                int width = (int) ((rect.right - rect.left) * scaleX);
                int height = (int) ((rect.bottom - rect.top) * scaleY);
                // The screen stays open here. It closes later, when onAreaSaveSucceed or
                // onAreaSaveFailed reports the result.
                presenter.saveAreaRect(camera, left, top, width, height, areaType);
            }
            return;
        }
        // Other cameras are handled by chip type: Hisi saves the 10x10 bit mask, Amba saves the
        // same 1/10000 rect as above, and any other chip type neither saves nor closes the screen.
        switch (CameraUtils.getChipType(camera.getProductAllInfo())) {
            case Hisi:
                int[] matrix = buildGridMask();
                if (selectedRect != null &&
                        presenter.isSameRect(selectedRect, rect)) {
                    super.onBackPressed();
                } else {
                    showProgress();
                    presenter.saveAreaMatrix(camera, matrix);
                }
                break;
            case Amba:
                if (selectedRect != null &&
                        presenter.isSameRect(selectedRect, rect)) {
                    super.onBackPressed();
                } else {
                    showProgress();
                    double scaleX = (double) 10000 / cropImageView.getWidth();
                    double scaleY = (double) 10000 / cropImageView.getHeight();
                    int left = (int) (rect.left * scaleX);
                    int top = (int) (rect.top * scaleY);
                    int width = (int) ((rect.right - rect.left) * scaleX);
                    int height = (int) ((rect.bottom - rect.top) * scaleY);
                    presenter.saveAreaRect(camera, left, top, width, height, areaType);
                }
                break;
            default:

                break;
        }

    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                // This goes through this class's onBackPressed, so the on-screen back button also
                // saves a changed area. The slide transition is applied whether or not the screen
                // actually closes.
                this.onBackPressed();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_all_area:
                // This only resets the frame; saving still waits for back.
                cropImageView.selectFullArea();
                break;
            case R.id.imgv_conn_fail:
                // Retry after a failed load.
                presenter.loadMotionConfig(camera);
                break;
            case R.id.ly_comment_right:
                // The help icon reopens the intro dialog, without the load that follows its
                // dismissal in create.
                SpecifyDetectionAreaDialog dialog = new SpecifyDetectionAreaDialog(this, R.style.wifi_dialog);
                dialog.show();
                break;
        }
    }
}
