/*
 * Attaches a RingNotificationSettingActivity to its layout. The binding fills the title, list and
 * follow-system image fields, and sends clicks on the back button and the follow-system row to
 * onViewClicked through debouncing listeners. unbind clears those three fields and both listeners,
 * and throws if called again.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.VariableImageView2;

public class RingNotificationSettingActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.RingNotificationSettingActivity>
		implements ViewBinder<T> {

	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {

		return new RingNotificationSettingBinding<>(target, finder, source);
	}

	protected static class RingNotificationSettingBinding<T extends com.zendevo.zendevo.module.setting.RingNotificationSettingActivity>
			implements Unbinder {

		protected T target;

		private View viewNavigateLeft;

		private View viewFollowSystem;

		protected RingNotificationSettingBinding(final T target, Finder finder, Object source) {

			this.target = target;

			target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'",
					TextView.class);
			// Each required lookup fails with the quoted description if its id is absent, so a
			// layout that drops one of these ids breaks binding when the screen opens rather than
			// later.
			target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
			target.imageFollowSystem = finder.findRequiredViewAsType(source, R.id.image_follow_system, "field 'imageFollowSystem'", VariableImageView2.class);
			viewNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left,
					"method 'onViewClicked'");
			viewNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {

					target.onViewClicked(view);
				}
			});
			// The click target is the row rl_follow_system, not the image_follow_system view bound
			// above; the activity only shows or hides that image.
			viewFollowSystem = finder.findRequiredView(source, R.id.rl_follow_system,
					"method 'onViewClicked'");
			viewFollowSystem.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {

					target.onViewClicked(view);
				}
			});
		}

		@Override
		public void unbind() {

			T target = this.target;
			// A null target means this binding was already cleared; throwing stops a second unbind
			// from dereferencing views that are now null.
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");

			target.navigateTitle = null;
			target.listview = null;
			target.imageFollowSystem = null;


			viewNavigateLeft.setOnClickListener(null);
			viewNavigateLeft = null;
			viewFollowSystem.setOnClickListener(null);
			viewFollowSystem = null;

			this.target = null;
		}
	}
}
