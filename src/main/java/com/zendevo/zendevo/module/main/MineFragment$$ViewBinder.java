/*
 * Wires the views of a profile-style fragment to the fragment's fields and routes their clicks to
 * its single onClick handler, then undoes all of it on request. bind hands everything to
 * InnerUnbinder, whose constructor looks up each view by id in the source, stores it on the target
 * and, for the clickable ones, attaches a listener. unbind must run at most once: it nulls the
 * target's view fields, detaches every listener it attached, and then clears its own target
 * reference.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * ViewBinder for MineFragment; the type bound lets it write the fragment's package-visible view
 * fields directly.
 */
public class MineFragment$$ViewBinder<T extends com.zendevo.zendevo.module.main.MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups and listener setup happen eagerly in the InnerUnbinder constructor, so once bind
    // returns every field is set or an exception has been thrown.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target plus each view that got a click listener, so unbind can detach exactly those
   * listeners later.
   */
  protected static class InnerUnbinder<T extends com.zendevo.zendevo.module.main.MineFragment> implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to reject a second call.
     */
    protected T target;

    /**
     * The view* fields hold every view given a listener, including sign out, mall, camera roll and
     * setting, which the target has no field for; without these references their listeners could
     * not be cleared.
     */
    private View viewTvNickname;

    private View viewTvAccountName;

    private View viewTvAccountRegion;

    private View viewLyFaq;

    private View viewLyMyCoupon;

    private View viewLySupport;

    private View viewLyMessage;

    private View viewLyMyFamily;

    private View viewLlMineCloud;

    private View viewLyDevelopDebug;

    private View viewLyMyVoiceService;

    private View viewLySignOut;

    private View viewLyMall;

    private View viewLyCameraRoll;

    private View viewLySetting;

    /**
     * Each view is looked up in the order the fragment declares its bindings; the first missing
     * required id stops construction with an exception, leaving later fields unset.
     */
    protected InnerUnbinder(final T target, Finder finder, final Object source) {
      this.target = target;

      View view;
      // findRequiredView throws when the id is not found in source; the description string only
      // feeds that error message.
      view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname' and method 'onClick'");
      // castView checks that the found view fits the field's declared type, here TextView, before
      // assigning it.
      target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
      viewTvNickname = view;
      // Every listener forwards to the same target.onClick, which dispatches on the view id; the
      // debouncing base class drops repeat clicks that arrive in quick succession.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_account_name, "field 'tv_account_name' and method 'onClick'");
      target.tv_account_name = finder.castView(view, R.id.tv_account_name, "field 'tv_account_name'");
      viewTvAccountName = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_account_region, "field 'tv_account_region' and method 'onClick'");
      target.tv_account_region = finder.castView(view, R.id.tv_account_region, "field 'tv_account_region'");
      viewTvAccountRegion = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_faq, "field 'ly_faq' and method 'onClick'");
      target.ly_faq = finder.castView(view, R.id.ly_faq, "field 'ly_faq'");
      viewLyFaq = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_my_coupon, "field 'ly_my_coupon' and method 'onClick'");
      target.ly_my_coupon = finder.castView(view, R.id.ly_my_coupon, "field 'ly_my_coupon'");
      viewLyMyCoupon = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_support, "field 'ly_support' and method 'onClick'");
      // The target field is declared as plain View, so the found view is assigned without a cast.
      target.ly_support = view;
      viewLySupport = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_message, "field 'ly_message' and method 'onClick'");
      target.ly_message = view;
      viewLyMessage = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_my_family, "field 'ly_my_family' and method 'onClick'");
      target.ly_my_family = view;
      viewLyMyFamily = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Found and cast in one step; this view is not clickable, so it gets no listener and no
      // view* field.
      target.img_message_reddot = finder.findRequiredViewAsType(source, R.id.img_message_reddot, "field 'img_message_reddot'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ll_mine_cloud, "field 'll_mine_cloud' and method 'onClick'");
      target.ll_mine_cloud = finder.castView(view, R.id.ll_mine_cloud, "field 'll_mine_cloud'");
      viewLlMineCloud = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.img_setting_reddot = finder.findRequiredViewAsType(source, R.id.img_setting_reddot, "field 'img_setting_reddot'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ly_develop_debug, "field 'ly_develop_debug' and method 'onClick'");
      target.ly_develop_debug = view;
      viewLyDevelopDebug = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_my_voice_service, "field 'ly_my_voice_service' and method 'onClick'");
      target.ly_my_voice_service = view;
      viewLyMyVoiceService = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.img_cloudservice_reddot = finder.findRequiredViewAsType(source, R.id.img_cloudservice_reddot, "field 'img_cloudservice_reddot'", ImageView.class);
      target.tv_cloud_service = finder.findRequiredViewAsType(source, R.id.tv_cloud_service, "field 'tv_cloud_service'", TextView.class);
      // Bound for layout changes only, with no listener.
      target.rl_head = finder.findRequiredView(source, R.id.rl_head, "field 'rl_head'");
      // Bound only for its click: nothing is stored on the target, so viewLySignOut is the sole
      // reference used later to clear the listener.
      view = finder.findRequiredView(source, R.id.ly_sign_out, "method 'onClick'");
      viewLySignOut = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_mall, "method 'onClick'");
      viewLyMall = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_camera_roll, "method 'onClick'");
      viewLyCameraRoll = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_setting, "method 'onClick'");
      viewLySetting = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Reverses the constructor: the target's fields first, then the listeners, then the target
     * reference itself.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind, or one after construction failed partway, finds target null here and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls all 16 target fields so the fragment stops holding the views once unbound.
      target.tv_nickname = null;
      target.tv_account_name = null;
      target.tv_account_region = null;
      target.ly_faq = null;
      target.ly_my_coupon = null;
      target.ly_support = null;
      target.ly_message = null;
      target.ly_my_family = null;
      target.img_message_reddot = null;
      target.ll_mine_cloud = null;
      target.img_setting_reddot = null;
      target.ly_develop_debug = null;
      target.ly_my_voice_service = null;
      target.img_cloudservice_reddot = null;
      target.tv_cloud_service = null;
      target.rl_head = null;

      // Removing each listener drops the anonymous class that captured target, so the views no
      // longer keep the fragment reachable.
      viewTvNickname.setOnClickListener(null);
      viewTvNickname = null;
      viewTvAccountName.setOnClickListener(null);
      viewTvAccountName = null;
      viewTvAccountRegion.setOnClickListener(null);
      viewTvAccountRegion = null;
      viewLyFaq.setOnClickListener(null);
      viewLyFaq = null;
      viewLyMyCoupon.setOnClickListener(null);
      viewLyMyCoupon = null;
      viewLySupport.setOnClickListener(null);
      viewLySupport = null;
      viewLyMessage.setOnClickListener(null);
      viewLyMessage = null;
      viewLyMyFamily.setOnClickListener(null);
      viewLyMyFamily = null;
      viewLlMineCloud.setOnClickListener(null);
      viewLlMineCloud = null;
      viewLyDevelopDebug.setOnClickListener(null);
      viewLyDevelopDebug = null;
      viewLyMyVoiceService.setOnClickListener(null);
      viewLyMyVoiceService = null;
      viewLySignOut.setOnClickListener(null);
      viewLySignOut = null;
      viewLyMall.setOnClickListener(null);
      viewLyMall = null;
      viewLyCameraRoll.setOnClickListener(null);
      viewLyCameraRoll = null;
      viewLySetting.setOnClickListener(null);
      viewLySetting = null;

      // Done last so a repeated call fails at the null check above.
      this.target = null;
    }
  }
}
