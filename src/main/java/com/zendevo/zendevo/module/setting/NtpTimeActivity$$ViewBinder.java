/*
 * Wires NtpTimeActivity's annotated view fields and its single onClick handler to the inflated
 * layout through Butter Knife. bind hands the work to a ViewBinding, whose constructor looks up
 * each required view by resource id and stores it on the activity. It also attaches a debouncing
 * listener to thirty zone rows and the back button. ViewBinding keeps its own references to those
 * clickable views so that unbind can detach their listeners later. unbind clears the activity's
 * view fields, removes every listener and drops the target, so it can run only once per binding.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * Butter Knife finds this binder for NtpTimeActivity and its subclasses; the type bound T lets the
 * same binder write the activity's package-private view fields on any such subclass.
 */
public class NtpTimeActivity$$ViewBinder<T extends NtpTimeActivity> implements ViewBinder<T> {
  /**
   * Each call builds a fresh ViewBinding, so lookups and listener registration happen at bind
   * time, and the returned Unbinder is the only handle that can undo them.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  /**
   * Holds the per-bind state: the target activity plus every view that received a click listener,
   * which unbind needs to null the listeners again.
   */
  protected static class ViewBinding<T extends NtpTimeActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind runs; unbind uses a null value here to detect a
     * second call.
     */
    protected T target;

    /**
     * The fields named viewGmt* and viewNavigateLeft are kept only so unbind can reach the same
     * View objects whose listeners were set here; the activity holds no field for these rows.
     */
    private View viewGmtWest12;

    private View viewGmtWest11;

    private View viewGmtWest10;

    private View viewGmtWest9;

    private View viewGmtWest8;

    private View viewGmtWest7;

    private View viewGmt0;

    private View viewGmtWest6;

    private View viewGmtWest5;

    private View viewGmtWest4;

    private View viewGmtWest3_30;

    private View viewGmtWest3;

    private View viewGmtWest2;

    private View viewGmtWest1;

    private View viewGmtEast1;

    private View viewGmtEast2;

    private View viewGmtEast3;

    private View viewGmtEast3_30;

    private View viewGmtEast4;

    private View viewGmtEast4_30;

    private View viewGmtEast5;

    private View viewGmtEast5_30;

    private View viewGmtEast6;

    private View viewGmtEast7;

    private View viewGmtEast8;

    private View viewGmtEast9;

    private View viewGmtEast9_30;

    private View viewGmtEast10;

    private View viewGmtEast11;

    private View viewGmtEast12;

    /**
     * Holds the back button; like the zone rows, its clicks go to target.onClick, which tells them
     * apart by view id.
     */
    private View viewNavigateLeft;

    /**
     * Any missing id makes findRequiredView or findRequiredViewAsType throw, so binding succeeds
     * only against a layout that contains every id below. The description string such as "field
     * 'navigate_title'" appears in that error to name the member that needed the view.
     */
    protected ViewBinding(final T target, Finder finder, Object source) {
      // Stored first so that unbind can later clear the same activity's fields even if the caller
      // no longer holds it.
      this.target = target;

      // Reused as a scratch variable across the listener blocks: each block looks up one clickable
      // view, stores it in its own field, then attaches the listener to it.
      View view;
      // findRequiredViewAsType also casts the found view to the given class, so a layout element
      // of the wrong widget type fails here instead of at first use in the activity.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      // The activity's initControl indexes this container's children by position, so the children
      // must appear in the layout in the same order as its offset table.
      target.ll_ntp_time_containter = finder.findRequiredViewAsType(source, R.id.ll_ntp_time_containter, "field 'll_ntp_time_containter'", LinearLayout.class);
      // Each check-mark image paired with a zone row is bound here; updateZoneSelection later
      // toggles their visibility, so all thirty must be present before it runs.
      target.iv_gmt_west_checked_12 = finder.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_12, "field 'iv_gmt_west_checked_12'", ImageView.class);
      target.iv_gmt_west_checked_11 = finder.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_11, "field 'iv_gmt_west_checked_11'", ImageView.class);
      target.iv_gmt_west_checked_10 = finder.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_10, "field 'iv_gmt_west_checked_10'", ImageView.class);
      target.iv_gmt_west_checked_9 = finder.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_9, "field 'iv_gmt_west_checked_9'", ImageView.class);
      target.iv_gmt_west_checked_8 = finder.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_8, "field 'iv_gmt_west_checked_8'", ImageView.class);
      target.iv_gmt_west_checked_7 = finder.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_7, "field 'iv_gmt_west_checked_7'", ImageView.class);
      target.iv_gmt_west_checked_6 = finder.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_6, "field 'iv_gmt_west_checked_6'", ImageView.class);
      target.iv_gmt_west_checked_5 = finder.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_5, "field 'iv_gmt_west_checked_5'", ImageView.class);
      target.iv_gmt_west_checked_4 = finder.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_4, "field 'iv_gmt_west_checked_4'", ImageView.class);
      target.iv_gmt_west_checked_3_30 = finder.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_3_30, "field 'iv_gmt_west_checked_3_30'", ImageView.class);
      target.iv_gmt_west_checked_3 = finder.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_3, "field 'iv_gmt_west_checked_3'", ImageView.class);
      target.iv_gmt_west_checked_2 = finder.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_2, "field 'iv_gmt_west_checked_2'", ImageView.class);
      target.iv_gmt_west_checked_1 = finder.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_1, "field 'iv_gmt_west_checked_1'", ImageView.class);
      // The zero-offset image carries no west or east prefix, yet it is handled exactly like the
      // other check marks.
      target.iv_gmt_0 = finder.findRequiredViewAsType(source, R.id.iv_gmt_0, "field 'iv_gmt_0'", ImageView.class);
      target.iv_gmt_east_1 = finder.findRequiredViewAsType(source, R.id.iv_gmt_east_1, "field 'iv_gmt_east_1'", ImageView.class);
      target.iv_gmt_east_2 = finder.findRequiredViewAsType(source, R.id.iv_gmt_east_2, "field 'iv_gmt_east_2'", ImageView.class);
      target.iv_gmt_east_3 = finder.findRequiredViewAsType(source, R.id.iv_gmt_east_3, "field 'iv_gmt_east_3'", ImageView.class);
      target.iv_gmt_east_3_30 = finder.findRequiredViewAsType(source, R.id.iv_gmt_east_3_30, "field 'iv_gmt_east_3_30'", ImageView.class);
      target.iv_gmt_east_4 = finder.findRequiredViewAsType(source, R.id.iv_gmt_east_4, "field 'iv_gmt_east_4'", ImageView.class);
      target.iv_gmt_east_4_30 = finder.findRequiredViewAsType(source, R.id.iv_gmt_east_4_30, "field 'iv_gmt_east_4_30'", ImageView.class);
      target.iv_gmt_east_5 = finder.findRequiredViewAsType(source, R.id.iv_gmt_east_5, "field 'iv_gmt_east_5'", ImageView.class);
      target.iv_gmt_east_5_30 = finder.findRequiredViewAsType(source, R.id.iv_gmt_east_5_30, "field 'iv_gmt_east_5_30'", ImageView.class);
      target.iv_gmt_east_6 = finder.findRequiredViewAsType(source, R.id.iv_gmt_east_6, "field 'iv_gmt_east_6'", ImageView.class);
      target.iv_gmt_east_7 = finder.findRequiredViewAsType(source, R.id.iv_gmt_east_7, "field 'iv_gmt_east_7'", ImageView.class);
      target.iv_gmt_east_8 = finder.findRequiredViewAsType(source, R.id.iv_gmt_east_8, "field 'iv_gmt_east_8'", ImageView.class);
      target.iv_gmt_east_9 = finder.findRequiredViewAsType(source, R.id.iv_gmt_east_9, "field 'iv_gmt_east_9'", ImageView.class);
      target.iv_gmt_east_9_30 = finder.findRequiredViewAsType(source, R.id.iv_gmt_east_9_30, "field 'iv_gmt_east_9_30'", ImageView.class);
      target.iv_gmt_east_10 = finder.findRequiredViewAsType(source, R.id.iv_gmt_east_10, "field 'iv_gmt_east_10'", ImageView.class);
      target.iv_gmt_east_11 = finder.findRequiredViewAsType(source, R.id.iv_gmt_east_11, "field 'iv_gmt_east_11'", ImageView.class);
      target.iv_gmt_east_12 = finder.findRequiredViewAsType(source, R.id.iv_gmt_east_12, "field 'iv_gmt_east_12'", ImageView.class);
      // Row views are fetched only as View, because the code here needs nothing beyond
      // setOnClickListener on them.
      view = finder.findRequiredView(source, R.id.rl_gmt_west_12, "method 'onClick'");
      // Saved so that unbind can call setOnClickListener(null) on this exact view.
      viewGmtWest12 = view;
      // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
      // handled, so a quick double tap reaches target.onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The captured final target is used instead of the field, so the listener keeps working
          // through this constructor's parameter even after unbind sets this.target to null, until
          // unbind also removes the listener.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_west_11, "method 'onClick'");
      viewGmtWest11 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_west_10, "method 'onClick'");
      viewGmtWest10 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_west_9, "method 'onClick'");
      viewGmtWest9 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_west_8, "method 'onClick'");
      viewGmtWest8 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_west_7, "method 'onClick'");
      viewGmtWest7 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The zero-offset row is registered between west_7 and west_6 here, which has no effect:
      // dispatch in the activity depends only on the clicked view's id.
      view = finder.findRequiredView(source, R.id.rl_gmt_0, "method 'onClick'");
      viewGmt0 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_west_6, "method 'onClick'");
      viewGmtWest6 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_west_5, "method 'onClick'");
      viewGmtWest5 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_west_4, "method 'onClick'");
      viewGmtWest4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Half-hour rows follow the same pattern; the activity maps this id to the offset at index 9
      // of its table.
      view = finder.findRequiredView(source, R.id.rl_gmt_west_3_30, "method 'onClick'");
      viewGmtWest3_30 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_west_3, "method 'onClick'");
      viewGmtWest3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_west_2, "method 'onClick'");
      viewGmtWest2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_west_1, "method 'onClick'");
      viewGmtWest1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_east_1, "method 'onClick'");
      viewGmtEast1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_east_2, "method 'onClick'");
      viewGmtEast2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_east_3, "method 'onClick'");
      viewGmtEast3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_east_3_30, "method 'onClick'");
      viewGmtEast3_30 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_east_4, "method 'onClick'");
      viewGmtEast4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_east_4_30, "method 'onClick'");
      viewGmtEast4_30 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_east_5, "method 'onClick'");
      viewGmtEast5 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_east_5_30, "method 'onClick'");
      viewGmtEast5_30 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_east_6, "method 'onClick'");
      viewGmtEast6 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_east_7, "method 'onClick'");
      viewGmtEast7 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_east_8, "method 'onClick'");
      viewGmtEast8 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_east_9, "method 'onClick'");
      viewGmtEast9 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_east_9_30, "method 'onClick'");
      viewGmtEast9_30 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_east_10, "method 'onClick'");
      viewGmtEast10 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_east_11, "method 'onClick'");
      viewGmtEast11 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gmt_east_12, "method 'onClick'");
      viewGmtEast12 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back button shares the same onClick as the zone rows; the activity's switch routes its
      // id to finishing the screen.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Must be called at most once per binding; afterward the activity's bound views are null and
     * any code that reads them will fail.
     */
    @Override
    public void unbind() {
      // Copied to a local so that the null check and the field clearing below act on the same
      // reference.
      T target = this.target;
      // A second unbind arrives here with this.target already null and throws instead of
      // dereferencing the cleared view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears only the views found with findRequiredViewAsType; clickable rows have no activity
      // fields and are handled below.
      target.navigate_title = null;
      target.ll_ntp_time_containter = null;
      target.iv_gmt_west_checked_12 = null;
      target.iv_gmt_west_checked_11 = null;
      target.iv_gmt_west_checked_10 = null;
      target.iv_gmt_west_checked_9 = null;
      target.iv_gmt_west_checked_8 = null;
      target.iv_gmt_west_checked_7 = null;
      target.iv_gmt_west_checked_6 = null;
      target.iv_gmt_west_checked_5 = null;
      target.iv_gmt_west_checked_4 = null;
      target.iv_gmt_west_checked_3_30 = null;
      target.iv_gmt_west_checked_3 = null;
      target.iv_gmt_west_checked_2 = null;
      target.iv_gmt_west_checked_1 = null;
      target.iv_gmt_0 = null;
      target.iv_gmt_east_1 = null;
      target.iv_gmt_east_2 = null;
      target.iv_gmt_east_3 = null;
      target.iv_gmt_east_3_30 = null;
      target.iv_gmt_east_4 = null;
      target.iv_gmt_east_4_30 = null;
      target.iv_gmt_east_5 = null;
      target.iv_gmt_east_5_30 = null;
      target.iv_gmt_east_6 = null;
      target.iv_gmt_east_7 = null;
      target.iv_gmt_east_8 = null;
      target.iv_gmt_east_9 = null;
      target.iv_gmt_east_9_30 = null;
      target.iv_gmt_east_10 = null;
      target.iv_gmt_east_11 = null;
      target.iv_gmt_east_12 = null;

      // Listeners are removed before the references are dropped; otherwise the rows would keep
      // anonymous listeners that capture the activity.
      viewGmtWest12.setOnClickListener(null);
      viewGmtWest12 = null;
      viewGmtWest11.setOnClickListener(null);
      viewGmtWest11 = null;
      viewGmtWest10.setOnClickListener(null);
      viewGmtWest10 = null;
      viewGmtWest9.setOnClickListener(null);
      viewGmtWest9 = null;
      viewGmtWest8.setOnClickListener(null);
      viewGmtWest8 = null;
      viewGmtWest7.setOnClickListener(null);
      viewGmtWest7 = null;
      viewGmt0.setOnClickListener(null);
      viewGmt0 = null;
      viewGmtWest6.setOnClickListener(null);
      viewGmtWest6 = null;
      viewGmtWest5.setOnClickListener(null);
      viewGmtWest5 = null;
      viewGmtWest4.setOnClickListener(null);
      viewGmtWest4 = null;
      viewGmtWest3_30.setOnClickListener(null);
      viewGmtWest3_30 = null;
      viewGmtWest3.setOnClickListener(null);
      viewGmtWest3 = null;
      viewGmtWest2.setOnClickListener(null);
      viewGmtWest2 = null;
      viewGmtWest1.setOnClickListener(null);
      viewGmtWest1 = null;
      viewGmtEast1.setOnClickListener(null);
      viewGmtEast1 = null;
      viewGmtEast2.setOnClickListener(null);
      viewGmtEast2 = null;
      viewGmtEast3.setOnClickListener(null);
      viewGmtEast3 = null;
      viewGmtEast3_30.setOnClickListener(null);
      viewGmtEast3_30 = null;
      viewGmtEast4.setOnClickListener(null);
      viewGmtEast4 = null;
      viewGmtEast4_30.setOnClickListener(null);
      viewGmtEast4_30 = null;
      viewGmtEast5.setOnClickListener(null);
      viewGmtEast5 = null;
      viewGmtEast5_30.setOnClickListener(null);
      viewGmtEast5_30 = null;
      viewGmtEast6.setOnClickListener(null);
      viewGmtEast6 = null;
      viewGmtEast7.setOnClickListener(null);
      viewGmtEast7 = null;
      viewGmtEast8.setOnClickListener(null);
      viewGmtEast8 = null;
      viewGmtEast9.setOnClickListener(null);
      viewGmtEast9 = null;
      viewGmtEast9_30.setOnClickListener(null);
      viewGmtEast9_30 = null;
      viewGmtEast10.setOnClickListener(null);
      viewGmtEast10 = null;
      viewGmtEast11.setOnClickListener(null);
      viewGmtEast11 = null;
      viewGmtEast12.setOnClickListener(null);
      viewGmtEast12 = null;
      // The back button is cleared last, after the zone rows, in the same manner.
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      // Marks this binding as used up; a later unbind call trips the check at the top of the
      // method.
      this.target = null;
    }
  }
}
