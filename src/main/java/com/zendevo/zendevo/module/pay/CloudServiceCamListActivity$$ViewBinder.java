/*
 * Binds the views and click handlers that CloudServiceCamListActivity declares with @BindView and
 * @OnClick. bind creates an ActivityUnbinder whose constructor finds each required view in source,
 * assigns it to the target's field, and routes clicks from four views to target.onClick. The
 * unbinder keeps those four views so that unbind can later null the target's fields, remove the
 * listeners and drop the target. unbind can succeed only once.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class CloudServiceCamListActivity$$ViewBinder<T extends CloudServiceCamListActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		// All binding happens in the unbinder's constructor.
		return new ActivityUnbinder<>(target, finder, source);
	}

	protected static class ActivityUnbinder<T extends CloudServiceCamListActivity> implements Unbinder {
		protected T target;

		/**
		 * These are kept so unbind can clear their listeners; three of them have no field on the
		 * target.
		 */
		private View navigateLeftView;
		private View addCameraView;
		private View buyNowView;
		private View needCameraView;

		protected ActivityUnbinder(final T target, Finder finder, Object source) {
			this.target = target;

			View view;
			// Each required lookup fails with the given description if the id is missing from the
			// layout, so every id here must exist in the layout set before binding.
			target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
			target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
			target.lv_cloud_service_list = finder.findRequiredViewAsType(source, R.id.lv_cloud_service_list, "field 'lv_cloud_service_list'", ListView.class);
			view = finder.findRequiredView(source, R.id.btn_cloud_service_buy_now, "field 'btn_cloud_service_buy_now' and method 'onClick'");
			finder.castView(view, R.id.btn_cloud_service_buy_now, "field 'btn_cloud_service_buy_now'");
			target.btn_cloud_service_buy_now = (Button) view;
			buyNowView = view;
			// ButterKnife's debouncing listener drops a click that arrives while an earlier one
			// from any such listener is still pending, so a double tap does not run onClick twice.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View clickedView) {
					target.onClick(clickedView);
				}
			});
			target.ll_cloud_service_camera_list = finder.findRequiredViewAsType(source, R.id.ll_cloud_service_camera_list, "field 'll_cloud_service_camera_list'",
					LinearLayout.class);
			target.ll_cloud_service_camera_empty = finder.findRequiredViewAsType(source, R.id.ll_cloud_service_camera_empty, "field 'll_cloud_service_camera_empty'",
					LinearLayout.class);
			target.ll_cloud_service_need_camera = finder.findRequiredViewAsType(source, R.id.ll_cloud_service_need_camera, "field 'll_cloud_service_need_camera'",
					LinearLayout.class);
			// This view and the next two are bound only for clicks; the local fields keep them for
			// unbind.
			view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
			navigateLeftView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View clickedView) {
					target.onClick(clickedView);
				}
			});
			view = finder.findRequiredView(source, R.id.btn_cloud_service_add_camera, "method 'onClick'");
			addCameraView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View clickedView) {
					target.onClick(clickedView);
				}
			});
			view = finder.findRequiredView(source, R.id.btn_cloud_service_need_camera, "method 'onClick'");
			needCameraView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View clickedView) {
					target.onClick(clickedView);
				}
			});
		}

		@Override
		public void unbind() {
			T target = this.target;
			// A second call throws, because the first call nulls target at its end.
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");

			target.navigate_title = null;
			target.btn_navigate_right = null;
			target.lv_cloud_service_list = null;
			target.btn_cloud_service_buy_now = null;
			target.ll_cloud_service_camera_list = null;
			target.ll_cloud_service_camera_empty = null;
			target.ll_cloud_service_need_camera = null;

			// Removing the listeners stops these views from holding the activity through the
			// listener objects.
			buyNowView.setOnClickListener(null);
			buyNowView = null;
			navigateLeftView.setOnClickListener(null);
			navigateLeftView = null;
			addCameraView.setOnClickListener(null);
			addCameraView = null;
			needCameraView.setOnClickListener(null);
			needCameraView = null;

			this.target = null;
		}
	}
}
