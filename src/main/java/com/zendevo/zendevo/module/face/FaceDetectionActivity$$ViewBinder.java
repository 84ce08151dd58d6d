/*
 * Binds a FaceDetectionActivity to its inflated views and click handlers in the ButterKnife style.
 * bind creates the unbinder, and the unbinder's constructor does all the work. It looks up each
 * required view, writes it into the activity's fields and attaches a listener to each of six
 * clickable views, all forwarding to the activity's onClick. unbind reverses this. It nulls the
 * activity's view fields, detaches the six listeners and clears its own target, so it can run only
 * once per bind.
 */
package com.zendevo.zendevo.module.face;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

public class FaceDetectionActivity$$ViewBinder<T extends FaceDetectionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Lookups run inside the constructor, so a required view missing from source fails before bind
    // returns and no partial unbinder is handed back.
    return new FaceDetectionUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target plus the clickable views, because unbind needs them again to detach their
   * listeners.
   */
  protected static class FaceDetectionUnbinder<T extends FaceDetectionActivity> implements Unbinder {
    protected T target;

    /**
     * Only views that got a click listener are kept here, six in all; views bound purely as
     * activity fields are not stored.
     */
    private View takePhotoView;

    private View reshootView;

    private View navigateLeftView;

    private View confirmView;

    private View cancelView;

    private View nameCommitView;

    protected FaceDetectionUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup fails with an error that quotes the given description text when the id
      // is absent or the view has another type.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.faceDetectView = finder.findRequiredViewAsType(source, R.id.faceDetectView, "field 'faceDetectView'", FaceDetectView.class);
      target.iv_face_take_photo = finder.findRequiredViewAsType(source, R.id.iv_face_take_photo, "field 'iv_face_take_photo'", ImageView.class);
      target.iv_face_take_photo_cover = finder.findRequiredView(source, R.id.iv_face_take_photo_cover, "field 'iv_face_take_photo_cover'");
      target.iv_face_take_photo_status = finder.findRequiredViewAsType(source, R.id.iv_face_take_photo_status, "field 'iv_face_take_photo_status'", ImageView.class);
      target.tv_face_take_note = finder.findRequiredViewAsType(source, R.id.tv_face_take_note, "field 'tv_face_take_note'", TextView.class);
      // The description names both the field and the onClick method because this one view feeds
      // both bindings.
      View view = finder.findRequiredView(source, R.id.ib_face_take_photo, "field 'ib_face_take_photo' and method 'onClick'");
      // castView performs the type check with a descriptive message, but its return value is
      // unused; the plain cast on the next line assigns the field.
      finder.castView(view, R.id.ib_face_take_photo, "field 'ib_face_take_photo'");
      target.ib_face_take_photo = (ImageView) view;
      takePhotoView = view;
      // Every listener forwards to the same target.onClick, which branches on the view id, and the
      // debouncing base class suppresses rapid repeat clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.ll_face_take_photo_confirm = finder.findRequiredViewAsType(source, R.id.ll_face_take_photo_confirm, "field 'll_face_take_photo_confirm'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.btn_face_take_reshoot, "field 'btn_face_take_reshoot' and method 'onClick'");
      finder.castView(view, R.id.btn_face_take_reshoot, "field 'btn_face_take_reshoot'");
      target.btn_face_take_reshoot = (Button) view;
      reshootView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.fl_family_member_name = finder.findRequiredViewAsType(source, R.id.fl_family_member_name, "field 'fl_family_member_name'", FlowLayout.class);
      target.et_family_name = finder.findRequiredViewAsType(source, R.id.et_family_name, "field 'et_family_name'", EditText.class);
      target.ll_face_take_confirm = finder.findRequiredViewAsType(source, R.id.ll_face_take_confirm, "field 'll_face_take_confirm'", ScrollView.class);
      target.fl_face_take_photo = finder.findRequiredViewAsType(source, R.id.fl_face_take_photo, "field 'fl_face_take_photo'", FrameLayout.class);
      // This view and the three after it are bound for clicks only and have no matching field on
      // the activity.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_face_take_confirm, "method 'onClick'");
      confirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_face_take_cancel, "method 'onClick'");
      cancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_face_take_name_commit, "method 'onClick'");
      nameCommitView = view;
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
      // this.target is null only after an earlier unbind, so a second call throws instead of
      // touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls all thirteen view fields written by the constructor, so the activity stops referring
      // to the layout's views.
      target.navigate_title = null;
      target.faceDetectView = null;
      target.iv_face_take_photo = null;
      target.iv_face_take_photo_cover = null;
      target.iv_face_take_photo_status = null;
      target.tv_face_take_note = null;
      target.ib_face_take_photo = null;
      target.ll_face_take_photo_confirm = null;
      target.btn_face_take_reshoot = null;
      target.fl_family_member_name = null;
      target.et_family_name = null;
      target.ll_face_take_confirm = null;
      target.fl_face_take_photo = null;

      // Each listener is an anonymous class that captures target, so it is removed from its view
      // before the view reference is dropped.
      takePhotoView.setOnClickListener(null);
      takePhotoView = null;
      reshootView.setOnClickListener(null);
      reshootView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      confirmView.setOnClickListener(null);
      confirmView = null;
      cancelView.setOnClickListener(null);
      cancelView = null;
      nameCommitView.setOnClickListener(null);
      nameCommitView = null;

      // Clearing target is what makes the guard above reject any further unbind.
      this.target = null;
    }
  }
}
