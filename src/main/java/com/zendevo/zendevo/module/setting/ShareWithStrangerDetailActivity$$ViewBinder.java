/*
 * Looks up the share-detail screen's views in a source, stores nine of them in the activity's
 * fields and sends clicks on four views (share, stop-share, save and back) to the activity's
 * onViewClicked. The unbinder keeps the target and the four clicked views, so unbind can later
 * null the same fields and detach the same listeners. Every lookup is required, so binding must
 * happen after the layout with all these ids is set. Each binding can be unbound once only.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

public class ShareWithStrangerDetailActivity$$ViewBinder<T extends ShareWithStrangerDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ShareDetailViewUnbinder<>(target, finder, source);
  }

  /**
   * Holds only what unbind needs: the target and the four clickable views. A null target also
   * marks the binding as already cleared.
   */
  protected static class ShareDetailViewUnbinder<T extends ShareWithStrangerDetailActivity> implements Unbinder {
    protected T target;

    private View shareView;

    private View stopShareView;

    private View saveView;

    private View leftView;

    /**
     * Each required lookup fails with an exception for a missing id or a wrong type. A layout
     * lacking one of these ids stops binding there rather than leaving a null field behind.
     */
    protected ShareDetailViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.et_family_invite_name = finder.findRequiredViewAsType(source, R.id.et_family_invite_name, "field 'et_family_invite_name'", CommonEditText.class);
      target.et_family_invite_email = finder.findRequiredViewAsType(source, R.id.et_family_invite_email, "field 'et_family_invite_email'", CommonEditText.class);
      target.rg_share_detail_period = finder.findRequiredViewAsType(source, R.id.rg_share_detail_period, "field 'rg_share_detail_period'", RadioGroup.class);
      // The description names both the field and the click method, so a failed lookup reports
      // which binding needed the view.
      View view = finder.findRequiredView(source, R.id.btn_share_family_detail_share, "field 'btn_share_family_detail_share' and method 'onViewClicked'");
      // castView is called for its type check and error message only. Its result is not kept, and
      // the plain cast on the next line does the assignment.
      finder.castView(view, R.id.btn_share_family_detail_share, "field 'btn_share_family_detail_share'");
      target.btn_share_family_detail_share = (Button) view;
      shareView = view;
      // The debouncing listener drops a second click that arrives before the main thread
      // re-enables clicks. A quick double tap on share therefore reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_share_family_detail_stop_share, "field 'btn_share_family_detail_stop_share' and method 'onViewClicked'");
      finder.castView(view, R.id.btn_share_family_detail_stop_share, "field 'btn_share_family_detail_stop_share'");
      target.btn_share_family_detail_stop_share = (TextView) view;
      stopShareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave' and method 'onViewClicked'");
      finder.castView(view, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave'");
      target.ly_navigate_rightsave = (RelativeLayout) view;
      saveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      target.tb_control_device = finder.findRequiredViewAsType(source, R.id.tb_control_device, "field 'tb_control_device'", VariableToggleButton.class);
      target.tb_alarm_messages = finder.findRequiredViewAsType(source, R.id.tb_alarm_messages, "field 'tb_alarm_messages'", VariableToggleButton.class);
      // The back button is bound only for its click, so no activity field receives it. leftView is
      // the only reference kept for unbind.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      leftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    /**
     * Clears every activity field the constructor set and detaches the four listeners. Those
     * anonymous listeners capture the target, so detaching them drops the views' hold on it.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // The last step below sets target to null, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.et_family_invite_name = null;
      target.et_family_invite_email = null;
      target.rg_share_detail_period = null;
      target.btn_share_family_detail_share = null;
      target.btn_share_family_detail_stop_share = null;
      target.ly_navigate_rightsave = null;
      target.tb_control_device = null;
      target.tb_alarm_messages = null;

      // Listeners are removed before the view references are dropped, because these fields are the
      // only handles left to the views whose listeners still capture target.
      shareView.setOnClickListener(null);
      shareView = null;
      stopShareView.setOnClickListener(null);
      stopShareView = null;
      saveView.setOnClickListener(null);
      saveView = null;
      leftView.setOnClickListener(null);
      leftView = null;

      this.target = null;
    }
  }
}
