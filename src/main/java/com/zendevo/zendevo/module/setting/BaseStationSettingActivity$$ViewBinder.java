/*
 * Binds the settings screen's views for ButterKnife. For each required view it finds the view in
 * the inflated layout, stores it in the activity's package-visible field, and attaches a
 * debouncing click listener. Every listener forwards the click to the activity's single onClick,
 * which branches on the view id. ViewUnbinder does all lookups in its constructor and keeps its
 * own reference to each view that has a listener, so unbind can detach listeners even on views the
 * activity has no field for. unbind may run only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * The type bound lets this binder write the activity's fields directly, and it also binds
 * subclasses of the activity.
 */
public class BaseStationSettingActivity$$ViewBinder<T extends BaseStationSettingActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All the work happens in the ViewUnbinder constructor; the caller keeps the returned
        // object to release the bindings later.
        return new ViewUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound activity plus one reference for each view that got a click listener; target
     * becomes null after unbind, which is how a second call is detected.
     */
    protected static class ViewUnbinder<T extends BaseStationSettingActivity> implements Unbinder {
        protected T target;
        /**
         * The fourteen View fields mirror the views given listeners in the constructor. The
         * storage container, the firmware badge and the time text get no listener, so they need no
         * entry here.
         */
        private View myplanStationView;
        private View stationInfoView;
        private View syncTimeStationView;
        private View powerFrequencyView;
        private View bpiSettingView;
        private View storageStationView;
        private View maintainView;
        private View firmwareUpgradeStationView;
        private View restartView;
        private View deleteStationView;
        private View navigateLeftView;
        private View cloudStorageView;
        private View localStorageView;
        private View securitySettingView;

        /**
         * Precondition: source already holds the activity's layout. findRequiredView fails with an
         * error built from its description string when an id is absent, so a layout change that
         * drops one of these ids breaks binding at startup instead of causing a later null access.
         */
        protected ViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            view = finder.findRequiredView(source, R.id.ly_myplan_station, "field 'mLyMyplanStation' and method 'onClick'");
            target.mLyMyplanStation = view;
            myplanStationView = view;
            // DebouncingOnClickListener drops a click that arrives before the main thread
            // re-enables it after the previous one, across all such listeners, so a quick double
            // tap does not open two screens or send two commands.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_stationInfo, "field 'mLyStationInfo' and method 'onClick'");
            target.mLyStationInfo = view;
            stationInfoView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_sync_time_station, "field 'mLySyncTimeStation' and method 'onClick'");
            target.mLySyncTimeStation = view;
            syncTimeStationView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_power_frequency, "field 'mLyPowerFrrequency' and method 'onClick'");
            target.mLyPowerFrrequency = view;
            powerFrequencyView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_bpi_setting, "field 'mLyBpiSetting' and method 'onClick'");
            target.mLyBpiSetting = view;
            bpiSettingView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_storage_station, "field 'mLyStorageStation' and method 'onClick'");
            target.mLyStorageStation = view;
            storageStationView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // No listener here, so only the activity field is set and nothing is kept for unbind.
            target.mLyStorageContainer = finder.findRequiredView(source, R.id.ly_storage_container, "field 'mLyStorageContainer'");
            view = finder.findRequiredView(source, R.id.ly_maintain, "field 'mLyMaintain' and method 'onClick'");
            target.mLyMaintain = view;
            maintainView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // findRequiredViewAsType also casts the found view; a view of the wrong type fails
            // with the description string instead of a bare ClassCastException.
            target.mImgvFirmwareNewStation = finder.findRequiredViewAsType(source, R.id.imgv_firmware_new_station, "field 'mImgvFirmwareNewStation'", ImageView.class);
            view = finder.findRequiredView(source, R.id.ly_firmwareUpgrade_station, "field 'mLyFirmwareUpgradeStation' and method 'onClick'");
            target.mLyFirmwareUpgradeStation = view;
            firmwareUpgradeStationView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_restart, "field 'mLyRestart' and method 'onClick'");
            target.mLyRestart = view;
            restartView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_delete_station, "field 'mLyDeleteStation' and method 'onClick'");
            target.mLyDeleteStation = view;
            deleteStationView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_sys_time, "field 'mTvTime'", TextView.class);
            // From here on the views have no activity field, as the description strings show; the
            // reference kept in this object is the only one, and unbind needs it to remove the
            // listener.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_cloud_storage, "method 'onClick'");
            cloudStorageView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_local_storage, "method 'onClick'");
            localStorageView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_secutity_setting, "method 'onClick'");
            securitySettingView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran; a second call throws here instead of
            // touching the cleared fields.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            // All thirteen activity fields are cleared, so the activity stops holding views of the
            // unbound layout.
            target.mLyMyplanStation = null;
            target.mLyStationInfo = null;
            target.mLySyncTimeStation = null;
            target.mLyPowerFrrequency = null;
            target.mLyBpiSetting = null;
            target.mLyStorageStation = null;
            target.mLyStorageContainer = null;
            target.mLyMaintain = null;
            target.mImgvFirmwareNewStation = null;
            target.mLyFirmwareUpgradeStation = null;
            target.mLyRestart = null;
            target.mLyDeleteStation = null;
            target.mTvTime = null;

            // Each listener captures target, so detaching it cuts the path from the view back to
            // the activity before the reference is dropped; none of these fields can be null here,
            // because the constructor either set all of them or threw.
            myplanStationView.setOnClickListener(null);
            myplanStationView = null;
            stationInfoView.setOnClickListener(null);
            stationInfoView = null;
            syncTimeStationView.setOnClickListener(null);
            syncTimeStationView = null;
            powerFrequencyView.setOnClickListener(null);
            powerFrequencyView = null;
            bpiSettingView.setOnClickListener(null);
            bpiSettingView = null;
            storageStationView.setOnClickListener(null);
            storageStationView = null;
            maintainView.setOnClickListener(null);
            maintainView = null;
            firmwareUpgradeStationView.setOnClickListener(null);
            firmwareUpgradeStationView = null;
            restartView.setOnClickListener(null);
            restartView = null;
            deleteStationView.setOnClickListener(null);
            deleteStationView = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            cloudStorageView.setOnClickListener(null);
            cloudStorageView = null;
            localStorageView.setOnClickListener(null);
            localStorageView = null;
            securitySettingView.setOnClickListener(null);
            securitySettingView = null;

            // This is done last, so the null check above sees a second call only after every step
            // of the first one has finished.
            this.target = null;
        }
    }
}
