/*
 * Drives a live camera's PTZ controls: zoom and focus buttons send press and release commands
 * through a CameraOps presenter, and a preset button adds a numbered preset point. The host passes
 * the camera and a listener through setCamera, and may pass preset names through setPresetNames.
 * onCreateView binds the views; onActivityCreated then builds the presenter, hands the camera to
 * the PTZ view, refreshes which controls show and fetches preset names if none are set. State is
 * shared through camera, presetNames and presetAdding: presetNames must be non-null before a
 * preset can be added, and presetAdding blocks a second add until the device callback returns.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.module.live.callback.LiveCloudListener;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ellara.sdk.ipc.ResetPointList;

import java.util.ArrayList;

/** ================PTZ按钮操作============= */

public class PtzOperFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and used in onDestroy to release the view bindings.
     */
    private Unbinder unbinder;

    @BindView(R.id.live_video_ptz_view)
    LiveVideoPtzOperView live_video_ptz_view;

    @BindView(R.id.imgbtn_ptz_zoomadd)
    ImageButton imgbtn_ptz_zoomadd;

    @BindView(R.id.imgbtn_ptz_zoomreduce)
    ImageButton imgbtn_ptz_zoomreduce;

    @BindView(R.id.imgbtn_ptz_focusadd)
    ImageButton imgbtn_ptz_focusadd;

    @BindView(R.id.imgbtn_ptz_focusreduce)
    ImageButton imgbtn_ptz_focusreduce;

    @BindView(R.id.fl_ptz_focus)
    FrameLayout fl_ptz_focus;

    @BindView(R.id.fl_ptz_zoom)
    FrameLayout fl_ptz_zoom;

    @BindView(R.id.ib_preset_add)
    ImageView ib_preset_add;

    @BindView(R.id.tv_ptz_focus)
    TextView tv_ptz_focus;

    @BindView(R.id.tv_ptz_zoom)
    TextView tv_ptz_zoom;

    /**
     * Null until initPresenter runs from onActivityCreated; the command and preset methods call it
     * without a null check.
     */
    CameraOps presenter;

    /**
     * Null means not yet known, and addPreset does nothing in that state; an empty array means the
     * device reported no presets.
     */
    private String[] presetNames = null;
    /**
     * True while an add request is outstanding; each of the three callback branches clears it.
     */
    private boolean presetAdding = false;
    private Camera camera;

    private LiveCloudListener presetListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_video_menu_ptz, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void addPreset() {
        if (presetNames == null || presetAdding) {
            return;
        }

        // At 16 or more known presets the add is refused with a toast.
        if (presetNames.length >= 16) {
            ToastUtil.showShortToast(R.string.live_video_overlay_max_preset_count);
            return;
        }

        int maxNumber = 0;

        // Finds the highest number among names of the form scene followed by digits; other
        // prefixes and non-numeric suffixes are skipped.
        for (String presetName : presetNames) {
            if (presetName.startsWith("scene")) {
                int presetNo;
                try {
                    presetNo = Integer.parseInt(presetName.substring("scene".length()));
                } catch (NumberFormatException e) {
                    continue;
                }
                if (presetNo > maxNumber) {
                    maxNumber = presetNo;
                }
            }
        }

        // For presetNames scene01, scene07 and home, maxNumber is 7 and addNumber is 8; with no
        // scene names addNumber is 1.
        int addNumber = maxNumber + 1;

        // Numbers below 10 get a leading zero: 8 gives scene08, while 12 gives scene12.
        final String presetName = "scene" + (addNumber > 9 ? ("" + addNumber) : "0" + addNumber);
        presetAdding = true;
        // presetNames itself is not updated here; on success the listener receives the new name.
        presenter.addPresetPoint(camera.getHandlerNO(), presetName, new CameraCallback() {
            @Override
            public void onSuccess(Object obj) {
                presetAdding = false;
                ToastUtil.showShortToast(R.string.live_video_preset_add_success);
                if (null != presetListener) presetListener.onPresetAdded(presetName);
            }

            @Override
            public void onFailure() {
                presetAdding = false;
            }

            @Override
            public void onError(Object obj, int errorType) {
                presetAdding = false;
            }
        });
    }

    private void loadPresetNames() {
        // Fetches at most once per null state: a presetNames already set by an earlier load or by
        // setPresetNames skips the request.
        if (camera != null && presetNames == null) {
            presenter.getPresetPointList(camera.getHandlerNO(), new CameraCallback() {
                @Override
                public void onSuccess(Object obj) {
                    ResetPointList pointList = (ResetPointList) obj;
                    // An empty list from the device means no presets yet, so presetNames becomes empty.
                    if (pointList != null && pointList.pointCnt > 0 && null != pointList.pointName && pointList.pointName.length > 0) {
                        presetNames = pointList.pointName;
                    } else if (pointList != null) {
                        presetNames = new String[0];
                    }
                }

                // A null list, a failure or an error all leave presetNames null, so addPreset
                // stays a no-op.
                @Override
                public void onFailure() {

                }

                @Override
                public void onError(Object obj, int errorType) {

                }
            });

        }
    }

    /**
     * 初始化状态参数
     */
    private void initPresenter() {
        // A new presenter is created each time onActivityCreated runs.
        presenter = new ELLARAMethodImpl();  //创建
        // Repeats the handoff from setCamera for the case where setCamera ran before the view was
        // bound.
        live_video_ptz_view.setCamera(presetListener, camera);
        // A view holds one click listener, so this replaces the debouncing listener set at bind
        // time and clicks reach onClick directly.
        ib_preset_add.setOnClickListener(this);

        refreshControls();

        loadPresetNames();
    }

    private void sendFocusCommand(int cmd, boolean isStop) {
        if (camera == null) return;
        // A disconnected camera shows this toast on both press and release, unlike the unsupported
        // case below.
        if (!camera.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }
        ProductAllInfo productAllInfo = camera.getProductAllInfo();
        if (null == productAllInfo) return;
        if (!CameraUtils.isSupportFocus(productAllInfo)) {
            // The toast is shown only on press, so releasing the button does not show it a second
            // time.
            if (!isStop) {
                ToastUtil.showShortToast(R.string.live_video_no_support);
            }
            return;
        }

        presenter.sendFocusCmd(camera.getHandlerNO(), cmd);
    }

    private void sendZoomCommand(int cmd, boolean isStop) {
        if (camera == null) return;
        if (!camera.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }
        ProductAllInfo productAllInfo = camera.getProductAllInfo();
        if (null == productAllInfo) return;
        // Zoom commands go out if the device reports either PTZ or zoom support.
        if (!CameraUtils.isSupportPtz(productAllInfo)
                && !CameraUtils.isSupportZoom(productAllInfo)) {
            if (!isStop) {
                ToastUtil.showShortToast(R.string.live_video_not_support_zoom);
            }
            return;
        }
        presenter.sendZoomCmd(camera.getHandlerNO(), cmd);
    }

    private void setPresetAddVisible(boolean show) {
        if (this.ib_preset_add != null) {
            // Even with preset support the button stays hidden for a camera whose share type is
            // SHARED.
            this.ib_preset_add.setVisibility(show && camera.getShareType() != ESharedType.SHARED ? View.VISIBLE : View.GONE);
        }
    }

    private void setPtzViewEnabled(boolean isEnabled) {
        if (this.live_video_ptz_view != null) {
            this.live_video_ptz_view.setEnabled(isEnabled);
        }
    }

    private void setFocusEnabled(boolean isEnabled) {
        if (this.imgbtn_ptz_focusadd != null) {
            this.imgbtn_ptz_focusadd.setEnabled(isEnabled);
        }
        if (this.imgbtn_ptz_focusreduce != null) {
            this.imgbtn_ptz_focusreduce.setEnabled(isEnabled);
        }
        if (this.fl_ptz_zoom != null) {
            this.fl_ptz_focus.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        }
    }

    private void setZoomEnabled(boolean isEnabled) {
        if (this.imgbtn_ptz_zoomadd != null) {
            this.imgbtn_ptz_zoomadd.setEnabled(isEnabled);
        }
        if (this.imgbtn_ptz_zoomreduce != null) {
            this.imgbtn_ptz_zoomreduce.setEnabled(isEnabled);
        }
        if (this.fl_ptz_zoom != null) {
            this.fl_ptz_zoom.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 根据摄像头状态 更新界面
     */
    public void refreshControls() {
        // isCameraReady selects between enabling each control by capability and disabling all of
        // them.
        if (CameraUtils.isCameraReady(camera)) {
            // Zoom buttons are enabled whenever the camera is ready; sendZoomCommand still checks
            // support at press time.
            setZoomEnabled(true);
            setFocusEnabled(CameraUtils.isSupportFocus(camera.getProductAllInfo()));
            setPtzViewEnabled(CameraUtils.isSupportPtz(camera.getProductAllInfo()));

            // This later call overrides the one above, so the PTZ view's final enabled state
            // follows getIsSupportEpt being 1.
            setPtzViewEnabled(1 == camera.getIsSupportEpt());
            setPresetAddVisible(CameraUtils.isSupportPreset(camera.getProductAllInfo()));
        } else {
            setZoomEnabled(false);
            setFocusEnabled(false);
            setPtzViewEnabled(false);
            setPresetAddVisible(false);
        }
    }

    /**
     * 设置主题色
     */
    public void applyThemeColors() {
        // Returns early when the fragment has no Context, since theme attributes cannot be
        // resolved without one.
        if (this.getContext() == null) {
            return;
        }

        Context context = this.getContext();
        // Index 0 is the decrease background, 1 the increase background and 2 the text color,
        // matching the indices read below.
        TypedArray ta = context.obtainStyledAttributes(new int[]{R.attr.live_video_ptz_decrease_bg, R.attr.live_video_ptz_increase_bg, R.attr.text_style_4_text_color});

        Drawable zoomSubBgDrawable = ta.getDrawable(0);
        Drawable focusSubBgDrawable = ta.getDrawable(0);

        Drawable zoomAddBgDrawable = ta.getDrawable(1);
        Drawable focusAddBgDrawable = ta.getDrawable(1);

        // Falls back to 0 when the theme does not define the color attribute.
        int textColor = ta.getColor(2, 0);

        this.imgbtn_ptz_zoomreduce.setBackground(zoomSubBgDrawable);
        this.imgbtn_ptz_focusreduce.setBackground(focusSubBgDrawable);

        this.imgbtn_ptz_zoomadd.setBackground(zoomAddBgDrawable);
        this.imgbtn_ptz_focusadd.setBackground(focusAddBgDrawable);

        this.tv_ptz_focus.setTextColor(textColor);
        this.tv_ptz_zoom.setTextColor(textColor);

        this.live_video_ptz_view.resetPtzBackground();

        // Recycled only after every value is read, because a TypedArray must not be used after
        // recycle.
        ta.recycle();
    }

    /**
     * May be called before onCreateView; the PTZ view then receives the camera in initPresenter
     * instead.
     */
    public void setCamera(LiveCloudListener presetListener, Camera camera) {
        this.presetListener = presetListener;
        this.camera = camera;
        if (this.live_video_ptz_view != null) {
            this.live_video_ptz_view.setCamera(presetListener, camera);
        }
    }

    /**
     * Copies the list into an array; a null or empty list leaves the previous presetNames,
     * including null, unchanged.
     */
    public void setPresetNames(ArrayList<String> presetNeams) {
        if (null != presetNeams && presetNeams.size() > 0) {
            this.presetNames = new String[presetNeams.size()];
            for (int i = 0; i < presetNeams.size(); i++) {
                this.presetNames[i] = presetNeams.get(i);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in onCreateView; the binding throws if unbound twice.
        if (unbinder != null) unbinder.unbind();
    }

    @OnTouch
    public boolean onTouch(View view, MotionEvent event) {
        try {
            // Press sends one code per button; release or cancel sends one shared code per pair, 0
            // for zoom and 18 for focus, with isStop true.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    switch (view.getId()) {
                        case R.id.imgbtn_ptz_zoomadd:
                            sendZoomCommand(11, false);
                            break;
                        case R.id.imgbtn_ptz_zoomreduce:
                            sendZoomCommand(12, false);
                            break;
                        case R.id.imgbtn_ptz_focusadd:
                            sendFocusCommand(17, false);
                            break;
                        case R.id.imgbtn_ptz_focusreduce:
                            sendFocusCommand(16, false);
                            break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    switch (view.getId()) {
                        case R.id.imgbtn_ptz_zoomadd:
                        case R.id.imgbtn_ptz_zoomreduce:
                            sendZoomCommand(0, true);
                            break;
                        case R.id.imgbtn_ptz_focusadd:
                        case R.id.imgbtn_ptz_focusreduce:
                            sendFocusCommand(18, true);
                            break;
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returning false leaves the event to the button's own handling, so it still shows its
        // pressed state.
        return false;
    }

    @OnClick
    @Override
    public void onClick(View v) {
        // Only the preset button is handled; other ids are ignored.
        switch (v.getId()) {
            case R.id.ib_preset_add:
                addPreset();
                break;
        }
    }

}
