/*
 * Binds the AddCameraWlanSearch screen to its layout with ButterKnife. bind returns a holder whose
 * constructor fills four view fields on the target and attaches listeners, and whose unbind later
 * clears them. Taps on list rows go to target.onItemClick with the tapped row view. The refresh
 * and left navigation buttons both go to target.onClick, which tells them apart by view id. The
 * holder keeps its own references to the three views with listeners, so unbind can still detach
 * them after it nulls the target's fields.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddCameraWlanSearch$$ViewBinder<T extends AddCameraWlanSearch> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new WlanSearchBinding<>(target, finder, source);
  }

  protected static class WlanSearchBinding<T extends AddCameraWlanSearch> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target's fields so unbind can still reach this view and remove its
     * listener.
     */
    private View lvCameraSearchView;

    private View btnNavigateRefreshView;

    private View btnNavigateLeftView;

    protected WlanSearchBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredView and findRequiredViewAsType throw if the id is absent from the source, so
      // the layout must hold every id bound here. The quoted text names the field in that error.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      View view;
      view = finder.findRequiredView(source, R.id.lv_camerasearch, "field 'lv_camerasearch' and method 'onItemClick'");
      // The result of castView is not used; the call only checks the view's type before the plain
      // cast below.
      finder.castView(view, R.id.lv_camerasearch, "field 'lv_camerasearch'");
      target.lv_camerasearch = (ListView) view;
      lvCameraSearchView = view;
      ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
          // The row view is passed on instead of the position, and onItemClick reads the Camera
          // from that view's tag.
          target.onItemClick(itemView);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_refresh, "field 'btn_navigate_refresh' and method 'onClick'");
      target.btn_navigate_refresh = view;
      btnNavigateRefreshView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The left button gets only a listener and no target field, so unbind has no field to clear
      // for it.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      btnNavigateLeftView = view;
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
      // A second unbind call fails here, because the first call set target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.lv_camerasearch = null;
      target.btn_navigate_refresh = null;

      ((AdapterView<?>) lvCameraSearchView).setOnItemClickListener(null);
      lvCameraSearchView = null;
      btnNavigateRefreshView.setOnClickListener(null);
      btnNavigateRefreshView = null;
      btnNavigateLeftView.setOnClickListener(null);
      btnNavigateLeftView = null;

      this.target = null;
    }
  }
}
