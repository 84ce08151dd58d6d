/*
 * Connects a ResetDeviceActivity to its layout. bind creates a binding that stores the title
 * TextView in the activity's field and sends clicks from the back button and the reset row to the
 * activity's onViewClicked through debouncing listeners. unbind reverses this by clearing the
 * field and both listeners, and it may be called only once per binding.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class ResetDeviceActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.ResetDeviceActivity>
		implements ViewBinder<T> {

	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {

		return new ResetDeviceActivityBinding<>(target, finder, source);
	}

	protected static class ResetDeviceActivityBinding<T extends com.zendevo.zendevo.module.setting.ResetDeviceActivity>
			implements Unbinder {

		protected T target;

		private View viewNavigateLeft;

		private View viewResetNow;

		protected ResetDeviceActivityBinding(final T target, Finder finder, Object source) {

			this.target = target;

			// findRequiredViewAsType looks up the view by id in source and casts it to the given
			// class; the quoted text names the field in the library's error when the view is
			// missing or of another type.
			target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'",
					TextView.class);
			viewNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left,
					"method 'onViewClicked'");
			viewNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {

					target.onViewClicked(view);
				}
			});
			viewResetNow = finder.findRequiredView(source, R.id.ly_reset_now,
					"method 'onViewClicked'");
			viewResetNow.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {

					target.onViewClicked(view);
				}
			});
		}

		@Override
		public void unbind() {

			T target = this.target;
			// A cleared target means the binding was already unbound, so a second unbind call
			// fails here instead of touching views that are now null.
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");

			target.navigateTitle = null;

			viewNavigateLeft.setOnClickListener(null);
			viewNavigateLeft = null;
			viewResetNow.setOnClickListener(null);
			viewResetNow = null;

			// Nulling target last is what makes the check above reject a repeat call.
			this.target = null;
		}
	}
}
