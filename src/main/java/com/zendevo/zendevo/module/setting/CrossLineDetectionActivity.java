/*
 * Lets the user place a detection line over a camera snapshot, choose which way a crossing counts,
 * and write the result to the device. create binds the views, takes the current camera from the
 * application and calls initControl. initControl loads the background, links the direction radio
 * buttons to the line view and requests the device's config. The reply is parsed into the int
 * fields, scaled to view pixels and pushed into the view. saveCrossLine reverses the scaling,
 * recomputes the arrow end from the chosen direction and sends every field back. savedPoint1,
 * savedPoint2 and savedDrawMode hold the last loaded state so that onBackPressed can spot unsaved
 * edits.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CrossLineDetectionView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CameraUtils;

import java.io.File;

/**
 * Screen for editing the cross-line detection line and its crossing direction. Values read from
 * the device are held in the int fields and sent back as they are, apart from the line and the
 * arrow.
 */
public class CrossLineDetectionActivity extends BaseActivity {


    int enabled = 0;
    int linkage = 0;
    int snapInterval = 0;
    int sensitivity = 0;
    int triggerInterval = 0;
    int reserve = 0;
    /**
     * The line and arrow coordinates are in device units; saveCrossLine recomputes them from the
     * view before each send.
     */
    int startX = 0;
    int startY = 0;
    int endX = 0;
    int endY = 0;
    int arrowStartX = 0;
    int arrowStartY = 0;
    int arrowEndX = 0;
    int arrowEndY = 0;
    /**
     * Line endpoints as last loaded, in view pixels; they stay at (0, 0) until a reply arrives,
     * and onBackPressed compares the view's current points against them.
     */
    Point savedPoint1 = new Point();
    Point savedPoint2 = new Point();

    private Camera camera;
    private ELLARAMethodImpl configService;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.above_both)
    RadioButton aboveBoth;
    @BindView(R.id.crossing_from)
    RadioGroup crossingFrom;
    @BindView(R.id.crossLine_view)
    CrossLineDetectionView crossLineView;

    @BindView(R.id.crossing_from_a_to_b)
    RadioButton crossingFromAToB;
    @BindView(R.id.crossing_from_b_to_a)
    RadioButton crossingFromBToA;
    /**
     * Direction as read from the device: 0 for none, 1 for crossingFromAToB, 2 for
     * crossingFromBToA. onBackPressed compares the view's current mode against it.
     */
    private int savedDrawMode;

    @Override
    public void create() {
        // The layout must be set and bound before initControl, which uses the bound views; the
        // camera comes from the application-wide attribute store.
        setContentView(R.layout.activity_cross_line_detection);
        ButterKnife.bind(this);

        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        configService = new ELLARAMethodImpl();

        initControl();
    }

    private void loadBackground() {
        // The snapshot path is the photo directory plus a per-camera file name with a .jpg suffix.
        String cameraPhotoFile = CameraUtils.getPhotoDirectory() + CameraUtils.getPhotoFileName(camera) + ".jpg";
        Bitmap bitmap = null;
        if (new File(cameraPhotoFile).exists()) {
            bitmap = BitmapUtils.decodeSampledFile(cameraPhotoFile, 1);
        }
        // Falls back to the bundled default background when the file is missing or decoding
        // returns null, so the view always gets an image.
        if (bitmap != null) {
            crossLineView.setImageBitmap(bitmap);
        } else {
            bitmap = BitmapUtils.decodeResource(this, R.drawable.camera_video_default_bg);
            crossLineView.setImageBitmap(bitmap);
        }
    }

    private void initControl() {

        navigateTitle.setText(getString(R.string.specify_detection_line));

        loadBackground();

        // Maps the checked radio id to the view's draw mode, 1 or 2; any other id leaves the mode
        // as it was.
        crossingFrom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.crossing_from_a_to_b:
                        crossLineView.setDrawAL(1);
                        break;
                    case R.id.crossing_from_b_to_a:
                        crossLineView.setDrawAL(2);
                        break;
                    default:
                        break;
                }
            }
        });

        // Runs last, so the listener is already registered by the time the reply checks a button.
        getCrossLineConfig(camera);
    }

    /**
     * Does nothing when there is no camera; otherwise it shows progress and fills the fields, the
     * view and the saved baseline from the reply.
     */
    public void getCrossLineConfig(Camera camera) {
        if (camera == null)
            return;
        //查询配置的过程展示进度条
        showProgress();
        configService.sendCgiCommand(camera, "cmd=getCrossLineDetectConfig", new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                final String xml = data.toString();
                hideProgress("");
                AppLogger.logError("", "getCrossLineDetectConfig" + xml);
                try {
                    // Each value is the text between the first opening tag and the first closing
                    // tag, parsed as an int; for example "<endX>9000</endX>" gives 9000. When a
                    // tag pair is absent, that field keeps its previous value.
                    if (xml.contains("<isEnable>") && xml.contains("</isEnable>")) {
                        enabled = Integer.parseInt(xml.substring(xml.indexOf("<isEnable>") + "<isEnable>".length(), xml.indexOf("</isEnable>")));
                    }
                    if (xml.contains("<linkage>") && xml.contains("</linkage>")) {
                        linkage = Integer.parseInt(xml.substring(xml.indexOf("<linkage>") + "<linkage>".length(), xml.indexOf("</linkage>")));
                    }
                    if (xml.contains("<snapInterval>") && xml.contains("</snapInterval>")) {
                        snapInterval = Integer.parseInt(xml.substring(xml.indexOf("<snapInterval>") + "<snapInterval>".length(), xml.indexOf("</snapInterval>")));
                    }
                    if (xml.contains("<sensitivity>") && xml.contains("</sensitivity>")) {
                        sensitivity = Integer.parseInt(xml.substring(xml.indexOf("<sensitivity>") + "<sensitivity>".length(), xml.indexOf("</sensitivity>")));
                    }
                    if (xml.contains("<triggerInterval>") && xml.contains("</triggerInterval>")) {
                        triggerInterval = Integer.parseInt(xml.substring(xml.indexOf("<triggerInterval>") + "<triggerInterval>".length(), xml.indexOf("</triggerInterval>")));
                    }
                    if (xml.contains("<reserve>") && xml.contains("</reserve>")) {
                        reserve = Integer.parseInt(xml.substring(xml.indexOf("<reserve>") + "<reserve>".length(), xml.indexOf("</reserve>")));
                    }
                    if (xml.contains("<startX>") && xml.contains("</startX>")) {
                        startX = Integer.parseInt(xml.substring(xml.indexOf("<startX>") + "<startX>".length(), xml.indexOf("</startX>")));
                    }
                    if (xml.contains("<startY>") && xml.contains("</startY>")) {
                        startY = Integer.parseInt(xml.substring(xml.indexOf("<startY>") + "<startY>".length(), xml.indexOf("</startY>")));
                    }
                    if (xml.contains("<endX>") && xml.contains("</endX>")) {
                        endX = Integer.parseInt(xml.substring(xml.indexOf("<endX>") + "<endX>".length(), xml.indexOf("</endX>")));
                    }
                    if (xml.contains("<endY>") && xml.contains("</endY>")) {
                        endY = Integer.parseInt(xml.substring(xml.indexOf("<endY>") + "<endY>".length(), xml.indexOf("</endY>")));
                    }
                    if (xml.contains("<arrowStartX>") && xml.contains("</arrowStartX>")) {
                        arrowStartX = Integer.parseInt(xml.substring(xml.indexOf("<arrowStartX>") + "<arrowStartX>".length(), xml.indexOf("</arrowStartX>")));
                    }
                    if (xml.contains("<arrowStartY>") && xml.contains("</arrowStartY>")) {
                        arrowStartY = Integer.parseInt(xml.substring(xml.indexOf("<arrowStartY>") + "<arrowStartY>".length(), xml.indexOf("</arrowStartY>")));
                    }
                    if (xml.contains("<arrowEndX>") && xml.contains("</arrowEndX>")) {
                        arrowEndX = Integer.parseInt(xml.substring(xml.indexOf("<arrowEndX>") + "<arrowEndX>".length(), xml.indexOf("</arrowEndX>")));
                    }
                    if (xml.contains("<arrowEndY>") && xml.contains("</arrowEndY>")) {
                        arrowEndY = Integer.parseInt(xml.substring(xml.indexOf("<arrowEndY>") + "<arrowEndY>".length(), xml.indexOf("</arrowEndY>")));
                    }
                    // Device coordinates span 0..10000; scale them to the view size
                    double stretchRatioWidth = crossLineView.getWidth() / 10000.0;
                    // Example: with a 1000-pixel-wide view the width ratio is 0.1, so startX 2500
                    // becomes x 250; the int cast drops any fraction.
                    double stretchRatioHeigth = crossLineView.getHeight() / 10000.0;

                    savedPoint1.x = (int) (startX * stretchRatioWidth);
                    savedPoint1.y = (int) (startY * stretchRatioHeigth);
                    savedPoint2.x = (int) (endX * stretchRatioWidth);
                    savedPoint2.y = (int) (endY * stretchRatioHeigth);
                    // The view gets its own copies, so nothing it does to the points it receives
                    // can alter the baseline that onBackPressed compares against.
                    Point point1 = new Point(savedPoint1.x, savedPoint1.y);
                    Point point2 = new Point(savedPoint2.x, savedPoint2.y);
                    crossLineView.setPoint1(point1);
                    crossLineView.setPoint2(point2);
                    // Derive the crossing direction from where the arrow end lies relative to the line
                    int drawAl = 0;
                    // Line with one coordinate rising while the other falls: crossingFromAToB
                    // expects the arrow end at (startX, endY), and crossingFromBToA at (endX,
                    // startY). Example: start (1000, 8000) and end (9000, 2000) read as direction
                    // 1 when the arrow end is (1000, 2000).
                    if ((startX < endX && startY > endY) ||
                            (startX > endX && startY < endY)) {
                        if (arrowEndX == startX && arrowEndY == endY) {
                            drawAl = 1;
                        } else if (arrowEndX == endX && arrowEndY == startY) {
                            drawAl = 2;
                        }
                    } else if ((startX < endX && startY < endY) ||
                            (startX > endX && startY > endY)) {
                        // The other diagonal case, where the two corners swap roles compared with
                        // the branch above.
                        if (arrowEndX == endX && arrowEndY == startY) {
                            drawAl = 1;
                        } else if (arrowEndX == startX && arrowEndY == endY) {
                            drawAl = 2;
                        }
                    } else if (startX == endX && startY < endY) {
                        // Vertical line with y increasing from start to end: the arrow end sits
                        // one unit off the line in x, +1 for direction 1 and -1 for direction 2,
                        // at the arrow start's y.
                        if (arrowEndX == endX + 1 && arrowEndY == arrowStartY) {
                            drawAl = 1;
                        } else if (arrowEndX == startX - 1 && arrowEndY == arrowStartY) {
                            drawAl = 2;
                        }
                    } else if (startX == endX && startY > endY) {
                        // Vertical line with y decreasing: the x offsets flip sign.
                        if (arrowEndX == endX - 1 && arrowEndY == arrowStartY) {
                            drawAl = 1;
                        } else if (arrowEndX == startX + 1 && arrowEndY == arrowStartY) {
                            drawAl = 2;
                        }
                    } else if (startY == endY && startX < endX) {
                        // Horizontal lines use a one-unit y offset at the arrow start's x; the
                        // sign depends on whether x grows or shrinks from start to end.
                        if (arrowEndX == arrowStartX && arrowEndY == startY - 1) {
                            drawAl = 1;
                        } else if (arrowEndX == arrowStartX && arrowEndY == endY + 1) {
                            drawAl = 2;
                        }
                    } else if (startY == endY && startX > endX) {
                        if (arrowEndX == arrowStartX && arrowEndY == startY + 1) {
                            drawAl = 1;
                        } else if (arrowEndX == arrowStartX && arrowEndY == endY - 1) {
                            drawAl = 2;
                        }
                    }

                    // If nothing matches, for example when start equals end or the arrow end fits
                    // none of the patterns, drawAl stays 0 and no button is checked.
                    if (drawAl == 1) {
                        crossingFromAToB.setChecked(true);
                    } else if (drawAl == 2) {
                        crossingFromBToA.setChecked(true);
                    }

                    // Checking a button above can also fire the group listener. The explicit
                    // setDrawAL still matters for mode 0, which no button stands for.
                    savedDrawMode = drawAl;
                    crossLineView.setDrawAL(drawAl);

                } catch (Exception e) {
                    // A parse or substring error lands here. Fields parsed before the error keep
                    // their new values, but the view and the baseline are left untouched.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure() {
                // Failure and error are handled alike: the progress shown at the start is hidden,
                // and a message appears if the popup exists.
                hideProgress("");

                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                }
            }

            @Override
            public void onError(Object data, int errorCode) {
                hideProgress("");

                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                }
            }
        });
    }

    /**
     * Sends every field as a query string. Only a success finishes the screen, so after a failure
     * the user stays on it and can try again.
     */
    public void setCrossLineConfig(Camera camera) {
        if (camera == null)
            return;

        showProgress();
        // enabled is sent under the name isEnable; the other names match the tags read in
        // getCrossLineConfig.
        String cmd = "cmd=setCrossLineDetectConfig" +
                "&isEnable=" + enabled +
                "&linkage=" + linkage +
                "&snapInterval=" + snapInterval +
                "&sensitivity=" + sensitivity +
                "&triggerInterval=" + triggerInterval +
                "&reserve=" + reserve +
                "&startX=" + startX +
                "&startY=" + startY +
                "&endX=" + endX +
                "&endY=" + endY +
                "&arrowStartX=" + arrowStartX +
                "&arrowStartY=" + arrowStartY +
                "&arrowEndX=" + arrowEndX +
                "&arrowEndY=" + arrowEndY;
        configService.sendCgiCommand(camera, cmd, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                hideProgress("");
                final String xml = data.toString();
                finish();
                AppLogger.logError("", "setCrossLineDetectConfig" + xml);
            }

            @Override
            public void onFailure() {
                hideProgress("");

                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                }
            }

            @Override
            public void onError(Object data, int errorCode) {
                hideProgress("");

                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                }
            }
        });
    }

    /**
     * Reads the edited line, the arrow start and the direction from the view, converts them to
     * device units and sends them.
     */
    private void saveCrossLine() {
        Point start = crossLineView.getPoint1();
        Point end = crossLineView.getPoint2();
        Point arrow = crossLineView.getPoint3();
        int drawAl = crossLineView.getDrawAL();
        // Without a chosen direction nothing is sent, and a message is shown instead.
        if (drawAl == 0) {
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.failed_get_device_info);
            }
            return;
        }

        // Convert view coordinates to the device's 0..10000 range
        double stretchRatioWidth = 10000.0 / crossLineView.getWidth();
        // Example: a 1000-pixel-wide view gives a ratio of 10.0, so x 250 maps back to 2500, the
        // inverse of the load scaling up to truncation.
        double stretchRatioHeigth = 10000.0 / crossLineView.getHeight();
        startX = (int) (start.x * stretchRatioWidth);
        startY = (int) (start.y * stretchRatioHeigth);
        endX = (int) (end.x * stretchRatioWidth);
        endY = (int) (end.y * stretchRatioHeigth);

        arrowStartX = (int) (arrow.x * stretchRatioWidth);
        arrowStartY = (int) (arrow.y * stretchRatioHeigth);
        // Place the arrow end on the side of the line that matches the chosen direction
        if ((startX < endX && startY > endY) ||
                (startX > endX && startY < endY)) {
            // These arrow ends mirror the patterns that getCrossLineConfig tests for, so a saved
            // direction is recognised when the screen reopens. Example: start (1000, 8000), end
            // (9000, 2000) and direction 1 give the arrow end (1000, 2000).
            if (drawAl == 1) {
                arrowEndX = startX;
                arrowEndY = endY;
            } else if (drawAl == 2) {
                arrowEndX = endX;
                arrowEndY = startY;
            }
        } else if ((startX < endX && startY < endY) ||
                (startX > endX && startY > endY)) {
            if (drawAl == 1) {
                arrowEndX = endX;
                arrowEndY = startY;
            } else if (drawAl == 2) {
                arrowEndX = startX;
                arrowEndY = endY;
            }
        } else if (startX == endX && startY < endY) {
            if (drawAl == 1) {
                arrowEndX = endX + 1;
                arrowEndY = arrowStartY;
            } else if (drawAl == 2) {
                arrowEndX = startX - 1;
                arrowEndY = arrowStartY;
            }
        } else if (startX == endX && startY > endY) {
            if (drawAl == 1) {
                arrowEndX = endX - 1;
                arrowEndY = arrowStartY;
            } else if (drawAl == 2) {
                arrowEndX = startX + 1;
                arrowEndY = arrowStartY;
            }
        } else if (startY == endY && startX < endX) {
            if (drawAl == 1) {
                arrowEndX = arrowStartX;
                arrowEndY = startY - 1;
            } else if (drawAl == 2) {
                arrowEndX = arrowStartX;
                arrowEndY = endY + 1;
            }
        } else if (startY == endY && startX > endX) {
            if (drawAl == 1) {
                arrowEndX = arrowStartX;
                arrowEndY = startY + 1;
            } else if (drawAl == 2) {
                arrowEndX = arrowStartX;
                arrowEndY = endY - 1;
            }
        }
        // Also reached when start equals end; in that case no branch above matches, and
        // arrowEndX/Y keep their earlier values.
        setCrossLineConfig(camera);

    }

    /**
     * Asks what to do with unsaved edits. Confirm runs saveCrossLine, which closes the screen on
     * success; cancel closes it without saving.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.comment_tip_dialog);
        dialog.show();
        TextView title = (TextView) dialog.findViewById(androidx.media.R.id.title);
        title.setText(getString(R.string.the_edit_save_tip));
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        confirm.setText(R.string.save);
        cancel.setText(getString(R.string.exit));

        cancel.setTextColor(getResources().getColor(R.color.assist_text));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                saveCrossLine();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // The screen closes directly only when the direction and both endpoints equal what was
        // loaded; otherwise the exit dialog is shown. The arrow position is not part of this
        // check.
        Point start = crossLineView.getPoint1();
        Point end = crossLineView.getPoint2();


        int drawAl = crossLineView.getDrawAL();
        if (drawAl != savedDrawMode || savedPoint1.x != start.x || savedPoint1.y != start.y ||
                savedPoint2.x != end.x || savedPoint2.y != end.y) {
            showExitDialog();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void destroy() {

    }

    /**
     * Shared handler for the back and save buttons. Back goes through onBackPressed, so the
     * unsaved-edit check still applies.
     */
    @OnClick({R.id.btn_navigate_left, R.id.save_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.save_area:
                saveCrossLine();
                break;
        }
    }
}
