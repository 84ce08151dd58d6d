/*
 * Looks up the search screen's views by id in the given source, stores them in the activity's
 * fields, and attaches click and item-click listeners that forward to the activity's handlers;
 * unbind undoes both. bind only creates ActivityUnbinder, and that constructor does every lookup
 * in one pass, so the returned Unbinder is the only handle for clearing the bindings. Some views
 * are bound only for a click handler. They are kept in private fields because the activity holds
 * no reference to them, and unbind still needs them to remove their listeners.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.RadarView;

public class AddDeviceWlanSearchActivity$$ViewBinder<T extends AddDeviceWlanSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Every required lookup runs inside this constructor. If the layout lacks any of these ids,
    // the call throws, and the lookups made before it stay applied.
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends AddDeviceWlanSearchActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these eight fields keeps a view that has a listener, so unbind can detach it. They
     * are set once in the constructor and cleared in unbind.
     */
    private View viewNavigateRefresh;
    private View viewNavigateLeft;
    private View viewCameraSearch;
    private View viewGoToSet;
    private View viewDeviceTryAgain;
    private View viewNewScanQrCode;
    private View viewScanQrCode;
    private View viewWlanTryAgain;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      // This view carries both a field and the item-click handler, so it is fetched untyped first.
      // castView then checks that it is a ListView and reports the field description on a
      // mismatch, before the plain cast below.
      view = finder.findRequiredView(source, R.id.lv_camerasearch, "field 'lv_camerasearch' and method 'onItemClick'");
      finder.castView(view, R.id.lv_camerasearch, "field 'lv_camerasearch'");
      target.lv_camerasearch = (ListView) view;
      viewCameraSearch = view;
      ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Position and id are dropped. Only the clicked row view reaches the activity, which
          // must recover the item from that view itself.
          target.onItemClick(p1);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_refresh, "field 'btn_navigate_refresh' and method 'onViewClicked'");
      target.btn_navigate_refresh = view;
      viewNavigateRefresh = view;
      // DebouncingOnClickListener routes clicks through doClick and drops repeat clicks that
      // arrive too soon after an accepted one. A fast double tap therefore reaches onViewClicked
      // once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.lySearch = finder.findRequiredViewAsType(source, R.id.ly_search, "field 'lySearch'", LinearLayout.class);
      target.lyNoWlan = finder.findRequiredViewAsType(source, R.id.ly_no_wlan, "field 'lyNoWlan'", LinearLayout.class);
      target.lyNoCameraFound = finder.findRequiredViewAsType(source, R.id.ly_no_camera_found, "field 'lyNoCameraFound'", ScrollView.class);
      target.radar = finder.findRequiredViewAsType(source, R.id.radar, "field 'radar'", RadarView.class);
      target.lyRadarView = finder.findRequiredViewAsType(source, R.id.ly_radarView, "field 'lyRadarView'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.new_scan_the_qr_code, "field 'new_scan_the_qr_code' and method 'onViewClicked'");
      finder.castView(view, R.id.new_scan_the_qr_code, "field 'new_scan_the_qr_code'");
      target.new_scan_the_qr_code = (TextView) view;
      viewNewScanQrCode = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.know_how_to_add_your_device = finder.findRequiredViewAsType(source, R.id.know_how_to_add_your_device, "field 'know_how_to_add_your_device'", TextView.class);
      // Bound for its click handler only. The activity has no field for it, so the private field
      // is its sole reference.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.go_to_set, "method 'onViewClicked'");
      viewGoToSet = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.on_wlan_try_again, "method 'onViewClicked'");
      viewWlanTryAgain = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.scan_the_qr_code, "method 'onViewClicked'");
      viewScanQrCode = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.on_device_try_again, "method 'onViewClicked'");
      viewDeviceTryAgain = view;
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
      // target doubles as the bound flag: a second unbind finds it null and throws instead of
      // touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.lv_camerasearch = null;
      target.btn_navigate_refresh = null;
      target.lySearch = null;
      target.lyNoWlan = null;
      target.lyNoCameraFound = null;
      target.radar = null;
      target.lyRadarView = null;
      target.new_scan_the_qr_code = null;
      target.know_how_to_add_your_device = null;

      ((AdapterView<?>) viewCameraSearch).setOnItemClickListener(null);
      viewCameraSearch = null;
      viewNavigateRefresh.setOnClickListener(null);
      viewNavigateRefresh = null;
      viewNewScanQrCode.setOnClickListener(null);
      viewNewScanQrCode = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewGoToSet.setOnClickListener(null);
      viewGoToSet = null;
      viewWlanTryAgain.setOnClickListener(null);
      viewWlanTryAgain = null;
      viewScanQrCode.setOnClickListener(null);
      viewScanQrCode = null;
      viewDeviceTryAgain.setOnClickListener(null);
      viewDeviceTryAgain = null;

      // Cleared last, so a failure above leaves the unbinder still marked as bound.
      this.target = null;
    }
  }
}
