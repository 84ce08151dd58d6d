/*
 * Connects the second add-device screen to its layout through ButterKnife. bind() returns a
 * ViewBinding whose constructor looks up thirteen required views by id and assigns them to the
 * activity's fields. It then attaches a debouncing click listener to four buttons, and all four
 * forward to the same target.onClick. The binding keeps those four button views so that unbind()
 * can detach their listeners. unbind() also clears every assigned field and its own target. bind()
 * must run before the activity reads any of these fields, and unbind() works only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

public class AddBpiStep2Activity$$ViewBinder<T extends AddBpiStep2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a new binding, and the returned Unbinder is the handle used to release it.
    return new ViewBinding<T>(target, finder, source);
  }

  /**
   * Holds the target and the button views between construction and unbind().
   */
  protected static class ViewBinding<T extends AddBpiStep2Activity> implements Unbinder {
    protected T target;

    /**
     * The button views are kept only so that unbind() can remove the listeners set in the
     * constructor.
     */
    private View viewNavigateLeft;

    private View viewTryAgain;

    private View viewCancel;

    private View viewNameCommit;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // A single holder is reused for every button lookup, so each result is copied into its own
      // field before the next lookup overwrites it.
      View view;
      // A required lookup fails if no view has this id or if the view has another type. The quoted
      // text names the field in that failure.
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.mLlAddBpiSearching = finder.findRequiredViewAsType(source, R.id.ll_add_bpi_searching, "field 'mLlAddBpiSearching'", LinearLayout.class);
      target.mLlAddBpiSearchFail = finder.findRequiredViewAsType(source, R.id.ll_add_bpi_search_fail, "field 'mLlAddBpiSearchFail'", LinearLayout.class);
      target.mPbAddBpi = finder.findRequiredViewAsType(source, R.id.pb_add_bpi, "field 'mPbAddBpi'", ProgressBar.class);
      target.mTvAddStationProgress = finder.findRequiredViewAsType(source, R.id.tv_add_station_progress, "field 'mTvAddStationProgress'", TextView.class);
      target.mLlAddBpiConnecting = finder.findRequiredViewAsType(source, R.id.ll_add_bpi_connecting, "field 'mLlAddBpiConnecting'", LinearLayout.class);
      target.mEtAddBpiSetName = finder.findRequiredViewAsType(source, R.id.et_add_bpi_set_name, "field 'mEtAddBpiSetName'", EditText.class);
      target.mFlCameraName = finder.findRequiredViewAsType(source, R.id.fl_camera_name, "field 'mFlCameraName'", FlowLayout.class);
      target.mLlAddBpiSuccess = finder.findRequiredViewAsType(source, R.id.ll_add_bpi_success, "field 'mLlAddBpiSuccess'", LinearLayout.class);
      target.mIvAddBpiSearching = finder.findRequiredViewAsType(source, R.id.iv_add_bpi_searching, "field 'mIvAddBpiSearching'", ImageView.class);
      target.mTvAddBpiSearching = finder.findRequiredViewAsType(source, R.id.tv_add_bpi_searching, "field 'mTvAddBpiSearching'", TextView.class);
      target.mTvSearchFail = finder.findRequiredViewAsType(source, R.id.tv_add_bpi_search_fail, "field 'mTvSearchFail'", TextView.class);
      target.mTvSearchFailReason = finder.findRequiredViewAsType(source, R.id.tv_add_bpi_fail_reason, "field 'mTvSearchFailReason'", TextView.class);
      // Button lookups need only a plain View, because they are used just to attach listeners.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      // All four buttons share target.onClick, which has to switch on the view id to tell them
      // apart. The debouncing wrapper drops rapid repeat clicks before forwarding.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_add_bpi_try_again, "method 'onClick'");
      viewTryAgain = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_add_bpi_cancel, "method 'onClick'");
      viewCancel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_add_bpi_name_commit, "method 'onClick'");
      viewNameCommit = view;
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
      // A null target means unbind() already ran, so a second call fails here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;
      target.mLlAddBpiSearching = null;
      target.mLlAddBpiSearchFail = null;
      target.mPbAddBpi = null;
      target.mTvAddStationProgress = null;
      target.mLlAddBpiConnecting = null;
      target.mEtAddBpiSetName = null;
      target.mFlCameraName = null;
      target.mLlAddBpiSuccess = null;
      target.mIvAddBpiSearching = null;
      target.mTvAddBpiSearching = null;
      target.mTvSearchFail = null;
      target.mTvSearchFailReason = null;

      // Removing the listeners drops the reference to the activity that each anonymous listener
      // captured.
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewTryAgain.setOnClickListener(null);
      viewTryAgain = null;
      viewCancel.setOnClickListener(null);
      viewCancel = null;
      viewNameCommit.setOnClickListener(null);
      viewNameCommit = null;

      // Clearing target last makes the guard above reject any later unbind().
      this.target = null;
    }
  }
}
