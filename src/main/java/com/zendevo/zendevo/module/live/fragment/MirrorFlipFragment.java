/*
 * Shows the camera image-orientation controls, either flip and mirror checkboxes or a single
 * rotation checkbox, and sends each change to the camera. Clicks arrive in onclick, which calls
 * applyFlip, applyMirror or applyRotation. Each of these sends the box's new state through
 * CameraOps with the value of getHandlerNO, and toggles the box back if the call fails or errors.
 * updateCheckboxes stores the flip and mirror values and reflects them in the boxes. initialize
 * applies the stored values again once the controller exists and the views are bound.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;

public class MirrorFlipFragment extends BaseFragment {

    @BindView(R.id.fl_flip)
    View fl_flip;
    @BindView(R.id.cb_flip)
    CheckBox cb_flip;
    @BindView(R.id.cb_mirror)
    CheckBox cb_mirror;
    @BindView(R.id.fl_mirror)
    View fl_mirror;
    @BindView(R.id.cb_rotation)
    CheckBox cb_rotation;
    private Unbinder unbinder;
    private Camera camera;
    /**
     * The last flip and mirror values passed to updateCheckboxes, kept so they can be applied
     * again after the views are bound.
     */
    private int flip;
    private int mirror;
    /**
     * Chooses which controls updateLayoutVisibility shows: true for the single rotation box, false
     * for the flip and mirror pair.
     */
    private boolean rotationMode;
    CameraOps cameraController;

    public MirrorFlipFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    /**
     * Runs from onActivityCreated, after onCreateView has bound the views, so the stored values
     * can reach the checkboxes.
     */
    private void initialize() {
        cameraController = new ELLARAMethodImpl();
        updateCheckboxes(flip, mirror);
        updateLayoutVisibility();
    }

    private void applyFlip(Camera camera) {
        if (camera == null) {
            return;
        }

        // A disconnected camera gets a toast and no command is sent.
        if (!camera.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }

        // The CheckBox has already toggled itself by the time the click arrives, so this sends the
        // new state. On a failure or an error code it is toggled back.
        int flipMode = (cb_flip.isChecked() ? 1 : 0);
        cameraController.setVideoFlip(camera.getHandlerNO(), flipMode, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure() {
                if (cb_flip != null)
                    cb_flip.setChecked(!cb_flip.isChecked());
            }

            @Override
            public void onError(Object data, int i) {
                onFailure();
            }
        });
    }

    private void applyMirror(Camera camera) {
        if (camera == null) {
            return;
        }

        if (!camera.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }

        // Same scheme as flip: 1 for checked and 0 for unchecked, with the box toggled back if the
        // call fails or errors.
        int mirrorMode = (cb_mirror.isChecked() ? 1 : 0);
        cameraController.setMirrorMode(camera.getHandlerNO(), mirrorMode, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure() {
                if (cb_mirror != null)
                    cb_mirror.setChecked(!cb_mirror.isChecked());
            }

            @Override
            public void onError(Object data, int i) {
                onFailure();
            }
        });
    }

    /**
     * Each box is checked for null because this can run before binding or after unbind.
     */
    private void setControlsEnabled(boolean enabled) {
        if (cb_mirror != null)
            cb_mirror.setEnabled(enabled);
        if (cb_flip != null)
            cb_flip.setEnabled(enabled);
        if (cb_rotation != null)
            cb_rotation.setEnabled(enabled);
    }

    private void applyRotation(Camera camera) {
        if (camera == null) {
            return;
        }

        if (!camera.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }

        int rotationMode = (cb_rotation.isChecked() ? 1 : 0);
        // The rotation state is sent through setVideoRotation with 1 for checked and 0 for unchecked.
        cameraController.setVideoRotation(camera.getHandlerNO(), rotationMode, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure() {
                if (cb_rotation != null)
                    cb_rotation.setChecked(!cb_rotation.isChecked());
            }

            @Override
            public void onError(Object data, int i) {
                onFailure();
            }

        });
    }

    public void updateCheckboxes(int flip, int mirror) {
        this.flip = flip;
        this.mirror = mirror;

        // When mirror and flip are not supported, the boxes are disabled and their checked states
        // are left as they were.
        boolean isSupport = CameraUtils
                .isMirrorFlipSupported(camera);
        if (isSupport) {
            setControlsEnabled(true);

            if (cb_mirror != null)
                cb_mirror.setChecked(mirror == 1);
            if (cb_flip != null)
                cb_flip.setChecked(flip == 1);
            // Rotation is checked when the bitwise AND of flip and mirror equals 1. For example,
            // flip 1 and mirror 1 give 1 and check the box, while flip 1 and mirror 0 give 0.
            if (cb_rotation != null)
                cb_rotation.setChecked((flip & mirror) == 1);
        } else {
            setControlsEnabled(false);
        }
    }


    public void updateLayoutVisibility() {
        // Does nothing until all three checkboxes are bound; initialize calls it again after
        // binding.
        if (cb_rotation == null || cb_flip == null || cb_mirror == null)
            return;
        if (rotationMode) {
            fl_mirror.setVisibility(View.GONE);
            fl_flip.setVisibility(View.GONE);
            cb_rotation.setVisibility(View.VISIBLE);
        } else {
            fl_mirror.setVisibility(View.VISIBLE);
            fl_flip.setVisibility(View.VISIBLE);
            cb_rotation.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called before onActivityCreated, or initialize finds no camera and disables the
     * boxes.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_video_more_mirror_flip, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets the checkbox fields to null, so the null checks in the failure callbacks
        // skip the toggle-back for a fragment that is gone.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.cb_flip, R.id.cb_mirror, R.id.cb_rotation})
    public void onclick(View v) {
        // The id shows which box was tapped, and each branch sends only that box's state.
        switch (v.getId()) {
            case R.id.cb_rotation:
                applyRotation(camera);
                break;
            case R.id.cb_flip:
                applyFlip(camera);
                break;

            case R.id.cb_mirror:
                applyMirror(camera);
                break;
        }
    }
}
