/*
 * Hosts the more panel for a camera, with three child panels (detection switches, presets and
 * cruise) switched through a radio group by FragmentSwitcher. setLiveSession stores the session
 * and camera and pushes them into the children; initTabs, run when the activity is created, builds
 * the children and pushes again, so the data arrives whichever call comes first. Tab changes pass
 * through an intercept that checks the connection and PTZ support for the cruise and preset tabs.
 * The cruise direction, index and point names are cached, so the cruise panel can read them when
 * it prepares even if they arrived before it existed.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.FragmentSwitcher;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.VariableRadioButton;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.live.callback.LiveCloudListener;
import com.zendevo.zendevo.util.CameraUtils;
import com.ellara.sdk.ipc.ProductAllInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频-更多面板
 */

public class MoreFuncFragment extends BaseFragment {


    private Unbinder unbinder;


    @BindView(R.id.rg_more_menu)
    RadioGroup rg_more_menu;

    FragmentSwitcher tabSwitcher;

    /**
     * Holds the last non-empty mode passed to setCruise; "Horizontal" is used until one arrives.
     */
    private String cruiseDirection = "Horizontal";
    private ArrayList<String> cruisePoints;
    /**
     * Holds the isCruise value from setCruise, handed to the cruise panel together with the
     * direction.
     */
    private int cruiseIndex;

    // 子试图
    DetectSwitchFragment detectFragment;
    PresetFragment presetFragment;
    CruiseSettingFragment cruiseFragment;
    private LiveCloudListener liveSession;
    private Camera camera;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_video_menu_more_func, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTabs();
    }

    private void initTabs() {
        List<Fragment> list = new ArrayList<>();
        list.add(detectFragment = new DetectSwitchFragment());
        list.add(presetFragment = new PresetFragment());
        list.add(cruiseFragment = new CruiseSettingFragment());
        // The switcher is given the three children, the container they are shown in and the radio
        // group that selects them.
        tabSwitcher = new FragmentSwitcher(getActivity(), list, R.id.fl_live_more_content, rg_more_menu);

        // Shows the first child, the detection panel, right away.
        tabSwitcher.addFragmentAt(0);

        tabSwitcher.setInterceptListener(new FragmentSwitcher.OnTabInterceptListener() {
            @Override
            public boolean intercept(int position) {

                // position is compared with radio button ids here; the cruise and preset ids get
                // the result of their checks, and any other id returns true.
                if (position == R.id.rb_more_menu_cruise) {
                    return canUseCruise();
                }

                if (R.id.rb_more_menu_preset == position) {
                    return canUsePreset();
                }
                return true;
            }
        });

        cruiseFragment.setListener(new CruiseSettingFragment.CruiseListener() {
            @Override
            public void onPrepare() {
                // Reads the cached fields at prepare time, because setCruise and setCruisePoints
                // may have been called before this listener was set.
                cruiseFragment.updateCruiseMode(cruiseDirection, cruiseIndex);
                cruiseFragment.setPresetNames(cruisePoints);
            }
        });
        refreshChildren();
    }

    /**
     * 更新子试图
     */
    private void refreshChildren() {
        // Both the session and the camera are needed; until setLiveSession supplies them the
        // children keep whatever they had.
        if (liveSession == null || camera == null)
            return;
        if (detectFragment != null) {
            detectFragment.setCamera(liveSession, camera);
        }

        if (presetFragment != null) {
            presetFragment.setDevice(liveSession, camera);
        }
        //设定巡航界面数据
        if (cruiseFragment != null) {
            cruiseFragment.setDevice(liveSession, camera);
        }

        if (rg_more_menu != null) {
            // Each new device resets the selection to the detection tab.
            rg_more_menu.check(R.id.rb_more_menu_detect);
            //判断是否支持ptz
            ProductAllInfo productAllInfo = camera.getProductAllInfo();
            // The whole menu is hidden for cameras without PTZ and shown for those with it.
            if (CameraUtils.isPtzSupported(productAllInfo)) {
                //支持ptz
                rg_more_menu.setVisibility(View.VISIBLE);
            } else {
                rg_more_menu.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 是否可以使用巡航
     */
    private boolean canUseCruise() {
        if (camera == null)
            return false;
        // Checks run in order: a disconnected camera gets a connect toast, missing product info
        // fails silently, and lack of support gets a not-supported toast.
        if (!camera.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return false;
        }
        ProductAllInfo productAllInfo = camera.getProductAllInfo();
        if (productAllInfo == null)
            return false;
        // 能否支持巡航
        if (!CameraUtils.isPtzSupported(productAllInfo) || CameraUtils.isCruiseUnsupported(camera)) {
            ToastUtil.showShortToast(R.string.live_video_no_support);
            return false;
        }
        return true;
    }


    /**
     * 是否可以使用预置点
     */
    private boolean canUsePreset() {
        if (camera == null)
            return false;
        if (!camera.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return false;
        }
        ProductAllInfo productAllInfo = camera.getProductAllInfo();
        if (null == productAllInfo)
            return false;
        // 能否支持预置点
        if (!CameraUtils.isPtzSupported(productAllInfo)) {
            ToastUtil.showShortToast(R.string.live_video_no_support);
            return false;
        }

        return true;
    }

    /**
     * 设置巡航, 可查看巡航
     */
    public void setCruise(int isCruise, String mode) {
        // An empty mode keeps the cached direction, but the cruise panel still receives mode
        // exactly as passed.
        if (!TextUtils.isEmpty(mode)) {
            cruiseDirection = mode;
        }
        cruiseIndex = isCruise;
        if (cruiseFragment != null) {
            cruiseFragment.updateCruiseMode(mode, isCruise);
        }

    }


    /**
     * 停止巡航
     */
    public void stopCruise() {
        if (cruiseFragment != null) {
            // Only the cruise panel's switch is reset; the cached cruise fields are left as they
            // are.
            cruiseFragment.resetCruiseSwitch();
        }
    }

    /**
     * 应用风格
     */
    public void applyTheme() {
        if (getContext() == null) return;
        int[] attrs = {R.attr.live_video_more_item_bg};
        TypedArray ta = getContext().obtainStyledAttributes(attrs);
        // Every child of the menu gets the themed background, and VariableRadioButtons also retint
        // their drawables.
        for (int i = 0; i < rg_more_menu.getChildCount(); i++) {
            if (rg_more_menu.getChildAt(i) != null) {
                Drawable drawable = ta.getDrawable(0);
                rg_more_menu.getChildAt(i).setBackground(drawable);
                if (rg_more_menu.getChildAt(i) instanceof VariableRadioButton) {
                    ((VariableRadioButton) rg_more_menu.getChildAt(i)).tintDrawables();
                }
            }
        }
        // Recycled after the loop, since the loop reads index 0 again for every child.
        ta.recycle();
        if (detectFragment != null) {
            detectFragment.applyThemeColors();
        }
        if (presetFragment != null) {
            presetFragment.applyStyle();
        }
        if (cruiseFragment != null) {
            cruiseFragment.applyTheme();
        }
    }

    public void setCamera(Camera cam) {
        // Only refreshes the detection items; the camera is not stored, and a null camera is
        // ignored.
        if (cam != null && detectFragment != null) {
            detectFragment.updateDetectItems(cam);
        }
    }

    /**
     * 切换设备
     */
    public void setLiveSession(LiveCloudListener liveSession, Camera camera) {
        this.liveSession = liveSession;
        this.camera = camera;
        refreshChildren();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers onDestroy being called when onCreateView never bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 设置可巡航位置
     */
    public void setCruisePoints(ArrayList<String> mData) {
        // Cached so the cruise panel can pick it up in onPrepare if it is created later.
        this.cruisePoints = mData;
        if (cruiseFragment != null) {
            cruiseFragment.setPresetNames(mData);
        }
    }

    /**
     * 展示新增预置点
     */
    public void setPresetName(String name) {
        // Empty names are ignored.
        if (TextUtils.isEmpty(name)) return;
        if (presetFragment != null) {
            presetFragment.appendPreset(name);
        }
    }
}
