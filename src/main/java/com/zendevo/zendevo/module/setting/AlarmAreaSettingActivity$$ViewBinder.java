/*
 * Connects the activity's bound view fields and its single onClick handler to views in the
 * inflated layout. bind creates a ViewBinding, whose constructor does every lookup at once, fills
 * the target's fields and installs the click listeners. unbind later undoes exactly those steps.
 * The binding keeps its own reference to each clickable view so it can remove the listeners,
 * including for the two views the activity has no field for.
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
import com.zendevo.zendevo.common.userwidget.CropImageView;

public class AlarmAreaSettingActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.AlarmAreaSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a new binding, so every bind repeats the lookups and replaces the listeners
    // on the same views.
    return new ViewBinding<T>(target, finder, source);
  }

  protected static class ViewBinding<T extends com.zendevo.zendevo.module.setting.AlarmAreaSettingActivity> implements Unbinder {
    protected T target;

    /**
     * These references exist only so that unbind can detach listeners; for ly_navigate_rightsave
     * and btn_all_area they are the only place the view is kept.
     */
    private View btnNavigateLeftView;

    private View imgvConnFailView;

    private View lyCommentRightView;

    private View lyNavigateRightsaveView;

    private View btnAllAreaView;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with the given description when the id is not in the layout, so a
      // missing view shows up at bind time rather than as a null field later; castView checks the
      // declared type before the cast.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
      finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
      target.mBtnNavigateLeft = (RelativeLayout) view;
      btnNavigateLeftView = view;
      // Every clickable view is routed to the same target.onClick, which chooses by view id; the
      // debouncing wrapper drops repeated clicks that arrive before the first one has been
      // handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.cropImageView = finder.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
      target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
      view = finder.findRequiredView(source, R.id.imgv_conn_fail, "field 'imgv_conn_fail' and method 'onClick'");
      finder.castView(view, R.id.imgv_conn_fail, "field 'imgv_conn_fail'");
      target.imgv_conn_fail = (ImageView) view;
      imgvConnFailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.tv_connect_error_describe = finder.findRequiredViewAsType(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onClick'");
      // The field is declared as a plain View, so unlike the others it needs no type check.
      target.ly_comment_right = view;
      lyCommentRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.img_comment_right = finder.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);
      // Only a listener is wanted here, so the activity receives no field for this view.
      view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onClick'");
      lyNavigateRightsaveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_all_area, "method 'onClick'");
      btnAllAreaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mBtnNavigateLeft = null;
      target.mNavigateTitle = null;
      target.cropImageView = null;
      target.imgv_loading = null;
      target.imgv_conn_fail = null;
      target.tv_connect_error_describe = null;
      target.ly_comment_right = null;
      target.img_comment_right = null;

      // Removing the listeners, as well as nulling the fields, means the views stop holding the
      // activity through the anonymous listeners.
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

      // Clearing target last is what marks this binding as used up for the check above.
      this.target = null;
    }
  }
}
