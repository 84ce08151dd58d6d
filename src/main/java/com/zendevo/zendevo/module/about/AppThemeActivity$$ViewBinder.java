/*
 * Connects the theme screen's layout views to AppThemeActivity fields and sends clicks from seven
 * views to its onClick. bind creates a Binding, and its constructor finds each view by id in the
 * source, casts it, stores it on the target and keeps its own reference to every clickable view.
 * unbind later undoes both sides. Every listener is a DebouncingOnClickListener, so rapid repeated
 * taps are filtered before they reach target.onClick. A Binding can be unbound only once: a second
 * call finds target already cleared and throws.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.VariableImageView3;

public class AppThemeActivity$$ViewBinder<T extends AppThemeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Each call creates a new Binding, so each bind does every lookup and listener registration
    // again.
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends AppThemeActivity> implements Unbinder {
    protected T target;

    /**
     * Clickable views are kept in private fields so that unbind can detach their listeners after
     * the target's own fields have been nulled.
     */
    private View navigateLeftView;

    private View followSystemView;

    private View block1View;

    private View block2View;

    private View block3View;

    private View themeLightView;

    private View themeDarkView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is absent, so the layout must contain every id used
      // below. The description string names the field and method for that failure message.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
      // The castView result is discarded; the assignment on the next line does the cast that is
      // actually used.
      finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
      target.mBtnNavigateLeft = (RelativeLayout) view;
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.app_theme_auto, "field 'mRlFllowSys' and method 'onClick'");
      finder.castView(view, R.id.app_theme_auto, "field 'mRlFllowSys'");
      target.mRlFllowSys = (RelativeLayout) view;
      followSystemView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      // These title and image views get no click listener, so they only need a field assignment
      // and are not tracked for unbind.
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.mIvAppThemeModeAuto = finder.findRequiredViewAsType(source, R.id.iv_app_theme_mode_auto, "field 'mIvAppThemeModeAuto'", VariableImageView3.class);
      target.mIvAppThemeModeLight = finder.findRequiredViewAsType(source, R.id.iv_app_theme_mode_light, "field 'mIvAppThemeModeLight'", VariableImageView3.class);
      target.mIvAppThemeModeDark = finder.findRequiredViewAsType(source, R.id.iv_app_theme_mode_dark, "field 'mIvAppThemeModeDark'", VariableImageView3.class);
      view = finder.findRequiredView(source, R.id.fl_block_1, "field 'mFlBlock1' and method 'onClick'");
      finder.castView(view, R.id.fl_block_1, "field 'mFlBlock1'");
      target.mFlBlock1 = (FrameLayout) view;
      block1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.fl_block_2, "field 'mFlBlock2' and method 'onClick'");
      finder.castView(view, R.id.fl_block_2, "field 'mFlBlock2'");
      target.mFlBlock2 = (FrameLayout) view;
      block2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.fl_block_3, "field 'mFlBlock3' and method 'onClick'");
      finder.castView(view, R.id.fl_block_3, "field 'mFlBlock3'");
      target.mFlBlock3 = (FrameLayout) view;
      block3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The light and dark option rows are bound only for clicks, because the activity has no
      // fields for them.
      view = finder.findRequiredView(source, R.id.app_theme_light, "method 'onClick'");
      themeLightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.app_theme_dark, "method 'onClick'");
      themeDarkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Guards against a second unbind, which would otherwise run on fields and listeners that are
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Target fields are cleared first. Each listener holds target, so the listeners are removed
      // next to drop the activity from the view tree.
      target.mBtnNavigateLeft = null;
      target.mRlFllowSys = null;
      target.mNavigateTitle = null;
      target.mIvAppThemeModeAuto = null;
      target.mIvAppThemeModeLight = null;
      target.mIvAppThemeModeDark = null;
      target.mFlBlock1 = null;
      target.mFlBlock2 = null;
      target.mFlBlock3 = null;

      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      followSystemView.setOnClickListener(null);
      followSystemView = null;
      block1View.setOnClickListener(null);
      block1View = null;
      block2View.setOnClickListener(null);
      block2View = null;
      block3View.setOnClickListener(null);
      block3View = null;
      themeLightView.setOnClickListener(null);
      themeLightView = null;
      themeDarkView.setOnClickListener(null);
      themeDarkView = null;

      // Clearing target marks this Binding as spent for the guard above.
      this.target = null;
    }
  }
}
