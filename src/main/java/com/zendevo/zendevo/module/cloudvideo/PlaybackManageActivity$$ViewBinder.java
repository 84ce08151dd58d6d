/*
 * Connects PlaybackManageActivity's view fields to views in the layout and sends clicks on the
 * left and right navigation buttons to its onClick, then undoes both on unbind. bind only creates
 * the unbinder, whose constructor does every lookup at once. The unbinder keeps the target and the
 * two clicked views so unbind can clear the fields, detach the listeners and drop its own
 * references. unbind works once: a second call finds the target null and throws.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.module.cloudvideo.userwidget.NoScrollViewPager;

/**
 * Entry point, given a finder and a source to search; all of the work happens in the constructor
 * of the returned unbinder.
 */
public class PlaybackManageActivity$$ViewBinder<T extends PlaybackManageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new PlaybackViewUnbinder<T>(target, finder, source);
  }

  protected static class PlaybackViewUnbinder<T extends PlaybackManageActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener set on the right navigation button;
     * leftIdView plays the same role for the left button.
     */
    private View rightIdView;

    private View leftIdView;

    protected PlaybackViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails at once when the id is absent from the source, so every view looked
      // up here must exist in the layout.
      view = finder.findRequiredView(source, R.id.ll_navigate_title, "field 'll_navigate_title'");
      target.ll_navigate_title = view;
      view = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'");
      target.btn_navigate_right = view;
      rightIdView = view;
      // The debouncing listener drops rapid repeat clicks before calling the activity's shared
      // onClick, which tells the two buttons apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.vp_playback_manage = finder.findRequiredViewAsType(source, R.id.vp_playback_manage, "field 'vp_playback_manage'", NoScrollViewPager.class);
      target.rg_title_multi_option = finder.findRequiredViewAsType(source, R.id.rg_title_multi_option, "field 'rg_title_multi_option'", RadioGroup.class);
      target.rb_title_left = finder.findRequiredViewAsType(source, R.id.rb_title_multi_left, "field 'rb_title_left'", RadioButton.class);
      target.rb_title_right = finder.findRequiredViewAsType(source, R.id.rb_title_multi_right, "field 'rb_title_right'", RadioButton.class);
      target.ly_navigate_playback = finder.findRequiredView(source, R.id.ly_navigate_playback, "field 'ly_navigate_playback'");
      // The left button has no field on the activity; it is looked up only to attach the click
      // handler.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      leftIdView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      PlaybackManageActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_navigate_title = null;
      target.btn_navigate_right = null;
      target.vp_playback_manage = null;
      target.rg_title_multi_option = null;
      target.rb_title_left = null;
      target.rb_title_right = null;
      target.ly_navigate_playback = null;

      // Removing the listeners matters because each anonymous listener holds the final target, and
      // so the activity.
      rightIdView.setOnClickListener(null);
      rightIdView = null;
      leftIdView.setOnClickListener(null);
      leftIdView = null;

      this.target = null;
    }
  }
}
