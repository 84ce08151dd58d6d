/*
 * Wires the AddCameraManual screen's views to the activity's fields and click handling, then
 * undoes that wiring. bind passes the work to ManualUnbinder. Its constructor looks up each
 * required view by resource id through the Finder and stores it in the matching target field. It
 * also attaches debounced click listeners to the connect and back buttons, and both listeners call
 * target.onClick. The unbinder keeps the target and those two clickable views so that unbind can
 * null every field, detach the listeners and drop its own references. A second unbind call throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class AddCameraManual$$ViewBinder<T extends AddCameraManual> implements ViewBinder<T> {
  /**
   * Each call creates a fresh unbinder, and the object returned is the one that must later be
   * unbound. The source is whatever the Finder searches, and it is passed through as given.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AddCameraManual$$ViewBinder.ManualUnbinder<>(target, finder, source);
  }

  protected static class ManualUnbinder<T extends AddCameraManual> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the listener set on the connect button.
     */
    private View connView;

    /**
     * Kept only so that unbind can remove the listener set on the back button, which has no field
     * on the target.
     */
    private View navigateLeftView;

    protected ManualUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The findRequired calls fail when a view is absent rather than leaving a field null. The
      // quoted text names the field in that failure's message.
      target.rg_add_camera_manual = finder.findRequiredViewAsType(source, R.id.rg_add_camera_manual, "field 'rg_add_camera_manual'", RadioGroup.class);
      target.et_add_camera_manual_uid = finder.findRequiredViewAsType(source, R.id.et_add_camera_manual_uid, "field 'et_add_camera_manual_uid'", CommonEditText.class);
      target.et_add_camera_manual_ddns = finder.findRequiredViewAsType(source, R.id.et_add_camera_manual_ddns, "field 'et_add_camera_manual_ddns'", CommonEditText.class);
      target.et_add_camera_manual_ddnsport = finder.findRequiredViewAsType(source, R.id.et_add_camera_manual_ddnsport, "field 'et_add_camera_manual_ddnsport'", CommonEditText.class);
      target.et_add_camera_manual_ip = finder.findRequiredViewAsType(source, R.id.et_add_camera_manual_ip, "field 'et_add_camera_manual_ip'", CommonEditText.class);
      target.et_add_camera_manual_ipport = finder.findRequiredViewAsType(source, R.id.et_add_camera_manual_ipport, "field 'et_add_camera_manual_ipport'", CommonEditText.class);
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      // btn_navigate_right is declared as a plain View on the target, so it is looked up without a
      // type cast.
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      target.tv_add_camera_manaul_example = finder.findRequiredViewAsType(source, R.id.tv_add_camera_manaul_example, "field 'tv_add_camera_manaul_example'", TextView.class);
      target.tv_add_camera_manaul_title = finder.findRequiredViewAsType(source, R.id.tv_add_camera_manaul_title, "field 'tv_add_camera_manaul_title'", TextView.class);
      target.ll_add_camera_manaul_example = finder.findRequiredViewAsType(source, R.id.ll_add_camera_manaul_example, "field 'll_add_camera_manaul_example'", LinearLayout.class);
      // The connect button is both a field and a click source, so one lookup serves both, and the
      // view is also remembered in connView.
      View view = finder.findRequiredView(source, R.id.btn_manual_conn, "field 'btn_manual_conn' and method 'onClick'");
      finder.castView(view, R.id.btn_manual_conn, "field 'btn_manual_conn'");
      target.btn_manual_conn = (Button) view;
      connView = view;
      // A DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself,
      // so a quick double tap on connect yields one onClick and one submission.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Only a listener is bound for the back button, and the view is remembered for unbind.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    /**
     * Must be called at most once per bind. Afterwards the activity's bound fields are null, so
     * later code on the target must not rely on them.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rg_add_camera_manual = null;
      target.et_add_camera_manual_uid = null;
      target.et_add_camera_manual_ddns = null;
      target.et_add_camera_manual_ddnsport = null;
      target.et_add_camera_manual_ip = null;
      target.et_add_camera_manual_ipport = null;
      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.tv_add_camera_manaul_example = null;
      target.tv_add_camera_manaul_title = null;
      target.ll_add_camera_manaul_example = null;
      target.btn_manual_conn = null;

      // The listeners are removed so that these views no longer hold the anonymous listeners,
      // which reference the target.
      connView.setOnClickListener(null);
      connView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      // Clearing target last is what makes a second unbind hit the IllegalStateException above.
      this.target = null;
    }
  }
}
