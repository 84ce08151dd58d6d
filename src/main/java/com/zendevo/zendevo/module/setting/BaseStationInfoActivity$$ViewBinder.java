/*
 * Connects the station-info screen's six view fields to the activity and sends clicks on the back
 * and submit buttons to its onClick. unbind clears the fields and the listeners. Butter Knife's
 * required lookups throw if the layout lacks any of the eight ids used. Each binding may be
 * unbound once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class BaseStationInfoActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.BaseStationInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every call returns a new binding, and only that object can later clear what it set.
    return new StationInfoBinding<>(target, finder, source);
  }

  /**
   * Keeps the two clickable views because the activity has no fields for them, and unbind still
   * has to detach their listeners.
   */
  protected static class StationInfoBinding<T extends com.zendevo.zendevo.module.setting.BaseStationInfoActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View submitView;

    protected StationInfoBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mEtStationName = finder.findRequiredViewAsType(source, R.id.et_station_name, "field 'mEtStationName'", EditText.class);
      target.mTvStationUid = finder.findRequiredViewAsType(source, R.id.tv_station_uid, "field 'mTvStationUid'", TextView.class);
      target.mTvStationMacid = finder.findRequiredViewAsType(source, R.id.tv_station_macid, "field 'mTvStationMacid'", TextView.class);
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.mFirmware = finder.findRequiredViewAsType(source, R.id.tv_station_firmware, "field 'mFirmware'", TextView.class);
      target.mModelName = finder.findRequiredViewAsType(source, R.id.tv_station_model_name, "field 'mModelName'", TextView.class);
      // The back and submit buttons both call the same onClick; the activity tells them apart by
      // view id.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      // Debouncing lets a quick double tap call onClick only once, so submit is not sent twice
      // from one burst of taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
      submitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A cleared target means unbind already ran, so a second call fails with a clear message.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mEtStationName = null;
      target.mTvStationUid = null;
      target.mTvStationMacid = null;
      target.mNavigateTitle = null;
      target.mFirmware = null;
      target.mModelName = null;

      // Removing the listeners stops the views from holding anonymous listeners that refer to the
      // activity.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      submitView.setOnClickListener(null);
      submitView = null;

      // Cleared last so that the guard above trips on any later call.
      this.target = null;
    }
  }
}
