/*
 * Binds the activity's layout views into its fields and sends clicks from five rows and the back
 * button to its onViewClicked method. bind returns an unbinder whose constructor does every lookup
 * at once, and unbind later undoes each assignment. Every lookup is required, so a missing id
 * fails while binding instead of leaving a null field to fail later. The unbinder keeps its own
 * references to the clickable views so it can detach their listeners, and it allows only one
 * unbind per bind.
 */
package com.zendevo.zendevo.module.main;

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

/**
 * Entry point that ButterKnife calls with a Finder and the source to search; all of the work
 * happens in the returned Unbinder.
 */
public class ThirdPartyAccountActivity$$ViewBinder<T extends ThirdPartyAccountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ThirdPartyAccountUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views between bind and unbind; a null target marks an
   * unbinder that has already been cleared.
   */
  protected static class ThirdPartyAccountUnbinder<T extends ThirdPartyAccountActivity> implements Unbinder {
    protected T target;

    /**
     * Click views are kept here, apart from the target fields, because the back button has no
     * field on the target and unbind must still reach every view to clear its listener.
     */
    private View navigateLeftClickView;

    private View qqClickView;

    private View wbClickView;

    private View wxClickView;

    private View fbClickView;

    private View twClickView;

    protected ThirdPartyAccountUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.qqName = finder.findRequiredViewAsType(source, R.id.qq_name, "field 'qqName'", TextView.class);
      target.qqBinding = finder.findRequiredViewAsType(source, R.id.qq_binding, "field 'qqBinding'", TextView.class);
      target.qqImage = finder.findRequiredViewAsType(source, R.id.qq_image, "field 'qqImage'", ImageView.class);
      target.wxName = finder.findRequiredViewAsType(source, R.id.wx_name, "field 'wxName'", TextView.class);
      target.wxBinding = finder.findRequiredViewAsType(source, R.id.wx_binding, "field 'wxBinding'", TextView.class);
      target.wxImage = finder.findRequiredViewAsType(source, R.id.wx_image, "field 'wxImage'", ImageView.class);
      target.wbName = finder.findRequiredViewAsType(source, R.id.wb_name, "field 'wbName'", TextView.class);
      target.wbBinding = finder.findRequiredViewAsType(source, R.id.wb_binding, "field 'wbBinding'", TextView.class);
      target.wbImage = finder.findRequiredViewAsType(source, R.id.wb_image, "field 'wbImage'", ImageView.class);
      target.thirdPartyAccountCn = finder.findRequiredViewAsType(source, R.id.third_party_account_cn, "field 'thirdPartyAccountCn'", LinearLayout.class);
      target.fbName = finder.findRequiredViewAsType(source, R.id.fb_name, "field 'fbName'", TextView.class);
      target.fbBinding = finder.findRequiredViewAsType(source, R.id.fb_binding, "field 'fbBinding'", TextView.class);
      target.fbImage = finder.findRequiredViewAsType(source, R.id.fb_image, "field 'fbImage'", ImageView.class);
      target.twName = finder.findRequiredViewAsType(source, R.id.tw_name, "field 'twName'", TextView.class);
      target.twBinding = finder.findRequiredViewAsType(source, R.id.tw_binding, "field 'twBinding'", TextView.class);
      target.twImage = finder.findRequiredViewAsType(source, R.id.tw_image, "field 'twImage'", ImageView.class);
      target.thirdPartyAccountCom = finder.findRequiredViewAsType(source, R.id.third_party_account_com, "field 'thirdPartyAccountCom'", LinearLayout.class);
      // One lookup serves three uses: the target field, the stored click view, and the listener.
      // The description names both the field and the method so that a failed lookup reports both.
      view = finder.findRequiredView(source, R.id.ly_qq, "field 'ly_qq' and method 'onViewClicked'");
      finder.castView(view, R.id.ly_qq, "field 'ly_qq'");
      target.ly_qq = (RelativeLayout) view;
      qqClickView = view;
      // DebouncingOnClickListener ignores further clicks from any debounced view until the main
      // thread re-enables them, so a rapid double tap starts only one login or dialog.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_wb, "field 'ly_wb' and method 'onViewClicked'");
      finder.castView(view, R.id.ly_wb, "field 'ly_wb'");
      target.ly_wb = (RelativeLayout) view;
      wbClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_wx, "field 'ly_wx' and method 'onViewClicked'");
      finder.castView(view, R.id.ly_wx, "field 'ly_wx'");
      target.ly_wx = (RelativeLayout) view;
      wxClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_fb, "field 'ly_fb' and method 'onViewClicked'");
      finder.castView(view, R.id.ly_fb, "field 'ly_fb'");
      target.ly_fb = (RelativeLayout) view;
      fbClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_tw, "field 'ly_tw' and method 'onViewClicked'");
      finder.castView(view, R.id.ly_tw, "field 'ly_tw'");
      target.ly_tw = (RelativeLayout) view;
      twClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The back button is bound only for its click, so no target field is set and the description
      // names only the method.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.qqName = null;
      target.qqBinding = null;
      target.qqImage = null;
      target.wxName = null;
      target.wxBinding = null;
      target.wxImage = null;
      target.wbName = null;
      target.wbBinding = null;
      target.wbImage = null;
      target.thirdPartyAccountCn = null;
      target.fbName = null;
      target.fbBinding = null;
      target.fbImage = null;
      target.twName = null;
      target.twBinding = null;
      target.twImage = null;
      target.thirdPartyAccountCom = null;
      target.ly_qq = null;
      target.ly_wb = null;
      target.ly_wx = null;
      target.ly_fb = null;
      target.ly_tw = null;

      // Clearing the listeners drops the anonymous listeners that capture target, so the views
      // stop referring to the activity once unbound.
      qqClickView.setOnClickListener(null);
      qqClickView = null;
      wbClickView.setOnClickListener(null);
      wbClickView = null;
      wxClickView.setOnClickListener(null);
      wxClickView = null;
      fbClickView.setOnClickListener(null);
      fbClickView = null;
      twClickView.setOnClickListener(null);
      twClickView = null;
      navigateLeftClickView.setOnClickListener(null);
      navigateLeftClickView = null;

      // Nulling target last makes any later call to unbind hit the guard above.
      this.target = null;
    }
  }
}
