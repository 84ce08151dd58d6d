/*
 * Attaches a RingtoneActivity to its layout. The binding fills the title and list fields and
 * forwards back-button clicks to the no-argument onViewClicked through a debouncing listener.
 * unbind clears both fields and the listener, and throws on a second call.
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

public class RingtoneActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.RingtoneActivity>
		implements ViewBinder<T> {

	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {

		return new RingtoneBinding<>(target, finder, source);
	}

	protected static class RingtoneBinding<T extends com.zendevo.zendevo.module.setting.RingtoneActivity>
			implements Unbinder {

		protected T target;

		private View viewNavigateLeft;

		protected RingtoneBinding(final T target, Finder finder, Object source) {

			this.target = target;

			target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'",
					TextView.class);
			target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
			viewNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left,
					"method 'onViewClicked'");
			viewNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {

					// The target method takes no view because this binding wires only one
					// clickable view.
					target.onViewClicked();
				}
			});
		}

		@Override
		public void unbind() {

			T target = this.target;
			// A null target shows the binding was already cleared; the exception stops a repeated
			// unbind from touching views that are now null.
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");

			target.navigateTitle = null;
			target.listview = null;

			viewNavigateLeft.setOnClickListener(null);
			viewNavigateLeft = null;

			this.target = null;
		}
	}
}
