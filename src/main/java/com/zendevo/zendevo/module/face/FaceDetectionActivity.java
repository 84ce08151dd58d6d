/*
 * Guides the user through taking a face photo and registering it under a name. Once camera
 * permission is held, startDetect opens the camera preview in faceDetectView. A shutter tap grabs
 * the current frame, shows it with rounded corners and checks it with android.media.FaceDetector,
 * and the result picks one of the screen states in showStatus. After confirming, the user enters a
 * name, which is validated and sent with the photo through FaceUploadRequest on a Volley queue. A
 * reply carrying an id leads saveFace to insert a database record and write a JPEG on a worker
 * thread, then close the screen on the main thread. photoBitmap is the state shared by capture,
 * upload and save.
 */
package com.zendevo.zendevo.module.face;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.FaceDetector;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.FaceUploadRequest;
import com.zendevo.zendevo.util.PermissionUtils;
import com.zendevo.zendevo.util.ScreenUtils;

import org.json.JSONObject;
import facedetect.FaceFrameListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FaceDetectionActivity extends BaseActivity {

    /**
     * These fields are filled by view binding, are null before it runs, and are set back to null
     * when the bindings are cleared.
     */
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.faceDetectView)
    FaceDetectView faceDetectView;
    @BindView(R.id.iv_face_take_photo)
    ImageView iv_face_take_photo;
    @BindView(R.id.iv_face_take_photo_cover)
    View iv_face_take_photo_cover;
    @BindView(R.id.iv_face_take_photo_status)
    ImageView iv_face_take_photo_status;
    @BindView(R.id.tv_face_take_note)
    TextView tv_face_take_note;
    @BindView(R.id.ib_face_take_photo)
    ImageView ib_face_take_photo;
    @BindView(R.id.ll_face_take_photo_confirm)
    LinearLayout ll_face_take_photo_confirm;
    @BindView(R.id.btn_face_take_reshoot)
    Button btn_face_take_reshoot;
    @BindView(R.id.fl_family_member_name)
    FlowLayout fl_family_member_name;
    @BindView(R.id.et_family_name)
    EditText et_family_name;
    @BindView(R.id.ll_face_take_confirm)
    ScrollView ll_face_take_confirm;
    @BindView(R.id.fl_face_take_photo)
    FrameLayout fl_face_take_photo;

    /**
     * Set by the shutter tap; uploadFace may replace it with a downsampled copy, and the value it
     * holds when the reply arrives is what saveFace writes.
     */
    private Bitmap photoBitmap;

    /**
     * Built during activity construction, which happens on the main thread, so posts from
     * saveFace's worker thread run on the main thread.
     */
    Handler uiHandler = new Handler();


    @Override
    public void create() {
        // The layout must be inflated before binding and binding must come before initControl,
        // which dereferences the bound views.
        setContentView(R.layout.face_detect_view);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {

    }

    public void initControl() {
        navigate_title.setText(R.string.face_take_photo_title);

        // Both callbacks ignore their frames; onFaceFrame answers true and onFrame false, and what
        // those answers change is decided inside FaceDetectView.
        faceDetectView.setFramePreViewListener(new FaceFrameListener() {
            @Override
            public boolean onFaceFrame(Bitmap bitmap, FaceDetector.Face[] faces) {
                return true;
            }

            @Override
            public boolean onFrame(Bitmap bitmap) {
                return false;
            }
        });

        /** 亲友编号 */
        fl_family_member_name.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {
            @Override
            public void onChecked(View view) {
                // Checking a preset name chip copies its text into the name field; the cast
                // requires the flow layout to pass CheckBox views.
                CheckBox cb = (CheckBox) view;
                et_family_name.setText(cb.getText());
            }
        });

        // A newline typed on its own becomes empty text, and null keeps any other input as
        // entered; pasted text containing a newline among other characters is not equal to "\n"
        // and passes through.
        InputFilter nameInputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //重要：对于\n按键，将其消耗，不让其输入。
                if (source.toString().contentEquals("\n")) {
                    return "";
                } else {
                    return null;
                }
            }
        };
        // setFilters replaces any filters declared in the layout with this single one.
        et_family_name.setFilters(new InputFilter[]{nameInputFilter});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.btn_navigate_left,
            R.id.ib_face_take_photo,
            R.id.btn_face_take_cancel,
            R.id.btn_face_take_confirm,
            R.id.btn_face_take_reshoot,
            R.id.btn_face_take_name_commit
    })
    public void onClick(View view) {
        // One handler serves all six clickable views.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ib_face_take_photo:
                // The frame is kept for upload, while detectFace receives the result of a separate
                // getCurrentBitmap call and recycles that bitmap.
                photoBitmap = faceDetectView.getCurrentBitmap();
                RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), photoBitmap);
                bitmapDrawable.getPaint().setAntiAlias(true);
                // The larger side becomes the radius, e.g. 640 for a 480x640 frame, so the
                // rounding is not held back by a small radius.
                bitmapDrawable.setCornerRadius(Math.max(photoBitmap.getWidth(), photoBitmap.getHeight()));
                iv_face_take_photo.setImageDrawable(bitmapDrawable);

                // At least one detected face leads to state 2 with the confirm buttons; none leads
                // to state 1 with only the reshoot button.
                if (detectFace(faceDetectView.getCurrentBitmap())) {
                    showStatus(2);
                } else {
                    showStatus(1);
                }
                // Stopping the preview and clearing the drawn boxes leaves the captured frame on
                // screen until startDetect runs again.
                releaseFaceRect();
                break;
            case R.id.btn_face_take_reshoot:
            // Reshoot and cancel share one path: restart the preview and go back to state 0.
            case R.id.btn_face_take_cancel:
                startDetect();
                showStatus(0);
                break;
            case R.id.btn_face_take_confirm:
                // State 3 switches the screen from capture to name entry.
                showStatus(3);
                break;
            case R.id.btn_face_take_name_commit:
                String familyName = et_family_name.getText().toString();
                // A blank or whitespace-only entry falls back to a default name from string
                // resources.
                if (TextUtils.isEmpty(familyName.trim())) {
                    familyName = getString(R.string.face_take_family_name_dad);
                }
                // matches needs the whole string to fit. The first character may be anything
                // except a hyphen or whitespace, followed by up to 20 digits, Latin letters, CJK
                // ideographs, spaces or + _ - @ $ *. So "Mom 2" passes, while "-Mom" and any name
                // longer than 21 characters fail and leave the screen open after a toast.
                if (!familyName.matches("^[^-\\s][0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5\\-@$*]{0,20}")) {
                    ToastUtil.showLongToast(R.string.face_base_image_label_regular);
                    return;
                }
                uploadFace(familyName);
                break;
        }
    }

    /**
     * States: 0 ready to shoot, 1 no face found, 2 face found, 3 name entry; any other value
     * changes nothing.
     */
    private void showStatus(int status) {
        switch (status) {
            case 0:
                //init status
                iv_face_take_photo_cover.setBackgroundResource(0);
                iv_face_take_photo_status.setBackgroundResource(0);
                iv_face_take_photo.setImageDrawable(getResources().getDrawable(R.drawable.face_take_photo_standard_line));

                tv_face_take_note.setSelected(false);
                tv_face_take_note.setText(R.string.face_take_photo_notice);
                ll_face_take_photo_confirm.setVisibility(View.GONE);
                ib_face_take_photo.setVisibility(View.VISIBLE);
                btn_face_take_reshoot.setVisibility(View.GONE);
                break;
            case 1:
                //take photo fail
                iv_face_take_photo_cover.setBackgroundResource(R.xml.face_detect_take_photo_fail);
                // themeStyle 0 selects the lm drawable and any other value the dm one; state 2
                // uses the same rule.
                iv_face_take_photo_status.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_face_take_photo_failed : R.drawable.dm_face_take_photo_failed);

                tv_face_take_note.setSelected(true);
                tv_face_take_note.setText(R.string.face_take_photo_fail_tip);
                ll_face_take_photo_confirm.setVisibility(View.GONE);
                ib_face_take_photo.setVisibility(View.GONE);
                btn_face_take_reshoot.setVisibility(View.VISIBLE);
                break;
            case 2:
                //take photo success
                iv_face_take_photo_cover.setBackgroundResource(R.xml.face_detect_take_photo_succ);
                iv_face_take_photo_status.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_face_take_photo_succeed : R.drawable.dm_face_take_photo_succeed);

                tv_face_take_note.setSelected(false);
                tv_face_take_note.setText(R.string.face_take_photo_success_tip);
                ll_face_take_photo_confirm.setVisibility(View.VISIBLE);
                ib_face_take_photo.setVisibility(View.GONE);
                btn_face_take_reshoot.setVisibility(View.GONE);
                break;
            case 3:
                //takePhoto -> commit label
                faceDetectView.setVisibility(View.GONE);

                iv_face_take_photo_status.setBackgroundResource(0);
                iv_face_take_photo_cover.setBackgroundResource(0);

                navigate_title.setText(R.string.face_take_family_name_title);
                showNameInputLayout();
            // State 3 has no break and falls into default, which does nothing.
            default:

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AppLogger.logDebug("", "onRequestPermissionsResult-----requestCode=" + requestCode + "grantResults.len=" + grantResults.length + ",, grantResults[0]=" + (grantResults.length > 0 ? String.valueOf(grantResults[0]) : ""));

        // Code 1 matches the request made in onResume; only a single granted result starts the
        // preview, anything else shows a failure toast.
        switch (requestCode) {
            case 1:
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDetect();
                } else {
                    ToastUtil.showShortToast(R.string.add_camera_open_preview_fail);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume. When the check returns true, startDetect is posted to the view's
        // queue rather than called here; otherwise the preview starts via
        // onRequestPermissionsResult or the reshoot and cancel buttons.
        if (PermissionUtils.checkAndRequestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1)) {
            faceDetectView.post(new Runnable() {
                @Override
                public void run() {
                    startDetect();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null guard covers a view that was never bound or has already been unbound, the same
        // check releaseFaceRect makes.
        if (faceDetectView != null) {
            faceDetectView.release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The preview is stopped whenever the screen is hidden, and onResume starts it again.
        releaseFaceRect();
    }

    public boolean detectFace(Bitmap currentBitmap) {
        // android.media.FaceDetector only accepts RGB_565 bitmaps, hence the copy; the original is
        // recycled, so callers must not use the bitmap they passed in afterwards.
        Bitmap bitmap = currentBitmap.copy(Bitmap.Config.RGB_565, true);
        currentBitmap.recycle();
        // Looks for up to five faces; findFaces returns how many it filled into the array.
        FaceDetector faceDetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 5);
        FaceDetector.Face[] faces = new FaceDetector.Face[5];
        int number = faceDetector.findFaces(bitmap, faces);
        return number > 0;
    }

    public void releaseFaceRect() {
        if (faceDetectView != null) {
            faceDetectView.stopPreview();
            faceDetectView.getFaceRectView().clearFaces();
        }
    }

    public void startDetect() {
        // Opening the camera, creating the detector and configuring it happen only while
        // isPrepared is false; later calls, such as after a reshoot, only restart the preview.
        if (!faceDetectView.isPrepared()) {
            faceDetectView.openCamera();
            faceDetectView.initDetector();
            //  配置HeadDetector
            faceDetectView.getDetectConfig().maxFaceCount = 1;
            faceDetectView.getDetectConfig().drawFaceRect = true;
            faceDetectView.getDetectConfig().detectInterval = 100L;
            faceDetectView.getDetectConfig().scale = 1.0F;
            faceDetectView.getDetectConfig().detectDelay = 2000L;
            faceDetectView.getDetectConfig().loopDetect = true;
            faceDetectView.getDetectConfig().timeout = 10000L;
        }
        faceDetectView.startPreview();
    }

    private void showNameInputLayout() {
        // The casts require the photo view's parent to be a FrameLayout and the frame's parent a
        // RelativeLayout; both become 120 dp squares.
        FrameLayout.LayoutParams faceDetectViewLl = (FrameLayout.LayoutParams) iv_face_take_photo.getLayoutParams();
        faceDetectViewLl.width = ScreenUtils.dp2px(this, 120.0F);
        faceDetectViewLl.height = ScreenUtils.dp2px(this, 120.0F);
        iv_face_take_photo.setLayoutParams(faceDetectViewLl);
        iv_face_take_photo.requestLayout();


        RelativeLayout.LayoutParams flViewLl = (RelativeLayout.LayoutParams) fl_face_take_photo.getLayoutParams();
        flViewLl.width = ScreenUtils.dp2px(this, 120.0F);
        flViewLl.height = ScreenUtils.dp2px(this, 120.0F);
        fl_face_take_photo.setLayoutParams(flViewLl);

        // Capture controls are hidden and the name-entry ScrollView is shown in their place.
        tv_face_take_note.setVisibility(View.GONE);
        ll_face_take_photo_confirm.setVisibility(View.GONE);
        ib_face_take_photo.setVisibility(View.GONE);
        btn_face_take_reshoot.setVisibility(View.GONE);
        ll_face_take_confirm.setVisibility(View.VISIBLE);
    }

    private void uploadFace(final String label) {
        // Nothing is sent until a shutter tap has stored a frame.
        if (photoBitmap == null) {
            return;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//参数100表示不压缩
        byte[] compressedPicBytes = bos.toByteArray();
        // A JPEG of 1,048,567 bytes or more is decoded again with inSampleSize 2, halving each
        // side, e.g. 2000x1500 becomes 1000x750. That smaller bitmap replaces photoBitmap and is
        // what gets uploaded and saved.
        if (compressedPicBytes.length >= 1024 * 1024 - 9) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            photoBitmap = BitmapFactory.decodeByteArray(compressedPicBytes, 0, compressedPicBytes.length, options);
        }

        // The progress indicator cannot be dismissed by the user; both response listeners hide it.
        showProgress();
        setProgressCancelable(false);
        // A new queue is made for each upload, and each listener stops it once this single request
        // completes.
        RequestQueue requestQueue = Volley.newRequestQueue(ZendevoApplication.getInstance());
        String targetUrl = ApiUrlBuilder.rekognitionIndexFacesUrl;
        Map<String, String> parameterMap = new HashMap<>();
        // The form carries the entered label, the account's user tag and a fixed locationId of
        // "0".
        parameterMap.put("label", label);
        parameterMap.put("userTag", Account.getInstance().getUserTag());
        parameterMap.put("locationId", "0");

        // The third argument is the current time in milliseconds as a decimal string.
        FaceUploadRequest faceUploadRequest = new FaceUploadRequest(
                targetUrl,
                parameterMap,
                System.currentTimeMillis() + "",
                photoBitmap,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideProgress("");
                        requestQueue.stop();
                        String baseId = "";
                        int errorCode = 0;
                        if (response != null) {
                            try {
                                if (!TextUtils.isEmpty(response.toString())) {
                                    // An empty errorCode string means success. A reply without an
                                    // errorCode key makes getString throw, which lands in the
                                    // catch with baseId still empty.
                                    if (TextUtils.isEmpty(response.getString("errorCode"))) {
                                        if (!response.isNull("data")) {
                                            JSONObject dataJson = response.getJSONObject("data");
                                            if (!dataJson.isNull("id")) {
                                                baseId = dataJson.getString("id");
                                            }
                                        }
                                    } else {
                                        AppLogger.logError("", response.getString("errorMsg"));
                                        // If errorCode is not numeric, getInt throws after the
                                        // message was logged, leaving errorCode at 0.
                                        errorCode = response.getInt("errorCode");
                                    }
                                }
                            } catch (Exception e) {
                                AppLogger.logError("", e.getMessage());
                            }
                        }

                        // An id leads to saveFace with the current photoBitmap. Otherwise
                        // errorCode picks a specific toast, and 0 or any unlisted code shows the
                        // generic failure text.
                        if (!TextUtils.isEmpty(baseId)) {
                            saveFace(photoBitmap, baseId, label);
                        } else {
                            switch (errorCode) {
                                case 10005:
                                    ToastUtil.showShortToast(R.string.face_take_family_no_face);
                                    break;
                                case 10007:
                                    ToastUtil.showShortToast(R.string.face_take_family_no_count);
                                    break;
                                case 10009:
                                    ToastUtil.showShortToast(R.string.face_take_family_not_standard);
                                    break;
                                case 10010:
                                    ToastUtil.showShortToast(R.string.face_take_family_upload_repeat);
                                    break;
                                case 10018:
                                    ToastUtil.showShortToast(R.string.face_take_family_name_not_same);
                                    break;
                                default:
                                    ToastUtil.showShortToast(R.string.face_take_family_create_fail);
                                    break;
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures get the same cleanup as a reply, then the generic
                // failure toast.
                hideProgress("");
                requestQueue.stop();
                AppLogger.logError("VolleyError", error.getMessage());
                ToastUtil.showShortToast(R.string.face_take_family_create_fail);
            }
        });
        requestQueue.add(faceUploadRequest);
    }

    /**
     * Stores the face record in the database and writes the picture to disk, then closes the screen.
     */
    private void saveFace(final Bitmap bitmap, final String baseId, final String label) {
        if (bitmap == null) {
            return;
        }

        // The directory storageRoot/FaceDetect and any missing parents are created on the calling
        // thread before the worker starts.
        String basePath = AppGlobals.storageRoot + File.separator + "FaceDetect";
        File baseFile = new File(basePath);
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }
        // The file is named after the server id, e.g. id abc gives storageRoot/FaceDetect/abc.jpg,
        // so a repeated id targets the same file.
        final String picPath = AppGlobals.storageRoot + File.separator + "FaceDetect" + File.separator + baseId + ".jpg";
        // Database and file work run on the shared thread pool, off the main thread.
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                BaseFaceInfo baseFaceInfo = new BaseFaceInfo();
                baseFaceInfo.setBaseId(baseId);
                baseFaceInfo.setPicFilePath(picPath);
                baseFaceInfo.setUserid(Account.getInstance().getUserId());
                baseFaceInfo.setFaceName(label);
                // The file is written and the screen closed only when the insert reports success;
                // otherwise the activity stays open with progress already hidden.
                if (DatabaseQueries.insertBaseFaceInfo(baseFaceInfo)) {
                    FileOutputStream out = null;
                    File file = new File(picPath);
                    try {
                        // A createNewFile failure is only logged, and opening the stream is still
                        // attempted.
                        file.createNewFile();
                    } catch (IOException e) {
                        AppLogger.logError("", "保存失败" + e.toString() + "," + picPath);
                        e.printStackTrace();
                    }
                    try {
                        out = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // If the stream could not be opened, nothing is written, but the screen is
                    // still closed.
                    if (null != out) {
                        BufferedOutputStream bos = new BufferedOutputStream(out);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        try {
                            bos.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                            AppLogger.logError("", e.toString());
                        } finally {
                            // close runs in finally, so the stream is released even when flush
                            // throws.
                            try {
                                bos.close();
                            } catch (IOException e) {
                                AppLogger.logError("", e.toString());
                            }
                        }
                    }
                    // finish has to run on the main thread, so it is posted through uiHandler
                    // after the write attempt, whatever its outcome.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            FaceDetectionActivity.this.finish();
                        }
                    });
                }
            }
        });
    }
}
