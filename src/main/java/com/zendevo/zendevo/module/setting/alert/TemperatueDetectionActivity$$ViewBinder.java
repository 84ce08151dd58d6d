/*
 * Binds a TemperatueDetectionActivity to its layout. The five required views become activity
 * fields, and taps on the toggle, back button, sensitivity row and schedule row are forwarded to
 * the activity's onClick. The unbinder returned by bind keeps those four clicked views so unbind
 * can detach their listeners and clear all five fields, and a second unbind throws.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class TemperatueDetectionActivity$$ViewBinder<T extends TemperatueDetectionActivity> implements ViewBinder<T>
{

	@Override
	public Unbinder bind(Finder finder, T activity, Object source)
	{
		// All view lookups run in the unbinder's constructor, so a missing or wrongly typed view
		// fails at bind time.
		return new TemperatureUnbinder<T>(activity, finder, source);
	}

	protected static class TemperatureUnbinder<T extends TemperatueDetectionActivity> implements Unbinder
	{
		protected T target;
		private View tbDetectionView;
		private View navigateLeftView;
		private View sensitivityItemView;
		private View scheduleView;
		@Override
		public void unbind()
		{
			// A null target means unbind already ran and the views below were nulled then, so the
			// call is rejected first.
			if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
			target.tb_detection = null;
			target.tv_comfortable_temperatue = null;
			target.tv_schedule_time = null;
			target.ll_alert_setting = null;
			target.ly_motion_alarm_warning_temper = null;

			tbDetectionView.setOnClickListener(null);
			tbDetectionView = null;
			navigateLeftView.setOnClickListener(null);
			navigateLeftView = null;
			sensitivityItemView.setOnClickListener(null);
			sensitivityItemView = null;
			scheduleView.setOnClickListener(null);
			scheduleView = null;

			// Nulling target last lets the guard above catch repeated calls.
			target = null;
		}

		protected TemperatureUnbinder(final T activity, Finder finder, Object source){
			this.target = activity;

			View view;
			// The toggle is both a field and a click target, so it is looked up once and
			// type-checked by castView before the cast.
			view = finder.findRequiredView(source, R.id.tb_detection, "field 'tb_detection' and method 'onClick'");
			finder.castView(view, R.id.tb_detection, "field 'tb_detection'");
			activity.tb_detection = (ToggleButton) view;
			tbDetectionView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					activity.onClick(p0);
				}
			});

			// These four fields receive views only; no listener is attached, so unbind just nulls
			// them.
			activity.tv_comfortable_temperatue = finder.findRequiredViewAsType(source, R.id.tv_comfortable_temperatue, "field 'tv_comfortable_temperatue'", TextView.class);
			activity.tv_schedule_time = finder.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tv_schedule_time'", TextView.class);
			activity.ll_alert_setting = finder.findRequiredView(source, R.id.ll_alert_setting, "field 'll_alert_setting'");
			activity.ly_motion_alarm_warning_temper = finder.findRequiredView(source, R.id.ly_motion_alarm_warning_temper, "field 'ly_motion_alarm_warning_temper'");
			view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
			navigateLeftView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					activity.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.item_sensitivity, "method 'onClick'");
			sensitivityItemView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					activity.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.rl_schedule, "method 'onClick'");
			scheduleView = view;
			// Each listener captures activity rather than the target field, so it keeps calling
			// the same activity until unbind removes it from the view.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					activity.onClick(p0);
				}
			});
		}
	}
}
