/*
 * Connects AlarmDetectionActivity's fields to the views in its layout and sends clicks on eight
 * views to the activity's single onClick. bind creates a Bindings object. Its constructor looks up
 * each view by id, assigns the matching target field and attaches a debouncing click listener to
 * each clickable row. It also keeps its own reference to every view that has a listener. unbind
 * reverses all of this: it clears the target's fields, detaches each listener and drops the
 * references, and it can succeed only once per Bindings.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * The type bound lets the field writes below compile against the activity's package-visible
 * fields, because this binder sits in the same package.
 */
public class AlarmDetectionActivity$$ViewBinder<T extends AlarmDetectionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Every call returns a new Bindings, and the returned Unbinder is the only handle that can
    // undo that binding.
    return new Bindings<T>(target, finder, source);
  }

  /**
   * Clickable views are kept here as well as on the target because btn_navigate_left has no target
   * field, yet its listener still has to be removed in unbind.
   */
  protected static class Bindings<T extends AlarmDetectionActivity> implements Unbinder {
    protected T target;

    private View viewMotionDetectArea;

    private View viewHumanDetectArea;

    private View viewSoundDetectArea;

    private View viewTempeDetectArea;

    private View viewHumilityDetectArea;

    private View viewIoDetectArea;

    private View viewAlarmSound;

    private View viewNavigateLeft;

    protected Bindings(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // ButterKnife's findRequiredView throws when the id is absent from the source, and the
      // description string names the field and method in that error.
      view = finder.findRequiredView(source, R.id.ly_motion_detect_area, "field 'ly_motion_detect_area' and method 'onClick'");
      target.ly_motion_detect_area = view;
      // The same view goes to both the target field and a private reference, so unbind can still
      // reach the listener after the target field has been nulled.
      viewMotionDetectArea = view;
      // The debouncing listener drops clicks that arrive in quick succession and passes the rest
      // to doClick. Every listener here delegates to target.onClick, which switches on the view
      // id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // findRequiredViewAsType also casts the found view and fails if it is not a TextView.
      target.tv_motion_detection_status = finder.findRequiredViewAsType(source, R.id.tv_motion_detection_status, "field 'tv_motion_detection_status'", TextView.class);
      target.tv_motion_detection = finder.findRequiredViewAsType(source, R.id.tv_motion_detection, "field 'tv_motion_detection'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_human_detect_area, "field 'ly_human_detect_area' and method 'onClick'");
      target.ly_human_detect_area = view;
      viewHumanDetectArea = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tv_human_detection_status = finder.findRequiredViewAsType(source, R.id.tv_human_detection_status, "field 'tv_human_detection_status'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_sound_detect_area, "field 'ly_sound_detect_area' and method 'onClick'");
      target.ly_sound_detect_area = view;
      viewSoundDetectArea = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tv_sound_detection_status = finder.findRequiredViewAsType(source, R.id.tv_sound_detection_status, "field 'tv_sound_detection_status'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_tempe_detect_area, "field 'ly_tempe_detect_area' and method 'onClick'");
      target.ly_tempe_detect_area = view;
      viewTempeDetectArea = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tv_temper_detection_status = finder.findRequiredViewAsType(source, R.id.tv_temper_detection_status, "field 'tv_temper_detection_status'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_humility_detect_area, "field 'ly_humility_detect_area' and method 'onClick'");
      target.ly_humility_detect_area = view;
      viewHumilityDetectArea = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tv_humility_detection_status = finder.findRequiredViewAsType(source, R.id.tv_humility_detection_status, "field 'tv_humility_detection_status'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_io_detect_area, "field 'ly_io_detect_area' and method 'onClick'");
      target.ly_io_detect_area = view;
      viewIoDetectArea = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tv_io_detection_status = finder.findRequiredViewAsType(source, R.id.tv_io_detection_status, "field 'tv_io_detection_status'", TextView.class);
      // ly_alarm_warning is bound as a field only, with no listener, so clicks on it are not
      // routed to onClick.
      target.ly_alarm_warning = finder.findRequiredView(source, R.id.ly_alarm_warning, "field 'ly_alarm_warning'");
      view = finder.findRequiredView(source, R.id.ly_alarm_sound, "field 'ly_alarm_sound' and method 'onClick'");
      target.ly_alarm_sound = view;
      viewAlarmSound = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tv_alarm_sound = finder.findRequiredViewAsType(source, R.id.tv_alarm_sound, "field 'tv_alarm_sound'", TextView.class);
      // Only the method is bound here: the view is kept in viewNavigateLeft for unbind, but no
      // target field receives it.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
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
      // A second unbind finds target already null and throws, so each Bindings must be unbound
      // exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the activity's view fields drops its references to the layout after unbinding.
      target.ly_motion_detect_area = null;
      target.tv_motion_detection_status = null;
      target.tv_motion_detection = null;
      target.ly_human_detect_area = null;
      target.tv_human_detection_status = null;
      target.ly_sound_detect_area = null;
      target.tv_sound_detection_status = null;
      target.ly_tempe_detect_area = null;
      target.tv_temper_detection_status = null;
      target.ly_humility_detect_area = null;
      target.tv_humility_detection_status = null;
      target.ly_io_detect_area = null;
      target.tv_io_detection_status = null;
      target.ly_alarm_warning = null;
      target.ly_alarm_sound = null;
      target.tv_alarm_sound = null;

      // Listeners are removed through the private references, because the target fields were
      // already cleared above.
      viewMotionDetectArea.setOnClickListener(null);
      viewMotionDetectArea = null;
      viewHumanDetectArea.setOnClickListener(null);
      viewHumanDetectArea = null;
      viewSoundDetectArea.setOnClickListener(null);
      viewSoundDetectArea = null;
      viewTempeDetectArea.setOnClickListener(null);
      viewTempeDetectArea = null;
      viewHumilityDetectArea.setOnClickListener(null);
      viewHumilityDetectArea = null;
      viewIoDetectArea.setOnClickListener(null);
      viewIoDetectArea = null;
      viewAlarmSound.setOnClickListener(null);
      viewAlarmSound = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      // Clearing target last marks this Bindings as used for the check at the top.
      this.target = null;
    }
  }
}
