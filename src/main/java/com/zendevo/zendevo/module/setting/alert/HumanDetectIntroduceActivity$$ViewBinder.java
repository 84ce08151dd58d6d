/*
 * Wires the views of HumanDetectIntroduceActivity using Butter Knife. The ActivityUnbinder
 * constructor looks up each required view by id, stores three of them in the activity's fields,
 * and gives four of them a debounced click listener that calls the activity's single onClick. It
 * keeps the clicked views so that unbind can remove their listeners and clear the fields. Unbind
 * works only once.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class HumanDetectIntroduceActivity$$ViewBinder<T extends HumanDetectIntroduceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen in the constructor, so the views must already exist in source when bind
    // is called.
    return new ActivityUnbinder<T>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends HumanDetectIntroduceActivity> implements Unbinder {
    /**
     * Held until unbind. Null marks bindings as cleared, which is what the guard in unbind checks.
     */
    protected T target;

    /**
     * These four view fields exist only so unbind can detach the listeners that were set here.
     */
    private View protocolView;

    private View navigateLeftView;

    private View freeActiveView;

    private View cloudServiceOperateView;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // If the id is missing, findRequiredView fails with this description. It names both the
      // field and the method because this view is used for both.
      view = finder.findRequiredView(source, R.id.tv_human_detect_protocol, "field 'tv_human_detect_protocol' and method 'onClick'");
      target.tv_human_detect_protocol = finder.castView(view, R.id.tv_human_detect_protocol, "field 'tv_human_detect_protocol'");
      protocolView = view;
      // The wrapper's doClick goes to target.onClick, which tells the four views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_human_free_active, "field 'btn_human_free_active' and method 'onClick'");
      target.btn_human_free_active = finder.castView(view, R.id.btn_human_free_active, "field 'btn_human_free_active'");
      freeActiveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // This view only fills a field and gets no listener, so it is not kept for unbind.
      target.rl_cloud_service_operate = finder.findRequiredView(source, R.id.rl_cloud_service_operate, "field 'rl_cloud_service_operate'");
      // The two buttons in this group have no field in the activity and are only given click
      // listeners.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_cloud_service_operate, "method 'onClick'");
      cloudServiceOperateView = view;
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
      // A second unbind throws, because the last step here nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_human_detect_protocol = null;
      target.btn_human_free_active = null;
      target.rl_cloud_service_operate = null;

      // Removing the listeners drops their captured reference to the activity before the view
      // fields are cleared.
      protocolView.setOnClickListener(null);
      protocolView = null;
      freeActiveView.setOnClickListener(null);
      freeActiveView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      cloudServiceOperateView.setOnClickListener(null);
      cloudServiceOperateView = null;

      this.target = null;
    }
  }
}
