/*
 * Connects the privacy-mask screen's layout views to the activity's fields and sends clicks from
 * seven views to the activity's single onClick handler. bind creates an ActivityBinding. Its
 * constructor looks up each required view in source, stores it on the target, and keeps a private
 * reference to every clickable view. unbind uses those references to remove the click listeners,
 * nulls the target's view fields and drops the target, so it may run only once per binding.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.PrivacyOcclusionCropImageView;

public class PrivacyOcclusionSettingActivity$$ViewBinder<T extends PrivacyOcclusionSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // The returned Unbinder is the only handle that can later release these views and listeners,
    // so the caller must keep it if it wants to unbind.
    return new ActivityBinding<>(target, finder, source);
  }

  /**
   * Holds the target plus one reference per clicked view, because unbind has to reach views that
   * the target does not store as fields.
   */
  protected static class ActivityBinding<T extends PrivacyOcclusionSettingActivity> implements Unbinder {
    protected T target;

    private View btnNavigateLeftView;

    private View imgvConnFailView;

    private View addAreaView;

    private View deleteAreaView;

    private View saveAreaView;

    private View lyCommentRightView;

    /**
     * ly_navigate_rightsave has no field on the activity, so this reference is the only way unbind
     * can reach its listener.
     */
    private View lyNavigateRightsaveView;

    protected ActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws, quoting the description text, if the id is missing from source.
      // castView then checks the view's type before the cast on the next lines.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
      finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
      target.mBtnNavigateLeft = (RelativeLayout) view;
      btnNavigateLeftView = view;
      // Every listener in this constructor forwards to target.onClick, which switches on the view
      // id. All seven clickable views therefore share one handler, and each click is debounced by
      // DebouncingOnClickListener.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.cropImageView = finder.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", PrivacyOcclusionCropImageView.class);
      target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
      view = finder.findRequiredView(source, R.id.imgv_conn_fail, "field 'imgv_conn_fail' and method 'onClick'");
      finder.castView(view, R.id.imgv_conn_fail, "field 'imgv_conn_fail'");
      target.imgv_conn_fail = (ImageView) view;
      imgvConnFailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tv_connect_error_describe = finder.findRequiredViewAsType(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'", TextView.class);
      view = finder.findRequiredView(source, R.id.add_area, "field 'add_area' and method 'onClick'");
      finder.castView(view, R.id.add_area, "field 'add_area'");
      target.add_area = (ImageView) view;
      addAreaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.delete_area, "field 'delete_area' and method 'onClick'");
      finder.castView(view, R.id.delete_area, "field 'delete_area'");
      target.delete_area = (ImageView) view;
      deleteAreaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.save_area, "field 'save_area' and method 'onClick'");
      finder.castView(view, R.id.save_area, "field 'save_area'");
      target.save_area = (ImageView) view;
      saveAreaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.fl_loading = finder.findRequiredViewAsType(source, R.id.fl_loading, "field 'fl_loading'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onClick'");
      // The field is a plain View, so unlike the other clicked views no castView type check is
      // needed.
      target.ly_comment_right = view;
      lyCommentRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.img_comment_right = finder.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);
      // This view is bound for its click method only, with no field on the target.
      view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onClick'");
      lyNavigateRightsaveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After unbind the activity's bound fields are null, so any activity code running later must
      // expect null views.
      target.mBtnNavigateLeft = null;
      target.mNavigateTitle = null;
      target.cropImageView = null;
      target.imgv_loading = null;
      target.imgv_conn_fail = null;
      target.tv_connect_error_describe = null;
      target.add_area = null;
      target.delete_area = null;
      target.save_area = null;
      target.fl_loading = null;
      target.ly_comment_right = null;
      target.img_comment_right = null;

      // Each listener is cleared before its reference is dropped, because once the field is null
      // the view can no longer be reached to detach the listener.
      btnNavigateLeftView.setOnClickListener(null);
      btnNavigateLeftView = null;
      imgvConnFailView.setOnClickListener(null);
      imgvConnFailView = null;
      addAreaView.setOnClickListener(null);
      addAreaView = null;
      deleteAreaView.setOnClickListener(null);
      deleteAreaView = null;
      saveAreaView.setOnClickListener(null);
      saveAreaView = null;
      lyCommentRightView.setOnClickListener(null);
      lyCommentRightView = null;
      lyNavigateRightsaveView.setOnClickListener(null);
      lyNavigateRightsaveView = null;


      // Clearing target last is what makes the guard at the top of unbind reject a repeated call.
      this.target = null;
    }
  }
}
