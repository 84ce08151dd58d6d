/*
 * Binds the record-audio screen's views to its activity, and sends clicks on the back button and
 * the enable and disable rows to the activity's onClick. The two rows are click targets only, not
 * fields of the activity, so the holder keeps the sole references to them. unbind uses those
 * references to remove the listeners after clearing the activity's four view fields, and it throws
 * if called a second time.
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

public class BpiRecordAudioSwitchActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.BpiRecordAudioSwitchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewHolder<>(target, finder, source);
  }

  protected static class ViewHolder<T extends com.zendevo.zendevo.module.setting.BpiRecordAudioSwitchActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View audioEnableView;

    private View audioDisableView;

    protected ViewHolder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
      finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
      target.mBtnNavigateLeft = (RelativeLayout)view;
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.iv_bpi_audio_enable = finder.findRequiredViewAsType(source, R.id.iv_bpi_audio_enable, "field 'iv_bpi_audio_enable'", ImageView.class);
      target.iv_bpi_audio_disable = finder.findRequiredViewAsType(source, R.id.iv_bpi_audio_disable, "field 'iv_bpi_audio_disable'", ImageView.class);
      // This view is not stored in the activity; the description names only the method, and it
      // appears in the error thrown if the id is missing.
      view = finder.findRequiredView(source, R.id.rl_bpi_audio_enable, "method 'onClick'");
      audioEnableView = view;
      // Debounced, so a rapid double tap yields a single setAudioEnable request.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_bpi_audio_disable, "method 'onClick'");
      audioDisableView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.mBtnNavigateLeft = null;
      this.target.mNavigateTitle = null;
      this.target.iv_bpi_audio_enable = null;
      this.target.iv_bpi_audio_disable = null;

      // Listeners are detached before the references are dropped, so the views stop calling into
      // the activity.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      audioEnableView.setOnClickListener(null);
      audioEnableView = null;
      audioDisableView.setOnClickListener(null);
      audioDisableView = null;

      this.target = null;
    }
  }
}
