/*
 * Binds the live-video activity's layout views to its fields and routes every button click to the
 * activity's single onClick method, in the form ButterKnife expects of a binder. bind only creates
 * an UnbinderImpl; its constructor does every lookup and listener setup at once. unbind later
 * nulls each bound activity field and detaches each click listener. Every clickable view is also
 * kept in a private field, so unbind can still reach it after the activity field is cleared, and
 * can reach the two clickable views that have no activity field at all. Lookups use
 * findRequiredView, so each view must exist in the inflated layout.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.QuaterViewPager;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;

/**
 * T is bounded by the activity so the binder can write that class's package-visible fields
 * directly and also serve a subclass.
 */
public class NVRLiveVideoActivity3$$ViewBinder<T extends NVRLiveVideoActivity3>
        implements ViewBinder<T>
{

    /**
     * obj is the object views are searched in; it is passed unchanged to every Finder call, while
     * t receives the fields.
     */
    @Override
    public Unbinder bind(Finder viewFinder, T t, Object obj)
    {
        return new UnbinderImpl<>(t, viewFinder, obj);
    }

    /**
     * One instance covers one binding. target stays set until unbind, and a null target is how a
     * second unbind is detected.
     */
    protected static class UnbinderImpl<T extends NVRLiveVideoActivity3>
            implements Unbinder
    {
        protected T target;
        /**
         * Private references to every view that gets a click listener; unbind needs them to clear
         * listeners once the activity fields are nulled.
         */
        private View cbMenuRecordView;
        private View ibFlipView;
        private View ibMirrorView;
        private View fosnvrIbFlipView;
        private View fosnvrIbMirrorView;
        private View ibMenuDevideView;
        private View fullScreenReturnView;
        private View ibMenuSingleView;
        private View ibMenuQuaterView;
        private View ibMenuNineView;
        private View tvHdsdView;
        private View btnNavigateRightView;
        private View ibFullScreenView;
        private View ibMenuCaptureView;
        private View ibSoundView;
        private View btnNavigateLeftView;
        private View iMenuCloseView;

        /**
         * Lookups run in a fixed order. A missing view makes findRequiredView throw, and every
         * field after it stays unset.
         */
        protected UnbinderImpl(final T target, Finder finder, Object obj)
        {
            this.target = target;

            // view is a scratch variable reused for each clickable lookup, then copied into the
            // matching private field.
            View view;
            // Display-only views use findRequiredViewAsType, which finds and type-checks in one
            // call and attaches no listener.
            target.mNvrViewPager = finder.findRequiredViewAsType(obj, R.id.nvr_live_video_window, "field 'mNvrViewPager'", QuaterViewPager.class);
            target.navigate_title = finder.findRequiredViewAsType(obj, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.ll_page_dot = finder.findRequiredViewAsType(obj, R.id.ll_page_dot, "field 'll_page_dot'", LinearLayout.class);
            target.iv_net_flow_speed = finder.findRequiredViewAsType(obj, R.id.iv_net_flow_speed, "field 'iv_net_flow_speed'", TextView.class);
            target.live_video_snap_view = finder.findRequiredViewAsType(obj, R.id.live_video_snap_view_nvr, "field 'live_video_snap_view'", SnapLiveVideoView.class);
            target.iv_recording_time = finder.findRequiredViewAsType(obj, R.id.iv_recording_time_nvr, "field 'iv_recording_time'", Chronometer.class);
            target.rl_recording_detail = finder.findRequiredViewAsType(obj, R.id.rl_recording_detail_nvr, "field 'rl_recording_detail'", RelativeLayout.class);
            target.iv_recording_status = finder.findRequiredViewAsType(obj, R.id.iv_recording_status_nvr, "field 'iv_recording_status'", ImageView.class);
            // Clickable views follow a longer pattern: find, check the type with castView, cast
            // and assign, remember the view, then attach a listener. The description string names
            // both the field and the handler so a failed lookup reports both.
            view = finder.findRequiredView(obj, R.id.cb_menu_record_nvr, "field 'cb_menu_record' and method 'onClick'");
            finder.castView(view, R.id.cb_menu_record_nvr, "field 'cb_menu_record'");
            target.cb_menu_record = (CheckBox) view;
            cbMenuRecordView = view;
            // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so
            // rapid repeated taps reach onClick once. doClick forwards the clicked view so onClick
            // can switch on its id.
            view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {
                    // target is the final constructor parameter, captured by the anonymous
                    // listener; every listener in this class forwards to the same onClick.
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(obj, R.id.ib_flip, "field 'ib_flip' and method 'onClick'");
            finder.castView(view, R.id.ib_flip, "field 'ib_flip'");
            target.ib_flip = (ImageButton) view;
            ibFlipView = view;
            view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(obj, R.id.ib_mirror, "field 'ib_mirror' and method 'onClick'");
            finder.castView(view, R.id.ib_mirror, "field 'ib_mirror'");
            target.ib_mirror = (ImageButton) view;
            ibMirrorView = view;
            view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {
                    target.onClick(view);
                }
            });
            // The fosnvr_ flip and mirror buttons are a second pair that forward to the same
            // onClick. The activity decides per NVR type which pair's container is visible.
            view = finder.findRequiredView(obj, R.id.fosnvr_ib_flip, "field 'fosnvr_ib_flip' and method 'onClick'");
            finder.castView(view, R.id.fosnvr_ib_flip, "field 'fosnvr_ib_flip'");
            target.fosnvr_ib_flip = (ImageButton) view;
            fosnvrIbFlipView = view;
            view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(obj, R.id.fosnvr_ib_mirror, "field 'fosnvr_ib_mirror' and method 'onClick'");
            finder.castView(view, R.id.fosnvr_ib_mirror, "field 'fosnvr_ib_mirror'");
            target.fosnvr_ib_mirror = (ImageButton) view;
            fosnvrIbMirrorView = view;
            view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {
                    target.onClick(view);
                }
            });
            // Container layouts are bound only so the activity can show and hide them when
            // switching between full screen and normal view.
            target.ll_nvr_live_video_menu_layout = finder.findRequiredViewAsType(obj, R.id.ll_nvr_live_video_menu_layout, "field 'll_nvr_live_video_menu_layout'", RelativeLayout.class);
            target.ll_nvr_live_video_operate_layout = finder.findRequiredViewAsType(obj, R.id.ll_nvr_live_video_operate_layout, "field 'll_nvr_live_video_operate_layout'", LinearLayout.class);
            target.i_bar = finder.findRequiredViewAsType(obj, R.id.i_bar, "field 'i_bar'", FrameLayout.class);
            view = finder.findRequiredView(obj, R.id.ib_menu_devide_nvr, "field 'ib_menu_devide_nvr' and method 'onClick'");
            finder.castView(view, R.id.ib_menu_devide_nvr, "field 'ib_menu_devide_nvr'");
            target.ib_menu_devide_nvr = (ImageButton) view;
            ibMenuDevideView = view;
            view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {
                    target.onClick(view);
                }
            });
            // The full-screen return button's field is named full_screen_return, unlike its id, so
            // the field name is what appears in the description.
            view = finder.findRequiredView(obj, R.id.ib_full_screen_return_nvr, "field 'full_screen_return' and method 'onClick'");
            finder.castView(view, R.id.ib_full_screen_return_nvr, "field 'full_screen_return'");
            target.full_screen_return = (ImageButton) view;
            fullScreenReturnView = view;
            view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(obj, R.id.ib_menu_single_nvr, "field 'ib_menu_single_nvr' and method 'onClick'");
            finder.castView(view, R.id.ib_menu_single_nvr, "field 'ib_menu_single_nvr'");
            target.ib_menu_single_nvr = (ImageButton) view;
            ibMenuSingleView = view;
            view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(obj, R.id.ib_menu_quater_nvr, "field 'ib_menu_quater_nvr' and method 'onClick'");
            finder.castView(view, R.id.ib_menu_quater_nvr, "field 'ib_menu_quater_nvr'");
            target.ib_menu_quater_nvr = (ImageButton) view;
            ibMenuQuaterView = view;
            view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(obj, R.id.ib_menu_nine_nvr, "field 'ib_menu_nine_nvr' and method 'onClick'");
            finder.castView(view, R.id.ib_menu_nine_nvr, "field 'ib_menu_nine_nvr'");
            target.ib_menu_nine_nvr = (ImageButton) view;
            ibMenuNineView = view;
            view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {
                    target.onClick(view);
                }
            });
            // tv_hdsd is a TextView used as a button: it shows the current resolution label and
            // opens the resolution popup on click.
            view = finder.findRequiredView(obj, R.id.tv_hdsd, "field 'tv_hdsd' and method 'onClick'");
            finder.castView(view, R.id.tv_hdsd, "field 'tv_hdsd'");
            target.tv_hdsd = (TextView) view;
            tvHdsdView = view;
            view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {
                    target.onClick(view);
                }
            });
            // btn_navigate_right is stored as a plain View, so no castView type check is needed
            // before assigning it.
            view = finder.findRequiredView(obj, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'");
            target.btn_navigate_right = view;
            btnNavigateRightView = view;
            view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {
                    target.onClick(view);
                }
            });
            // The arrow images inside the navigation buttons are bound separately so the activity
            // can retint them when the theme changes.
            target.iv_navigate_left = finder.findRequiredViewAsType(obj, R.id.iv_navigate_left, "field 'iv_navigate_left'", ImageView.class);
            target.im_navigate_right = finder.findRequiredViewAsType(obj, R.id.im_navigate_right, "field 'im_navigate_right'", ImageView.class);
            view = finder.findRequiredView(obj, R.id.ib_full_screen, "field 'ib_full_screen' and method 'onClick'");
            finder.castView(view, R.id.ib_full_screen, "field 'ib_full_screen'");
            target.ib_full_screen = (ImageButton) view;
            ibFullScreenView = view;
            view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(obj, R.id.ib_menu_capture_nvr, "field 'ib_menu_capture_nvr' and method 'onClick'");
            finder.castView(view, R.id.ib_menu_capture_nvr, "field 'ib_menu_capture_nvr'");
            target.ib_menu_capture_nvr = (ImageButton) view;
            ibMenuCaptureView = view;
            view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(obj, R.id.ib_sound, "field 'ib_sound' and method 'onClick'");
            finder.castView(view, R.id.ib_sound, "field 'ib_sound'");
            target.ib_sound = (ImageButton) view;
            ibSoundView = view;
            view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {
                    target.onClick(view);
                }
            });
            target.ll_nvr_live_video_operate_layout1 = finder.findRequiredViewAsType(obj, R.id.ll_nvr_live_video_operate_layout1, "field 'll_nvr_live_video_operate_layout1'", LinearLayout.class);
            // ly_fosnvr and ly_jgnvr are bound as plain Views because the activity only toggles
            // their visibility.
            target.ly_fosnvr = finder.findRequiredView(obj, R.id.ly_fosnvr, "field 'ly_fosnvr'");
            target.ly_jgnvr = finder.findRequiredView(obj, R.id.ly_jgnvr, "field 'ly_jgnvr'");
            target.img_reddot = finder.findRequiredViewAsType(obj, R.id.img_reddot, "field 'img_reddot'", ImageView.class);
            // btn_navigate_left is bound only for its click handler; the activity has no field for
            // it, so only btnNavigateLeftView holds it.
            view = finder.findRequiredView(obj, R.id.btn_navigate_left, "method 'onClick'");
            btnNavigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {
                    target.onClick(view);
                }
            });
            // i_menu_close_nvr is likewise click-only; it closes the second operate layout through
            // onClick.
            view = finder.findRequiredView(obj, R.id.i_menu_close_nvr, "method 'onClick'");
            iMenuCloseView = view;
            view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {
                    target.onClick(view);
                }
            });
        }

        /**
         * unbind may run once per binding. A second call finds target null and throws
         * IllegalStateException.
         */
        @Override
        public void unbind()
        {
            // The local copy is used to clear fields while this.target is still set; this.target
            // is cleared only at the end.
            T target =this.target;
            if (target == null)
            {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // After this block, activity code that reads these fields sees null, which is why
            // several activity methods check views for null before using them.
            target.mNvrViewPager = null;
            target.navigate_title = null;
            target.ll_page_dot = null;
            target.iv_net_flow_speed = null;
            target.live_video_snap_view = null;
            target.iv_recording_time = null;
            target.rl_recording_detail = null;
            target.iv_recording_status = null;
            target.cb_menu_record = null;
            target.ib_flip = null;
            target.ib_mirror = null;
            target.fosnvr_ib_flip = null;
            target.fosnvr_ib_mirror = null;
            target.ll_nvr_live_video_menu_layout = null;
            target.ll_nvr_live_video_operate_layout = null;
            target.i_bar = null;
            target.ib_menu_devide_nvr = null;
            target.full_screen_return = null;
            target.ib_menu_single_nvr = null;
            target.ib_menu_quater_nvr = null;
            target.ib_menu_nine_nvr = null;
            target.tv_hdsd = null;
            target.btn_navigate_right = null;
            target.iv_navigate_left = null;
            target.im_navigate_right = null;
            target.ib_full_screen = null;
            target.ib_menu_capture_nvr = null;
            target.ib_sound = null;
            target.ll_nvr_live_video_operate_layout1 = null;
            target.ly_fosnvr = null;
            target.ly_jgnvr = null;
            target.img_reddot = null;

            // Listeners are removed through the private references, since the activity fields are
            // already null. Each listener captures target, so a listener left attached would keep
            // the activity reachable from its view.
            cbMenuRecordView.setOnClickListener(null);
            cbMenuRecordView = null;
            ibFlipView.setOnClickListener(null);
            ibFlipView = null;
            ibMirrorView.setOnClickListener(null);
            ibMirrorView = null;
            fosnvrIbFlipView.setOnClickListener(null);
            fosnvrIbFlipView = null;
            fosnvrIbMirrorView.setOnClickListener(null);
            fosnvrIbMirrorView = null;
            ibMenuDevideView.setOnClickListener(null);
            ibMenuDevideView = null;
            fullScreenReturnView.setOnClickListener(null);
            fullScreenReturnView = null;
            ibMenuSingleView.setOnClickListener(null);
            ibMenuSingleView = null;
            ibMenuQuaterView.setOnClickListener(null);
            ibMenuQuaterView = null;
            ibMenuNineView.setOnClickListener(null);
            ibMenuNineView = null;
            tvHdsdView.setOnClickListener(null);
            tvHdsdView = null;
            btnNavigateRightView.setOnClickListener(null);
            btnNavigateRightView = null;
            ibFullScreenView.setOnClickListener(null);
            ibFullScreenView = null;
            ibMenuCaptureView.setOnClickListener(null);
            ibMenuCaptureView = null;
            ibSoundView.setOnClickListener(null);
            ibSoundView = null;
            // The two click-only views are cleared the same way even though no activity field
            // refers to them.
            btnNavigateLeftView.setOnClickListener(null);
            btnNavigateLeftView = null;
            iMenuCloseView.setOnClickListener(null);
            iMenuCloseView = null;

            // Clearing target last marks the binding as released for the check at the start of
            // unbind.
            this.target = null;
        }
    }
}
