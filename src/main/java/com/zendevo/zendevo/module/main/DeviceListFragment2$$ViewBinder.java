/*
 * Binds the device list fragment's view fields from an inflated layout and clears them again. bind
 * returns an unbinder whose constructor looks up each view id through the Finder and stores the
 * typed view in the matching fragment field. unbind nulls those same fields and drops its fragment
 * reference, so the fragment's views can be released after unbinding.
 */
package com.zendevo.zendevo.module.main;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.TitleErrorTipText;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;

public class DeviceListFragment2$$ViewBinder<T extends DeviceListFragment2> implements ViewBinder<T> {
   @Override
   public Unbinder bind(Finder finder, T target, Object source) {
      // Each call makes a new unbinder, and its constructor performs the whole binding at once.
      return new DeviceListFragment2$$ViewBinder.FragmentUnbinder<>(target, finder, source);
   }

   /**
    * Keeps the bound fragment only so unbind can reach the same fields; a null fragment marks the
    * bindings as already cleared.
    */
   protected static class FragmentUnbinder<T extends DeviceListFragment2> implements Unbinder {
      protected T fragment;

      protected FragmentUnbinder(T target, Finder finder, Object source) {
         this.fragment = target;
         // A required lookup fails when the id is missing or its view has the wrong type, rather
         // than leaving the field null; the quoted text names the field in that error.
         target.lv_mycameras = finder.findRequiredViewAsType(source, R.id.lv_mycameras, "field 'lv_mycameras'", PullToRefreshListView.class);
         target.lv_mycameras_2 = finder.findRequiredViewAsType(source, R.id.lv_mycameras_2, "field 'lv_mycameras_2'", PullToRefreshListView.class);
         target.mListVerticalHead = finder.findRequiredViewAsType(source, R.id.head_list_vertical, "field 'mListVerticalHead'", RelativeLayout.class);
         target.mTvHeadCamera = finder.findRequiredViewAsType(source, R.id.tv_head_camera, "field 'mTvHeadCamera'", TextView.class);
         target.mTvHeadDevice = finder.findRequiredViewAsType(source, R.id.tv_head_device, "field 'mTvHeadDevice'", TextView.class);
         target.mHeadViewQuad = finder.findRequiredViewAsType(source, R.id.head_view_quad, "field 'mHeadViewQuad'", ImageView.class);
         target.tv_title_error_tip = finder.findRequiredViewAsType(source, R.id.tv_title_errortip, "field 'tv_title_error_tip'", TitleErrorTipText.class);
         target.tv_title_ad = finder.findRequiredViewAsType(source, R.id.tv_title_ad, "field 'tv_title_ad'", TitleErrorTipText.class);
         // status_bar_view and img_navigate_fosmall are declared as plain View, so they are looked
         // up without a type check.
         target.status_bar_view = finder.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
         target.img_navigate_switch = finder.findRequiredViewAsType(source, R.id.img_navigate_switch, "field 'img_navigate_switch'", ImageView.class);
         target.img_navigate_fosmall = finder.findRequiredView(source, R.id.img_navigate_fosmall, "field 'img_navigate_fosmall'");
      }

      @Override
      public void unbind() {
         // The fragment reference is nulled at the end of every successful unbind, so a second
         // call takes this branch and throws.
         if(this.fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
         } else {
            this.fragment.lv_mycameras = null;
            this.fragment.lv_mycameras_2 = null;
            this.fragment.mListVerticalHead = null;
            this.fragment.mTvHeadCamera = null;
            this.fragment.mTvHeadDevice = null;
            this.fragment.mHeadViewQuad = null;
            this.fragment.tv_title_error_tip = null;
            this.fragment.tv_title_ad = null;
            this.fragment.status_bar_view = null;
            this.fragment.img_navigate_switch = null;
            this.fragment.img_navigate_fosmall = null;
            // Clearing the reference both releases the fragment and arms the double-unbind check
            // above.
            this.fragment = null;
         }
      }
   }
}
