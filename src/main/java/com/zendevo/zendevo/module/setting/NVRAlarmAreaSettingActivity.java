/*
 * Lets the user pick a rectangular motion-detection area over a camera snapshot on a grid of 22
 * columns by 18 rows, and sends it to the device as one 22-bit mask per row. After the optional
 * help dialog closes, a one-shot layout listener loads the snapshot and turns the stored masks of
 * the current NVR's motion detect config into a frame on the crop view, through applyAreaBits and
 * then showAreaRect. Leaving the screen by back or by save goes through saveArea. saveArea packs
 * the frame with computeAreaBits and skips the request when the frame still equals selectedRect.
 * Otherwise it writes the config and exits once the callback reports success or failure.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.zendevo.zendevo.common.userwidget.NVRCropImageView;
import com.zendevo.zendevo.common.userwidget.SpecifyDetectionAreaDialog;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl2;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.ellara.sdk.nvr.MotionDetectConfig;

import java.io.File;

public class NVRAlarmAreaSettingActivity extends BaseActivity {

    /**
     * Frame last placed from the device's stored mask; saveArea compares against it to skip
     * sending an unchanged area.
     */
    private RectF selectedRect;

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.cropImageView)
    NVRCropImageView cropImageView;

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

    /**
     * Read from the application's "global_current_nvr" attribute in create; when null, the area is
     * neither loaded nor saved.
     */
    private NVR nvr;

    @Override
    public void create() {
        setContentView(R.layout.nvr_alarm_area_zoom_view);
        ButterKnife.bind(this);
        mNavigateTitle.setText(R.string.setting_specify_detect_area);

        ly_comment_right.setVisibility(View.VISIBLE);
        img_comment_right.setImageResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_topnav_help_nor : R.drawable.dm_topnav_help_nor);


        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        // When the preference returns false the help dialog is shown first and the layout listener
        // is registered only on its dismissal, so the area is drawn after the dialog closes;
        // otherwise registration happens at once.
        if (!new AppPrefs(this).isSpecifyDetectionAreaDialog()) {
            Dialog specifyDetectionAreaDialog = new SpecifyDetectionAreaDialog(this, R.style.wifi_dialog);
            specifyDetectionAreaDialog.show();
            specifyDetectionAreaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    registerLayoutListener();
                }
            });
        } else {
            registerLayoutListener();
        }
    }



    @Override
    public void destroy() {
        // Hides any progress indicator still showing from a pending save when the screen is torn
        // down.
        hideProgress("");
    }

    @OnClick({R.id.btn_navigate_left, R.id.imgv_conn_fail, R.id.ly_comment_right, R.id.ly_navigate_rightsave, R.id.btn_all_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                // Goes through the overridden onBackPressed, so the back arrow also runs saveArea
                // before the exit animation is set.
                onBackPressed();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_all_area:
                // Only changes the frame on screen; nothing is sent until save or back.
                cropImageView.selectFullArea();
                break;
            case R.id.ly_navigate_rightsave:
                saveArea();
                break;
            case R.id.ly_comment_right:
                SpecifyDetectionAreaDialog specifyDetectionAreaDialog = new SpecifyDetectionAreaDialog(this, R.style.wifi_dialog);
                specifyDetectionAreaDialog.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is routed through saveArea as well; the activity actually finishes through
        // super.onBackPressed inside saveArea or its save callbacks.
        saveArea();
    }

    public void showAreaRect(int x, int y, int w, int h) {

        if (null != imgv_loading) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (null != tv_connect_error_describe) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (null != imgv_conn_fail) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
        // Cell size in pixels uses integer division, so any remainder pixels lie beyond the last
        // full cell. Example: a width of 660 gives 30-pixel cells, and x=2, w=3 becomes left 60
        // and right 150.
        int width = cropImageView.getWidth() / 22;
        int height = cropImageView.getHeight() / 18;

        float left = x * width;
        float top = y * height;
        float right = x * width + w * width;
        float bottom = y * height + h * height;

        // A frame ending within 10 pixels of an edge is stretched to that edge, which covers the
        // remainder pixels. Example: a width of 670 gives 30-pixel cells; x=0, w=22 ends at 660,
        // which is 10 short, so right becomes 670.
        if ((cropImageView.getWidth() - right) <= 10) {
            right = cropImageView.getWidth();
        }
        if ((cropImageView.getHeight() - bottom) <= 10) {
            bottom = cropImageView.getHeight();
        }
        RectF rectF = new RectF(left, top, right, bottom);
        selectedRect = rectF;
        // Right or bottom is zero only when the cells give an empty extent from the origin, such
        // as x=0 with w=0, and then the whole image is selected instead.
        if (0 == right || 0 == bottom) {
            cropImageView.selectFullArea();
        } else {
            cropImageView.setFrameRect(rectF);
        }
    }

    /**
     * Converts the frame back to cells and packs each of the 18 rows into an int. Bit j holds
     * column j, because the string is built from column 21 down to 0. The lower end is inclusive
     * and the upper end exclusive, so x=2 with a width of 3 gives columns 2 to 4, binary 11100 =
     * 28. The largest row is 22 ones, which fits in an int.
     */
    private int[] computeAreaBits() {
        int widthBlock = cropImageView.getWidth() / 22;
        int heightBlock = cropImageView.getHeight() / 18;

        RectF frameRect = cropImageView.getFrameRect();
        float frameTop = frameRect.top;
        float frameLeft = frameRect.left;
        float frameRight = frameRect.right;
        float frameBottom = frameRect.bottom;

        // Pixels go back to cells by truncating division, mirroring showAreaRect. With 30-pixel
        // cells a frame from 60 to 150 gives x=2 and a width of 3, and a frame stretched from 0 to
        // 670 still gives 22 columns.
        int x = (int) (frameLeft / widthBlock);
        int y = (int) (frameTop / heightBlock);
        int frameWidth = (int) ((frameRight - frameLeft) / widthBlock);
        int frameHeight = (int) ((frameBottom - frameTop) / heightBlock);

        int[][] cells = new int[18][22];

        for (int i = 0; i < 18; i++) {
            for (int j = 0; j < 22; j++) {
                if (i >= y && i < y + frameHeight && j >= x && j < x + frameWidth) {
                    cells[i][j] = 1;
                } else {
                    cells[i][j] = 0;
                }
            }
        }

        int[] areaBits = new int[cells.length];
        for (int i = 0; i < cells.length; i++) {
            StringBuilder binary = new StringBuilder();
            for (int j = cells[0].length - 1; j >= 0; j--) {
                binary.append(cells[i][j]);
            }
            areaBits[i] = Integer.valueOf(binary.toString(), 2);
        }

        return areaBits;
    }

    /**
     * All four edges are compared by exact float equality; a null on either side counts as
     * different, so saveArea then sends the area.
     */
    public boolean isSameRect(RectF rect, RectF rect2) {
        return (rect != null && rect2 != null)
               && (rect.top == rect2.top && rect.left == rect2.left && rect.right == rect2.right
                   && rect.bottom == rect2.bottom);
    }

    private void loadSnapshot() {
        // The default background is set first, so the view shows it while the file is read on a
        // background thread.
        cropImageView.setImageResource(R.drawable.camera_video_default_bg);
        new Thread() {
            @Override
            public void run() {
                Bitmap temp = null;
                // Only reached after registerLayoutListener has checked the NVR and its config for
                // null. The file is named after the config's channel inside the NVR's snapshot
                // directory, and a missing file keeps the default image.
                String path = CameraUtils.getSnapshotDir(nvr) + nvr.getMotionDetectConfig().channel + ".jpg";
                File file = new File(path);
                if (file.exists()) {
                    temp = BitmapUtils.decodeSampledFile(path, 1);
                }

                if (null != cropImageView && null != temp && MediaFileUtil.getBitmapSize(temp) > 0) {
                    final Bitmap loaded = temp;
                    // The decoded bitmap is handed to the UI thread through post, since views may
                    // only be changed there; the view is checked again in case it is gone by then.
                    cropImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != cropImageView) {
                                cropImageView.setImageBitmap(loaded);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    private void applyAreaBits(int[] areaBits) {
        if (areaBits == null) {
            return;
        }

        // Each row's int is decoded least significant bit first, so bit j lands in column j,
        // matching computeAreaBits; for example 28 gives ones in columns 2, 3 and 4. Exactly the
        // first 18 entries are read, and an array shorter than 18 throws.
        int[][] data = new int[18][22];
        for (int i = 0; i < 18; i++) {
            int fb = areaBits[i];
            for (int j = 0; j < 22; j++) {
                data[i][j] = fb % 2;
                fb /= 2;
            }
        }

        int[][] squareSizes = CameraUtils.computeSquareSizes(data);

        int minLength = 0;
        int x = -1;
        int y = -1;

        // A row-major scan finds the first positive value. Its column and row become x and y, and
        // its value becomes the frame width in cells. If no value is positive, x and y stay -1 and
        // minLength stays 0.
        loop:
        for (int i = 0; i < squareSizes.length; i++) {
            for (int j = 0; j < squareSizes[0].length; j++) {
                if (squareSizes[i][j] > 0) {
                    minLength = squareSizes[i][j];
                    x = j;
                    y = i;
                    break loop;
                }
            }
        }
        int h = 0;
        if (-1 != x && -1 != y) {
            // count the rows from the first marked cell that still reach the square size
            for (int i = y; i < squareSizes.length; i++) {
                for (int j = x; j < squareSizes[0].length; j++) {
                    if (squareSizes[i][j] >= minLength && squareSizes[i][j] != 0) {
                        // Every row from y downward that holds a qualifying cell at column x or
                        // beyond adds one, even after a row without one, and the break counts each
                        // row only once.
                        h++;
                        break;
                    }
                }
            }

        } else {
            // With no marked cell the frame is sent as 0,0 with size 0, which showAreaRect turns
            // into a full-area selection.
            x = 0;
            y = 0;
        }

        showAreaRect(x, y, minLength, h);
    }

    private void saveArea() {
        RectF currentRect = cropImageView.getFrameRect();
        // Without a frame, an NVR or a config there is nothing to send, so the screen just closes.
        if (nvr == null || currentRect == null || nvr.getMotionDetectConfig() == null) {
            super.onBackPressed();
            return;
        }

        // An unchanged frame closes the screen without any request.
        if (selectedRect != null && isSameRect(selectedRect, currentRect)) {
            super.onBackPressed();
            return;
        }

        int[] result = computeAreaBits();
        // The progress indicator stays until a callback reaches onSaveSuccess or onSaveFailure.
        showProgress();
        final MotionDetectConfig md = nvr.getMotionDetectConfig();
        // The area is written into the shared config object before the request, and the previous
        // mask is put back if the save does not succeed.
        final int[] previousArea = md.area;
        md.area = result;
        new NvrMethodImpl2().setChannelMotionDetectConfig(nvr, md.channel, new NvrCallback() {
            @Override
            public void onSuccess(Object obj) {
                onSaveSuccess();
            }

            @Override
            public void onFailure(Object obj, int code) {
                md.area = previousArea;
                onSaveFailure();
            }

            @Override
            public void onError(Object obj, int errorCode) {
                md.area = previousArea;
                onSaveFailure();
            }
        });
    }

    private void registerLayoutListener() {
        // 为了得到view的layout之后的宽高，
        ViewTreeObserver vto = cropImageView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the snapshot and area are
                // applied once and not on every later layout pass.
                cropImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (nvr == null || nvr.getMotionDetectConfig() == null
                        || nvr.getMotionDetectConfig().area == null) {
                    return;
                }

                loadSnapshot();
                applyAreaBits(nvr.getMotionDetectConfig().area);
            }
        });
    }

    public void onSaveSuccess() {
        hideProgress("");
        // Leaves through the base class, bypassing this activity's onBackPressed so saveArea does
        // not run again.
        super.onBackPressed();
    }

    public void onSaveFailure() {
        hideProgress("");
        if (null != popwindow) {
            // The failure message is shown and the screen still closes; by now the config holds
            // the previous mask again.
            popwindow.showMessage(ly_include, R.string.set_fail);
        }
        super.onBackPressed();
    }
}
