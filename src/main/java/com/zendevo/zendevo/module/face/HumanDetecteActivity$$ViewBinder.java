/*
 * Connects HumanDetecteActivity's view fields to the views of its layout and sends taps on four of
 * those views to its onViewClicked method. bind creates a BindingHolder, whose constructor does
 * every lookup and attaches every listener at once. The holder keeps the tapped views so unbind
 * can later detach their listeners and null the target's fields. unbind may run only once per
 * holder, because a second call throws.
 */
package com.zendevo.zendevo.module.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

public class HumanDetecteActivity$$ViewBinder<T extends HumanDetecteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Each call returns a new holder, and the caller keeps it to undo this particular binding.
    return new BindingHolder<T>(target, finder, source);
  }

  /**
   * Holds one binding of one target. target turns null after unbind, which marks the holder as
   * used up.
   */
  protected static class BindingHolder<T extends HumanDetecteActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener, since the target's own field for this view is
     * cleared separately.
     */
    private View rightSelectView;

    private View selectAllView;

    /**
     * btn_navigate_left and the delete icon have no field on the activity, so these holder fields
     * are the only references to them.
     */
    private View navigateLeftView;

    private View deleteView;

    protected BindingHolder(T target, Finder finder, Object source) {
      this.target = target;
      View view;

      // Each required lookup fails at once if the layout lacks the id, and the quoted text names
      // the field in that failure message.
      target.rl_roll_file_func = finder.findRequiredViewAsType(source, R.id.rl_roll_file_func, "field 'rl_roll_file_func'", RelativeLayout.class);
      target.lv_pinned_section_stranger = finder.findRequiredViewAsType(source, R.id.lv_pinned_section_stranger, "field 'lv_pinned_section_stranger'", PinnedHeaderExpandableListView.class);
        target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
        target.img_navigate_rightselect = finder.findRequiredViewAsType(source, R.id.img_navigate_rightselect, "field 'img_navigate_rightselect'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ly_navigate_rightselect_pic, "field 'ly_navigate_rightselect_pic' and method 'onViewClicked'");
        target.ly_navigate_rightselect_pic = view;
      rightSelectView = view;
      // The debouncing listener drops taps that arrive before the main loop re-enables clicks, so
      // a quick double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_roll_file_selectall, "field 'tv_roll_file_selectall' and method 'onViewClicked'");
      finder.castView(view, R.id.tv_roll_file_selectall, "field 'tv_roll_file_selectall'");
      target.tv_roll_file_selectall = (TextView) view;
      selectAllView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });

        target.tv_stranger_photo_count = finder.findRequiredViewAsType(source, R.id.tv_stranger_photo_count, "field 'tv_stranger_photo_count'", TextView.class);

      // Only a listener is attached here, because the activity has no field for this view.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");

      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_roll_file_delete, "method 'onViewClicked'");

      deleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });

    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind again after this holder was cleared throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      // Nulling the fields stops the activity from holding views after the binding ends.
      target.rl_roll_file_func = null;
      target.lv_pinned_section_stranger = null;
      target.navigateTitle = null;
      target.img_navigate_rightselect = null;
      target.ly_navigate_rightselect_pic = null;
      target.tv_roll_file_selectall = null;
        target.tv_stranger_photo_count = null;

      // Listeners are removed before the references are dropped, so the views no longer call back
      // into the target.
      rightSelectView.setOnClickListener(null);
      rightSelectView = null;
      selectAllView.setOnClickListener(null);
      selectAllView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      deleteView.setOnClickListener(null);
      deleteView = null;

      this.target = null;
    }
  }
}
