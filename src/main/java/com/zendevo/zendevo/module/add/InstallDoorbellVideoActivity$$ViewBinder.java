/*
 * Connects the install-video screen's title, video view, back button and loading image to its
 * fields, and sends clicks on the video view and the confirm button to onClick. The constructor
 * performs every lookup and attaches both listeners. unbind undoes them and clears the target, and
 * a second call throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class InstallDoorbellVideoActivity$$ViewBinder<T extends InstallDoorbellVideoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends InstallDoorbellVideoActivity> implements Unbinder {
    protected T target;

    private View videoView;

    private View confirmView;

    /**
     * Each required lookup fails with the quoted description if its id is missing from the layout.
     */
    protected Binding(final T target, Finder finder, Object source) {
      super();

      this.target = target;
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      // One lookup serves both the mVvAddBpi field and its tap-to-pause listener.
      View view = finder.findRequiredView(source, R.id.vv_add_doorbell, "field 'mVvAddBpi' and method 'onClick'");
      target.mVvAddBpi = finder.castView(view, R.id.vv_add_doorbell, "field 'mVvAddBpi'");
      videoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.btnNavigateLeft = finder.findRequiredViewAsType(source, R.id.btn_navigate_left, "field 'btnNavigateLeft'", RelativeLayout.class);
      target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
      // confirm has no field on the target; the view is kept here only so unbind can detach its
      // listener.
      confirmView = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
      confirmView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mNavigateTitle = null;
      target.mVvAddBpi = null;
      target.btnNavigateLeft = null;
      target.imgv_loading = null;

      // Removing the listeners drops the doClick closures, which still refer to target.
      videoView.setOnClickListener(null);
      videoView = null;
      confirmView.setOnClickListener(null);
      confirmView = null;

      this.target = null;
    }
  }
}
