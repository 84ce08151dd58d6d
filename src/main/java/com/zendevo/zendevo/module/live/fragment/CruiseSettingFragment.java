/*
 * Lets the user turn camera cruise on and off and pick one of three modes (horizontal, vertical or
 * preset points) from a radio group. setDevice stores the camera and controller, setPresetNames
 * stores the preset list, and updateCruiseMode shows a state reported from elsewhere. Clicks go
 * through onClick, which checks support and then either starts a mode with sendCruiseCommand or
 * stops cruise through the CameraOps presenter. Three boolean flags remember which mode is
 * running, so a second tap on the checked button stops cruise instead of resending the command.
 * Views exist only between onCreateView and onDestroyView.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.VariableRadioButton2;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.live.callback.LiveCloudListener;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;
import com.ellara.sdk.ipc.ProductAllInfo;

import java.util.ArrayList;

public class CruiseSettingFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ll_cruise_help)
    LinearLayout mLlCruiseHelp;

    @BindView(R.id.rg_cruise_selection)
    RadioGroup mRgCruiseSelection;

    @BindView(R.id.rb_cruise_horizontal)
    VariableRadioButton2 mRbCruiseHorizontal;

    @BindView(R.id.rb_cruise_vertical)
    VariableRadioButton2 mRbCruiseVertical;

    @BindView(R.id.rb_cruise_presets)
    VariableRadioButton2 mRbCruisePresets;

    @BindView(R.id.tb_cruise_switch)
    ToggleButton mTbCruiseSwitch;

    @BindView(R.id.tv_cruise)
    TextView tv_cruise;

    @BindView(R.id.tv_cruise_mode_tip)
    TextView tv_cruise_mode_tip;


    @BindView(R.id.cruise_divide_1)
    View cruise_divide_1;

    @BindView(R.id.cruise_divide_2)
    View cruise_divide_2;

    /**
     * Only tested for null in the status-20 reply, and no call is made on it here.
     */
    private LiveCloudListener liveController;
    /**
     * Created in onActivityCreated, so it is null before then. Every start and stop command goes
     * through it.
     */
    private CameraOps cruisePresenter;
    /**
     * Command names sent to the camera and matched against the mode passed to updateCruiseMode.
     * Indexes 0, 1 and 2 pair with the horizontal, vertical and presets buttons.
     */
    private final String[] modeNames = new String[]{"Horizontal", "Vertical", "AllPresetPoint"};

    /**
     * After a click at most one flag is true, because each button case clears the other two first.
     * A true flag makes the next tap on that button stop cruise.
     */
    boolean horizontalOn = false;
    boolean verticalOn = false;
    boolean presetsOn = false;

    private Camera camera;
    private Unbinder unbinder;

    /**
     * Null means the count is unknown, and the six-preset rule is then skipped.
     */
    private ArrayList<String> presetNames;

    private CruiseListener listener;

    /**
     * Signalled once, right after the presenter exists.
     */
    interface CruiseListener {
        void onPrepare();
    }

    private void initPresenter() {
        // The presenter is created before the listener is told, so onPrepare can already lead to
        // commands.
        cruisePresenter = new ELLARAMethodImpl();
        if (this.listener != null) {
            this.listener.onPrepare();
        }
    }

    private void showCruiseUpdateDialog() {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(getActivity());
        builder.setLayout(R.layout.dialog_update_firmware);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Converts a width in dp to pixels, so density 2.0 gives 640 px. The height follows the
        // content.
        int width = (int) (320 * dm.density);
        builder.setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        CustomDialog dialog = builder.build();
        dialog.setViewClickListener(R.id.tv_cruise_update_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm view only closes the dialog, because the presets button was already
                // unchecked by the caller.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The reply arrives asynchronously. Status 20 (refused) unchecks the button, clears the mode
     * flags and shows the tracking tip; ELLARAMethodImpl hands that status to onError. Other
     * errors and failures clear the selection and the flags, as no cruise runs then.
     */
    private void sendCruiseCommand(String cmdName, VariableRadioButton2 button) {
        cruisePresenter.setCruiseMode(camera.getHandlerNO(), cmdName, new CameraCallback() {
            @Override
            public void onSuccess(Object o) {

                // The reply value is cast straight to int. Only 20 is handled, and any other
                // status leaves the selection and flags as the click set them.
                int status = (int) o;
                if (status == 20) {
                    if (liveController != null && button != null) {
                        ToastUtil.showShortToast(R.string.s_smart_tracking_switch_tip);
                        button.setChecked(false);
                        // Clears all flags, so the next tap on any mode sends a new start command.
                        horizontalOn = verticalOn = presetsOn = false;
                    }
                }
            }

            @Override
            public void onError(Object ob, int err) {
                if (err == 20) {
                    // Error 20 is handled like a refusal reply by reusing the branch above.
                    onSuccess(err);
                } else {
                    onFailure();
                }
            }

            @Override
            public void onFailure() {
                // Only while this button is still the checked one: a later click on another mode
                // keeps its own selection and flag.
                if (mRgCruiseSelection != null && button.isChecked()) {
                    mRgCruiseSelection.clearCheck();
                    horizontalOn = verticalOn = presetsOn = false;
                }
            }
        });
    }

    /**
     * Returns true only when a camera is set, connected, reports product info, and that info
     * allows cruise. A missing camera or missing info fails silently, while the other two failures
     * show a toast.
     */
    private boolean checkCruiseSupported() {
        Camera camera = this.camera;
        if (camera == null) {
            return false;
        }

        if (!camera.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return false;
        }

        ProductAllInfo allInfo = camera.getProductAllInfo();
        if (allInfo == null) {
            return false;
        }
        if (!CameraUtils.isCruiseSupported(allInfo)) {
            ToastUtil.showShortToast(R.string.live_video_no_support);
            return false;
        }

        return true;
    }

    /**
     * 关闭巡航开关并隐藏帮助文字
     */
    public void resetCruiseSwitch() {
        // Does nothing when detached or when the views are unbound. The mode flags and radio
        // selection are left unchanged either way.
        if (getActivity() != null) {
            if (mTbCruiseSwitch != null && mLlCruiseHelp != null) {
                mTbCruiseSwitch.setChecked(false);
                mLlCruiseHelp.setVisibility(View.GONE);
            }
        }
    }

    public void applyTheme() {

        Context context = getContext();
        if (context == null) return;

        // The order in this array fixes the indexes read below: 0 is text style 2, 1 is text style
        // 9, 2 is the navigation bar, and 3 is the theme background. An attribute missing from the
        // theme gives color 0.
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.text_style_2_text_color, R.attr.text_style_9_text_color, R.attr.navigate_bar_bg, R.attr.app_theme_bg});
        int style2TextColor = a.getColor(0, 0);
        int style9TextColor = a.getColor(1, 0);
        int navigation_bar_bg = a.getColor(2, 0);
        int app_theme_bg = a.getColor(3, 0);

        // Call this only between onCreateView and onDestroyView, because the views are used here
        // without a null check.
        tv_cruise.setTextColor(style2TextColor);
        tv_cruise_mode_tip.setTextColor(style9TextColor);
        mRgCruiseSelection.setBackgroundColor(navigation_bar_bg);
        cruise_divide_1.setBackgroundColor(app_theme_bg);
        cruise_divide_2.setBackgroundColor(app_theme_bg);
        tv_cruise_mode_tip.setBackgroundColor(navigation_bar_bg);
        mRbCruiseHorizontal.applyThemeColors();
        mRbCruiseVertical.applyThemeColors();
        mRbCruisePresets.applyThemeColors();

        // Recycled after every read, since the TypedArray can't be used once returned.
        a.recycle();

    }

    /**
     * Must be called before any mode click that sends a command, because the handler number is
     * read from the camera.
     */
    public void setDevice(LiveCloudListener liveController, Camera cam) {
        this.liveController = liveController;
        this.camera = cam;
    }

    public void setListener(CruiseListener listener) {
        this.listener = listener;
    }

    public void setPresetNames(ArrayList<String> presetNames) {
        this.presetNames = presetNames;
    }

    /**
     * 展示巡航状态
     *
     * @param cruiseMode 要操作的巡航功能
     * @param enable     是否打开该巡航功能
     */
    public void updateCruiseMode(String cruiseMode, int enable) {
        // Only an enable value of 1 means on. Any other value turns the switch off and hides the
        // help.
        if (mTbCruiseSwitch != null) {
            mTbCruiseSwitch.setChecked(enable == 1 ? true : false);
        }
        if (mLlCruiseHelp != null) {
            mLlCruiseHelp.setVisibility(enable == 1 ? View.VISIBLE : View.GONE);
            // For example, ("Vertical", 1) checks the vertical button and sets verticalOn.
            // ("Vertical", 0) still checks that button but leaves the flag false. The other flags
            // are not touched, and an unknown name changes only the switch and the help.
            if (modeNames[0].equals(cruiseMode)) {
                mRgCruiseSelection.check(R.id.rb_cruise_horizontal);
                horizontalOn = enable == 1 ? true : false;
            } else if (modeNames[1].equals(cruiseMode)) {
                mRgCruiseSelection.check(R.id.rb_cruise_vertical);
                verticalOn = enable == 1 ? true : false;
            } else if (modeNames[2].equals(cruiseMode)) {
                mRgCruiseSelection.check(R.id.rb_cruise_presets);
                presetsOn = enable == 1 ? true : false;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Presenter creation waits for the host activity, so cruisePresenter is null before this
        // point.
        initPresenter();
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Dispatches by id over the toggle and the three mode buttons, which are the four views
        // the binder attaches to this method.
        switch (v.getId()) {

            case R.id.tb_cruise_switch:

                // isChecked already shows the new state here, because a ToggleButton flips before
                // it calls its click listener.
                if (mTbCruiseSwitch.isChecked()) {
                    if (!checkCruiseSupported()) {
                        // Rolls the switch back when cruise can't run. checkCruiseSupported has
                        // already shown the reason where it has one.
                        mTbCruiseSwitch.setChecked(false);
                    } else {
                        // 点击开关时取消现在的巡航选择，并立即展示帮助文字
                        mRgCruiseSelection.clearCheck();
                        horizontalOn = verticalOn = presetsOn = false;
                        mLlCruiseHelp.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLlCruiseHelp.setVisibility(View.GONE);
                    // Stops cruise with no callback, and leaves the radio selection and mode flags
                    // as they were.
                    cruisePresenter.stopCruise(camera.getHandlerNO(), null);
                }
                break;

            case R.id.rb_cruise_horizontal:
                // The other flags are cleared first, so switching from vertical to horizontal
                // sends a start command rather than a stop.
                verticalOn = false;
                presetsOn = false;
                // A RadioGroup can't uncheck a button when it is tapped, so a second tap on the
                // running mode clears the group and stops cruise.
                if (horizontalOn) {
                    mRgCruiseSelection.clearCheck();
                    horizontalOn = false;
                    cruisePresenter.stopCruise(camera.getHandlerNO(), null);
                } else {
                    // Set before the reply arrives, and the callback clears it again on refusal or
                    // failure.
                    horizontalOn = true;
                    sendCruiseCommand(modeNames[0], mRbCruiseHorizontal);
                }
                break;

            case R.id.rb_cruise_vertical:
                presetsOn = false;
                horizontalOn = false;
                if (verticalOn) {
                    mRgCruiseSelection.clearCheck();
                    verticalOn = false;
                    cruisePresenter.stopCruise(camera.getHandlerNO(), null);
                } else {
                    verticalOn = true;
                    sendCruiseCommand(modeNames[1], mRbCruiseVertical);
                }
                break;

            case R.id.rb_cruise_presets:
                // The other flags are cleared even when the checks below reject presets.
                verticalOn = false;
                horizontalOn = false;

                // When the camera does not allow preset cruise, the button is unchecked and the
                // update dialog is shown, while presetsOn stays unchanged.
                if (!CameraUtils.isPresetCruiseSupported(camera)) {
                    mRbCruisePresets.setChecked(false);
                    showCruiseUpdateDialog();
                    return;
                }
                // 小于6个预置点时不可开启预置点巡航
                if (presetNames != null && presetNames.size() < 6) {
                    // With 5 names this branch runs. With 6 or more names, or with no list set,
                    // the code continues.
                    mRbCruisePresets.setChecked(false);
                    ToastUtil.showShortToast(R.string.preset_cruise_disble_tip);
                    return;
                }

                if (presetsOn) {
                    mRgCruiseSelection.clearCheck();
                    presetsOn = false;
                    cruisePresenter.stopCruise(camera.getHandlerNO(), null);
                } else {
                    presetsOn = true;
                    sendCruiseCommand(modeNames[2], mRbCruisePresets);
                }
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cruise_setting, container, false);
        // Keeps the unbinder so onDestroyView can release the views, and each newly created view
        // gets its own binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, which resetCruiseSwitch and updateCruiseMode check
        // for.
        unbinder.unbind();
    }

}
