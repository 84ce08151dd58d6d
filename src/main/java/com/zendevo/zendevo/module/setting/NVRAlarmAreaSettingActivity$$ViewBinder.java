/*
 * Connects the alarm-area activity to its layout. bind hands back an unbinder whose constructor
 * looks up each required view by id in the given source, stores it in the activity's fields, and
 * routes clicks on five views to the activity's single onClick handler. The unbinder keeps its own
 * references to those five clickable views so that unbind can detach their listeners after it
 * clears the activity fields. Construction must come before unbind, and unbind may run only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.NVRCropImageView;

public class NVRAlarmAreaSettingActivity$$ViewBinder<T extends NVRAlarmAreaSettingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind call creates a new unbinder; the caller keeps it and calls unbind to release the
    // views.
    return new AlarmAreaViewUnbinder<>(target, finder, source);
  }

  protected static class AlarmAreaViewUnbinder<T extends NVRAlarmAreaSettingActivity> implements Unbinder {
    protected T target;

    /**
     * Held apart from the target's fields so the listener can still be removed in unbind; two of
     * these five views have no matching field on the activity at all.
     */
    private View btnNavigateLeftView;

    private View imgvConnFailView;

    private View lyCommentRightView;

    private View lyNavigateRightsaveView;

    private View btnAllAreaView;

    protected AlarmAreaViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is absent, and the description string names the field
      // and method for that error.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
      finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
      target.mBtnNavigateLeft = (RelativeLayout) view;
      btnNavigateLeftView = view;
      // The debouncing listener drops further clicks that arrive before the first one has been
      // handled, so one tap cannot run onClick twice, for example starting a save twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.cropImageView = finder.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", NVRCropImageView.class);
      target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
      view = finder.findRequiredView(source, R.id.imgv_conn_fail, "field 'imgv_conn_fail' and method 'onClick'");
      finder.castView(view, R.id.imgv_conn_fail, "field 'imgv_conn_fail'");
      target.imgv_conn_fail = (ImageView) view;
      imgvConnFailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tv_connect_error_describe = finder.findRequiredViewAsType(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onClick'");
      // ly_comment_right is declared as a plain View, so no cast is needed here.
      target.ly_comment_right = view;
      lyCommentRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.img_comment_right = finder.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);
      // Bound only for its click; the activity holds no field for this view.
      view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onClick'");
      lyNavigateRightsaveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_all_area, "method 'onClick'");
      btnAllAreaView = view;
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
      // A second unbind finds target already null and throws, so callers must release the bindings
      // exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBtnNavigateLeft = null;
      target.mNavigateTitle = null;
      target.cropImageView = null;
      target.imgv_loading = null;
      target.imgv_conn_fail = null;
      target.tv_connect_error_describe = null;
      target.ly_comment_right = null;
      target.img_comment_right = null;

      // Removing the listeners drops the anonymous classes that reference the target, so these
      // views no longer hold on to the activity.
      btnNavigateLeftView.setOnClickListener(null);
      btnNavigateLeftView = null;
      imgvConnFailView.setOnClickListener(null);
      imgvConnFailView = null;
      lyCommentRightView.setOnClickListener(null);
      lyCommentRightView = null;
      lyNavigateRightsaveView.setOnClickListener(null);
      lyNavigateRightsaveView = null;
      btnAllAreaView.setOnClickListener(null);
      btnAllAreaView = null;

      // Cleared last, because it is the marker the null check at the top relies on.
      this.target = null;
    }
  }
}
