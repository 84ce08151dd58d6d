/*
 * Binds RollActivity's views by resource id onto its package-visible fields. It also sends clicks
 * from five views through debouncing listeners to the activity's single onClick. bind creates a
 * RollActivityBinding, whose constructor does all lookups and listener setup, and keeps the
 * clickable views so unbind can detach them later. unbind clears the target's view fields and
 * every listener it set. It must run at most once per binding; a second call throws.
 */
package com.zendevo.zendevo.module.roll;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.google.android.material.tabs.TabLayout;

public class RollActivity$$ViewBinder<T extends RollActivity> implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// All work happens in the binding's constructor, so the returned Unbinder is already fully
		// bound.
		return new RollActivityBinding<>(target, finder, source);
	}

	/**
	 * Holds the target and the five clickable views so their listeners can be removed in unbind.
	 */
	protected static class RollActivityBinding<T extends RollActivity> implements Unbinder {
		protected T target;

		private View shareView;

		private View deleteView;

		private View selectAllView;

		private View leftBackView;

		private View rightSelectView;

		protected RollActivityBinding(final T target, Finder finder, Object source) {
			this.target = target;

			// Required lookups make ButterKnife throw when the id is absent from the source
			// layout, so a layout missing any of these views fails at bind time.
			target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
			target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
			View view;
			view = finder.findRequiredView(source, R.id.tv_navigate_rightselect, "field 'tv_navigate_rightselect' and method 'onClick'");
			// castView checks that the view has the field's type and throws a descriptive error if
			// not; its result is unused, and the explicit cast on the next line does the
			// assignment.
			finder.castView(view, R.id.tv_navigate_rightselect, "field 'tv_navigate_rightselect'");
			target.tv_navigate_rightselect = (TextView) view;
			rightSelectView = view;
			// ButterKnife's debouncing listener drops further clicks until the first one has been
			// handled, so quick double taps reach onClick once.
			view.setOnClickListener(new DebouncingOnClickListener() {
            	@Override
            	public void doClick(View v) {
					target.onClick(v);
            	}
            });
			target.ly_navigate_rightselect = finder.findRequiredView(source, R.id.ly_navigate_rightselect, "field 'ly_navigate_rightselect'");
			target.tl_roll_option = finder.findRequiredViewAsType(source, R.id.tl_roll_option, "field 'tl_roll_option'", TabLayout.class);
			target.viewpager_roll = finder.findRequiredViewAsType(source, R.id.viewpager_roll, "field 'viewpager_roll'", ViewPager.class);
			target.rl_roll_file_func = finder.findRequiredViewAsType(source, R.id.rl_roll_file_func, "field 'rl_roll_file_func'", RelativeLayout.class);
			view = finder.findRequiredView(source, R.id.iv_roll_file_share, "field 'iv_roll_file_share' and method 'onClick'");
			finder.castView(view, R.id.iv_roll_file_share, "field 'iv_roll_file_share'");
			target.iv_roll_file_share = (ImageButton) view;
			shareView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
            	@Override
            	public void doClick(View v) {
					target.onClick(v);
            	}
            });
			view = finder.findRequiredView(source, R.id.iv_roll_file_delete, "field 'iv_roll_file_delete' and method 'onClick'");
			finder.castView(view, R.id.iv_roll_file_delete, "field 'iv_roll_file_delete'");
			target.iv_roll_file_delete = (ImageButton) view;
			deleteView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
            	@Override
            	public void doClick(View v) {
					target.onClick(v);
            	}
            });
			view = finder.findRequiredView(source, R.id.tv_roll_file_selectall, "field 'tv_roll_file_selectall' and method 'onClick'");
			finder.castView(view, R.id.tv_roll_file_selectall, "field 'tv_roll_file_selectall'");
			target.tv_roll_file_selectall = (TextView) view;
			selectAllView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
            	@Override
            	public void doClick(View v) {
					target.onClick(v);
            	}
            });
			// The back button has no field on the activity; the view is kept only so its listener
			// can be cleared in unbind.
			view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
			leftBackView = view;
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
			// Because target is nulled at the end of unbind, this guard turns a second unbind into
			// an IllegalStateException.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.navigate_title = null;
			target.btn_navigate_right = null;
			target.tv_navigate_rightselect = null;
			target.ly_navigate_rightselect = null;
			target.tl_roll_option = null;
			target.viewpager_roll = null;
			target.rl_roll_file_func = null;
			target.iv_roll_file_share = null;
			target.iv_roll_file_delete = null;
			target.tv_roll_file_selectall = null;

			// The anonymous listeners capture the target, so removing them stops the views from
			// holding the activity after unbind.
			rightSelectView.setOnClickListener(null);
			rightSelectView = null;
			shareView.setOnClickListener(null);
			shareView = null;
			deleteView.setOnClickListener(null);
			deleteView = null;
			selectAllView.setOnClickListener(null);
			selectAllView = null;
			leftBackView.setOnClickListener(null);
			leftBackView = null;
			this.target = null;
		}
	}
}
