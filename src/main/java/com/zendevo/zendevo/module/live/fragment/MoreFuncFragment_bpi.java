/*
 * Hosts the more panel for one base-station channel, with a night-vision child and a mirror/flip
 * child. setStation caches the station and channel and forwards them to both children. initTabs,
 * run when the activity is created, builds the children, shows the first one and forwards the
 * cached values, so either call order delivers them. onCheckedChanged shows one child and hides
 * the other, refreshChildren asks both to re-read the device, and applyTheme restyles the menu and
 * both children.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.FragmentSwitcher;
import com.zendevo.zendevo.common.userwidget.VariableRadioButton;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频-更多面板
 */

public class MoreFuncFragment_bpi extends BaseFragment implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.rg_more_menu_bpi)
    RadioGroup rg_more_menu;
    private Unbinder unbinder;

    // 子试图
    NightVisionSwitchFragment_bpi nightFragment;
    MirrorFlipFragment_bpi mirrorFragment;
    private BaseStation station;
    /**
     * This field starts at 0, unlike the mirror panel's -1; a push before setStation therefore
     * sends a null station, which the mirror panel's null check stops.
     */
    private int bpiIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_video_menu_more_func_bpi, container, false);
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
        list.add(nightFragment = new NightVisionSwitchFragment_bpi());
        list.add(mirrorFragment = new MirrorFlipFragment_bpi());

        FragmentSwitcher tabSwitcher = new FragmentSwitcher(getActivity(), list, R.id.fl_live_more_content_bpi, rg_more_menu);

        // The first child, night vision, is shown at once.
        tabSwitcher.addFragmentAt(0);
        pushToChildren();
    }

    private FragmentTransaction newTransaction() {
        // Uses the activity's fragment manager with no transition animation, matching the
        // container the switcher fills.
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        return transaction;
    }

    private void pushToChildren() {
        // Children exist only after initTabs, so a push from an earlier setStation skips them
        // until initTabs pushes again.
        if (nightFragment != null) {
            nightFragment.setDevice(station, bpiIndex);
        }
        if (mirrorFragment != null) {
            mirrorFragment.setStation(station, bpiIndex);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


    /**
     * Hides this panel through the given activity's fragment manager and commits right away.
     */
    public void hideFragment(FragmentActivity fragmentActivity) {
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(this);
        ft.commit();

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int position) {

        FragmentTransaction transaction = newTransaction();
        // Any id other than the night-vision button shows the mirror panel and hides the
        // night-vision one.
        Fragment show = position == R.id.rb_more_menu_nightvision_bpi ? nightFragment : mirrorFragment;
        Fragment hide = position == R.id.rb_more_menu_nightvision_bpi ? mirrorFragment : nightFragment;
        transaction.show(show);
        transaction.hide(hide);
        transaction.commit();
    }

    public void refreshChildren() {
        if (nightFragment != null) {
            // Each child re-reads its settings from the device.
            nightFragment.reload();
        }
        if (mirrorFragment != null) {
            mirrorFragment.refresh();
        }
    }

    /**
     * 应用风格
     */
    public void applyTheme() {
        if (getContext() == null) return;
        int[] attrs = {R.attr.live_video_more_item_bg};
        TypedArray ta = getContext().obtainStyledAttributes(attrs);
        // Same background and tint pass as the camera more panel, after which each child restyles
        // itself.
        for (int i = 0; i < rg_more_menu.getChildCount(); i++) {
            if (rg_more_menu.getChildAt(i) != null) {
                Drawable drawable = ta.getDrawable(0);
                rg_more_menu.getChildAt(i).setBackground(drawable);
                if (rg_more_menu.getChildAt(i) instanceof VariableRadioButton) {
                    ((VariableRadioButton) rg_more_menu.getChildAt(i)).tintDrawables();
                }
            }
        }
        ta.recycle();

        if (nightFragment != null) {
            nightFragment.applyStyle();
        }
        if (mirrorFragment != null) {
            mirrorFragment.applyTheme();
        }
    }

    public void setStation(BaseStation station, int bpiIndex) {
        this.station = station;
        this.bpiIndex = bpiIndex;
        // Forwards at once, so children already built get the new channel without waiting for
        // initTabs.
        pushToChildren();
    }
}
