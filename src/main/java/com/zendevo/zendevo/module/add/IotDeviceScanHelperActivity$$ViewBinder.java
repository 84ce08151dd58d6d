/*
 * Wires IotDeviceScanHelperActivity's title, scan button, scan image, hint texts and GIF view into
 * its fields. It sends clicks on the scan button and the back button to onViewClicked. The Binding
 * constructor looks up each id in the source and assigns it to the target. Clickable views are
 * also held here so unbind can remove their listeners before clearing the target fields and the
 * target itself.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.gif.GifView;

public class IotDeviceScanHelperActivity$$ViewBinder<T extends IotDeviceScanHelperActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends IotDeviceScanHelperActivity> implements Unbinder {
    protected T target;

    /**
     * Only the two clickable views need holders; the others are reached solely through the
     * target's fields.
     */
    private View gotItViewHolder;
    private View backViewHolder;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      View view;
      // The description string appears in the failure raised when this id is missing from the
      // layout, naming both the field and the click method that depend on it.
      view = finder.findRequiredView(source, R.id.got_it_start_scanning, "field 'got_it_start_scanning' and method 'onViewClicked'");
      finder.castView(view, R.id.got_it_start_scanning, "field 'got_it_start_scanning'");
      target.got_it_start_scanning = (Button) view;
      gotItViewHolder = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.scan_code = finder.findRequiredViewAsType(source, R.id.scan_code, "field 'scan_code'", ImageView.class);
      target.tv_sound_wave_note = finder.findRequiredViewAsType(source, R.id.tv_sound_wave_note, "field 'tv_sound_wave_note'", TextView.class);
      target.gif = finder.findRequiredViewAsType(source, R.id.gif, "field 'gif'", GifView.class);
      target.ipcscan_code_tip = finder.findRequiredViewAsType(source, R.id.ipcscan_code_tip, "field 'ipcscan_code_tip'", TextView.class);
      // The back button has no field on the target; it is bound only for its click.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      backViewHolder = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against double unbinding, since target is nulled at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.got_it_start_scanning = null;
      target.scan_code = null;
      target.tv_sound_wave_note = null;
      target.gif = null;
      target.ipcscan_code_tip = null;

      gotItViewHolder.setOnClickListener(null);
      gotItViewHolder = null;
      backViewHolder.setOnClickListener(null);
      backViewHolder = null;

      this.target = null;
    }
  }
}
