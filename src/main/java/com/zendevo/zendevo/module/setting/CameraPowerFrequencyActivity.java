/*
 * Lets the user view and change the current camera's power frequency, choosing among three
 * options. create inflates the layout and binds the views; initControl then creates the camera
 * operations object, reads the current camera from the application, and asks the camera for its
 * value. The reply marks one of three rows with a visible icon. Tapping a row sends the matching
 * code (0 low, 1 high, 2 outdoor) and closes the screen once the camera accepts it. Both camera
 * calls are skipped when no current camera is stored.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;

public class CameraPowerFrequencyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.iv_pf_outdoor)
    ImageView mIvPfOutdoor;
    @BindView(R.id.rl_pf_outdoor)
    RelativeLayout mRlOutdoor;
    @BindView(R.id.iv_pf_low)
    ImageView mIvPfLow;
    @BindView(R.id.rl_pf_low)
    RelativeLayout mRlPfLow;
    @BindView(R.id.iv_pf_high)
    ImageView mIvPfHigh;
    @BindView(R.id.rl_pf_high)
    RelativeLayout mRlPfHigh;

    private CameraOps presenter;

    private Camera camera;

    private void initControl() {
        presenter = new ELLARAMethodImpl();
        mNavigateTitle.setText(getResources().getString(R.string.power_frequency));
        // May be null when no camera is stored; in that case loadPowerFrequency and
        // setPowerFrequency both return without contacting the camera.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        // Must come after presenter and camera are assigned, because loadPowerFrequency uses both.
        loadPowerFrequency();
    }

    private void loadPowerFrequency() {
        if (camera == null) {
            return;
        }
        CameraCallback callback = new CameraCallback() {
            @Override
            public void onSuccess(Object response) {
                // The response is unboxed as an Integer code. For example, 2 leaves only the
                // outdoor icon visible.
                int powerFrequency = (int) response;
                showPowerFrequency(powerFrequency);
            }

            @Override
            public void onFailure() {
                // Both the popup and the layout it is shown over must exist before a message can
                // be displayed.
                if (null == popwindow || null == ly_include) {
                    return;
                }
                popwindow.showMessage(ly_include, R.string.failed_to_obtain_info);
            }

            // Errors are ignored here, so the icons stay as they were.
            @Override
            public void onError(Object response, int errCode) {

            }
        };
        presenter.getPowerFrequency(camera.getHandlerNO(), callback);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_power_frequency);
        // Binding must happen before initControl, which writes to mNavigateTitle and may go on to
        // call showPowerFrequency.
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {

    }

    @OnClick({R.id.btn_navigate_left, R.id.rl_pf_outdoor, R.id.rl_pf_low, R.id.rl_pf_high})
    @Override
    public void onClick(View v) {
        // Each row sends the code that showPowerFrequency uses for that row. The back button
        // leaves without sending anything.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rl_pf_outdoor:
                setPowerFrequency(2);
                break;
            case R.id.rl_pf_low:
                setPowerFrequency(0);
                break;
            case R.id.rl_pf_high:
                setPowerFrequency(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 0 = low, 1 = high, 2 = outdoor
    public void showPowerFrequency(int powerFrequency) {
        // Returns without changing anything if any of the three icon views is null.
        if (mIvPfHigh == null || mIvPfOutdoor == null || mIvPfLow == null) {
            return;
        }
        // Exactly one icon is shown for codes 0 to 2, and any other value hides all three. For
        // example, 0 shows only the low icon.
        mIvPfOutdoor.setVisibility(powerFrequency == 2 ? View.VISIBLE : View.GONE);
        mIvPfLow.setVisibility(powerFrequency == 0 ? View.VISIBLE : View.GONE);
        mIvPfHigh.setVisibility(powerFrequency == 1 ? View.VISIBLE : View.GONE);
    }

    public void setPowerFrequency(final int powerFrequency) {
        if (camera == null) {
            return;
        }
        // Progress is shown before the request and hidden in every callback.
        showProgress();
        presenter.setPowerFrequency(camera.getHandlerNO(), new CameraCallback() {
            @Override
            public void onSuccess(Object response) {
                hideProgress(0);
                // On success the screen closes with the same slide animation as the back button,
                // instead of refreshing the icons.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onFailure() {
                // Failure and error are handled the same way: the screen stays open so the user
                // can choose again.
                hideProgress(0);
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }

            @Override
            public void onError(Object response, int errCode) {
                hideProgress(0);
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }
        }, powerFrequency);
    }
}
