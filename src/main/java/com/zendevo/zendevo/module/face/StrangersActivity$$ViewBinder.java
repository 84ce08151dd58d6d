/*
 * Wires a StrangersActivity's views and click handlers from a layout source, and undoes that
 * wiring on request. bind creates a Binding, whose constructor looks up each required view by id,
 * stores it in the activity's matching field, and routes four views' clicks to onViewClicked. It
 * keeps those four views so that unbind can detach their listeners. unbind clears the activity
 * fields and the listeners, and it can run only once.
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

public class StrangersActivity$$ViewBinder<T extends StrangersActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new StrangersActivity$$ViewBinder.Binding<>(target, finder, source);
  }

  /**
   * The target is kept until unbind; a null target marks the bindings as already cleared.
   */
  protected static class Binding<T extends StrangersActivity> implements Unbinder {
    protected T target;

    /**
     * Views that got click listeners are held here, apart from the target's fields, so unbind can
     * reach them even for the two clickable views that have no field on the target.
     */
    private View lyNavigateRightselectPicView;

    private View tvRollFileSelectallView;

    private View btnNavigateLeftView;

    private View ivRollFileDeleteView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails with the quoted description when the id is missing from the
      // source, so a layout without one of these ids breaks binding instead of leaving a null
      // field.
      target.rl_roll_file_func = finder.findRequiredViewAsType(source, R.id.rl_roll_file_func, "field 'rl_roll_file_func'", RelativeLayout.class);
      target.lv_pinned_section_stranger = finder.findRequiredViewAsType(source, R.id.lv_pinned_section_stranger, "field 'lv_pinned_section_stranger'", PinnedHeaderExpandableListView.class);
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.img_navigate_rightselect = finder.findRequiredViewAsType(source, R.id.img_navigate_rightselect, "field 'img_navigate_rightselect'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ly_navigate_rightselect_pic, "field 'ly_navigate_rightselect_pic' and method 'onViewClicked'");
      target.ly_navigate_rightselect_pic = view;
      lyNavigateRightselectPicView = view;
      // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
      // the current one, so a quick double tap runs onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_roll_file_selectall, "field 'tv_roll_file_selectall' and method 'onViewClicked'");
      // castView checks the view against TextView and reports a wrong type with this field's
      // description before the plain cast below runs.
      finder.castView(view, R.id.tv_roll_file_selectall, "field 'tv_roll_file_selectall'");
      target.tv_roll_file_selectall = (TextView) view;
      tvRollFileSelectallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.tv_stranger_photo_count = finder.findRequiredViewAsType(source, R.id.tv_stranger_photo_count, "field 'tv_stranger_photo_count'", TextView.class);
      // This view and the delete icon below bind only a click handler, with no activity field.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      btnNavigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_roll_file_delete, "method 'onViewClicked'");
      ivRollFileDeleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind reaches this check with a null target and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rl_roll_file_func = null;
      target.lv_pinned_section_stranger = null;
      target.navigateTitle = null;
      target.img_navigate_rightselect = null;
      target.ly_navigate_rightselect_pic = null;
      target.tv_roll_file_selectall = null;
      target.tv_stranger_photo_count = null;

      // Removing the listeners drops the anonymous classes that hold the target, so these views no
      // longer refer to the activity.
      lyNavigateRightselectPicView.setOnClickListener(null);
      lyNavigateRightselectPicView = null;

      tvRollFileSelectallView.setOnClickListener(null);
      tvRollFileSelectallView = null;

      btnNavigateLeftView.setOnClickListener(null);
      btnNavigateLeftView = null;

      ivRollFileDeleteView.setOnClickListener(null);
      ivRollFileDeleteView = null;


      this.target = null;
    }
  }
}
