/*
 * Connects AlarmSoundSettingActivity's layout to the activity for ButterKnife. bind creates a
 * ViewUnbinder whose constructor looks up four views into the activity's fields. It also routes
 * clicks on five other views to the activity's single onClick handler, which tells them apart by
 * id. The unbinder keeps those five clickable views so that unbind can detach their listeners and
 * clear every reference it set, after which a second unbind call fails.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;

public class AlarmSoundSettingActivity$$ViewBinder<T extends AlarmSoundSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups and listener wiring happen in the ViewUnbinder constructor, so the views are
    // bound as soon as bind returns.
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends AlarmSoundSettingActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable views are held only so that unbind can remove the listeners set in the
     * constructor.
     */
    private View viewMessageSettingDefault;

    private View viewMessageSettingCustom;

    private View viewNavigateLeft;

    private View viewRecordVoice;

    private View viewCustomDelete;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with an exception naming the field if the id is missing or the
      // view has the wrong type, so a layout that drops one of these ids fails at binding time
      // instead of later.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.iv_message_setting_default_check = finder.findRequiredViewAsType(source, R.id.iv_message_setting_default_check, "field 'iv_message_setting_default_check'", ImageView.class);
      target.iv_message_setting_custom_check = finder.findRequiredViewAsType(source, R.id.iv_message_setting_custom_check, "field 'iv_message_setting_custom_check'", ImageView.class);
      target.sl_message_setting_custom = finder.findRequiredViewAsType(source, R.id.sl_message_setting_custom, "field 'sl_message_setting_custom'", SwipeListLayout.class);
      view = finder.findRequiredView(source, R.id.rl_message_setting_default, "method 'onClick'");
      viewMessageSettingDefault = view;
      // DebouncingOnClickListener drops a repeat click that arrives before the current one has
      // been handled, so a quick double tap does not, for example, send the same setAlarmTone
      // command twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_message_setting_custom, "method 'onClick'");
      viewMessageSettingCustom = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_record_voice, "method 'onClick'");
      viewRecordVoice = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_message_setting_custom_delete, "method 'onClick'");
      viewCustomDelete = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of this method, so a second unbind on the same unbinder fails
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.iv_message_setting_default_check = null;
      target.iv_message_setting_custom_check = null;
      target.sl_message_setting_custom = null;

      // Each listener is cleared before its reference is dropped, so the views no longer call into
      // the activity after unbinding.
      viewMessageSettingDefault.setOnClickListener(null);
      viewMessageSettingDefault = null;
      viewMessageSettingCustom.setOnClickListener(null);
      viewMessageSettingCustom = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewRecordVoice.setOnClickListener(null);
      viewRecordVoice = null;
      viewCustomDelete.setOnClickListener(null);
      viewCustomDelete = null;

      this.target = null;
    }
  }
}
