/*
 * Wires the doorbell call screen's layout views into fields of the activity and sends clicks on
 * seven of them to the activity's single onClick method. bind creates a Binding, and its
 * constructor looks up each required view by id in the source and assigns it. Views that also take
 * clicks get a DebouncingOnClickListener and are kept in private fields so their listeners can be
 * detached later. unbind nulls every target field, removes those listeners and then drops the
 * target, so it can run only once per Binding.
 */
package com.zendevo.zendevo.module.doorbell;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.RatioRelativeLayout;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.liveframe.DoorbellVideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;

/**
 * T can be DoorbellCallActivity or any subclass, because every assignment goes through fields
 * declared on DoorbellCallActivity.
 */
public class DoorbellCallActivity$$ViewBinder<T extends DoorbellCallActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // All lookups and listener setup happen in the Binding constructor. The returned Unbinder
        // is the only handle for releasing the views and listeners afterwards.
        return new Binding<>(target, finder, source);
    }

    /**
     * Holds the bound activity until unbind clears it. A null target marks a Binding that has
     * already been released.
     */
    protected static class Binding<T extends DoorbellCallActivity> implements Unbinder {
        protected T target;

        /**
         * This field and the six view fields below it exist only so unbind can remove the click
         * listeners. Five of those views are also stored in activity fields, but image_call_refuse
         * is not.
         */
        private View viewCallAccept;

        private View viewCallRefuse;

        private View viewAudio;

        private View viewMenuCapture;

        private View viewMenuRecord;

        private View viewDropOut;

        private View viewImageCallRefuse;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;
            View view;

            // A required lookup fails with the quoted description when the id is missing from the
            // source or the view has a different type, so the inflated layout must contain every
            // id used here.
            target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
            target.tv_connect_error_describe = finder.findRequiredViewAsType(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'", TextView.class);
            target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
            target.tocuch_call_time = finder.findRequiredViewAsType(source, R.id.tocuch_call_time, "field 'tocuch_call_time'", TextView.class);
            target.stat_tv = finder.findRequiredViewAsType(source, R.id.stat_tv, "field 'stat_tv'", TextView.class);
            // The description names both the field and the click method, so an error identifies
            // which binding failed.
            view = finder.findRequiredView(source, R.id.ib_call_accept, "field 'ibCallAccept' and method 'onClick'");
            // The castView result is discarded. The call only checks the view's type and reports a
            // readable error, and the plain cast on the next line does the assignment.
            finder.castView(view, R.id.ib_call_accept, "field 'ibCallAccept'");
            target.ibCallAccept = (TextView) view;
            viewCallAccept = view;
            // The debouncing listener ignores a further click until the main thread has moved on,
            // so a fast double tap on accept reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Every listener forwards to the same onClick method, which tells the buttons
                    // apart by view id.
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_call_refuse, "field 'ibCallRefuse' and method 'onClick'");
            finder.castView(view, R.id.ib_call_refuse, "field 'ibCallRefuse'");
            target.ibCallRefuse = (TextView) view;
            viewCallRefuse = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.richmedia_pic = finder.findRequiredViewAsType(source, R.id.richmedia_pic, "field 'richmedia_pic'", RatioRelativeLayout.class);
            target.rl_live_video_oper_layout = finder.findRequiredViewAsType(source, R.id.rl_live_video_oper_layout, "field 'rl_live_video_oper_layout'", RelativeLayout.class);
            view = finder.findRequiredView(source, R.id.ib_audio, "field 'ib_audio' and method 'onClick'");
            finder.castView(view, R.id.ib_audio, "field 'ib_audio'");
            target.ib_audio = (ImageView) view;
            viewAudio = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // This view is bound as a TextView despite its prefix, because the activity writes the
            // formatted speed text into it.
            target.iv_net_flow_speed = finder.findRequiredViewAsType(source, R.id.iv_net_flow_speed, "field 'iv_net_flow_speed'", TextView.class);
            // The recording time view is a Chronometer, which the activity resets and starts or
            // stops when recording state changes.
            target.iv_recording_time = finder.findRequiredViewAsType(source, R.id.iv_recording_time, "field 'iv_recording_time'", Chronometer.class);
            target.rl_recording_detail = finder.findRequiredViewAsType(source, R.id.rl_recording_detail, "field 'rl_recording_detail'", RelativeLayout.class);
            target.iv_recording_status = finder.findRequiredViewAsType(source, R.id.iv_recording_status, "field 'iv_recording_status'", ImageView.class);
            target.live_video_snap_view = finder.findRequiredViewAsType(source, R.id.live_video_snap_view, "field 'live_video_snap_view'", SnapLiveVideoView.class);
            target.ly_call_doorbell = finder.findRequiredViewAsType(source, R.id.ly_call_doorbell, "field 'ly_call_doorbell'", RelativeLayout.class);
            view = finder.findRequiredView(source, R.id.ib_menu_capture, "field 'ib_menu_capture' and method 'onClick'");
            finder.castView(view, R.id.ib_menu_capture, "field 'ib_menu_capture'");
            target.ib_menu_capture = (ImageView) view;
            viewMenuCapture = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.cb_menu_record, "field 'cb_menu_record' and method 'onClick'");
            finder.castView(view, R.id.cb_menu_record, "field 'cb_menu_record'");
            target.cb_menu_record = (CheckBox) view;
            viewMenuRecord = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.ll_live_video_menu_layout = finder.findRequiredViewAsType(source, R.id.ll_live_video_menu_layout, "field 'll_live_video_menu_layout'", LinearLayout.class);
            target.tv_connecting_describe = finder.findRequiredViewAsType(source, R.id.tv_connecting_describe, "field 'tv_connecting_describe'", TextView.class);
            view = finder.findRequiredView(source, R.id.s_drop_out, "field 's_drop_out' and method 'onClick'");
            finder.castView(view, R.id.s_drop_out, "field 's_drop_out'");
            target.s_drop_out = (TextView) view;
            viewDropOut = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.device_share_permission = finder.findRequiredViewAsType(source, R.id.device_share_permission, "field 'device_share_permission'", TextView.class);
            target.live_video_frame = finder.findRequiredViewAsType(source, R.id.live_video_frame, "field 'live_video_frame'", LiveVideoFrame.class);
            target.live_surface_view = finder.findRequiredViewAsType(source, R.id.live_surface_view, "field 'live_surface_view'", DoorbellVideoSurfaceView.class);
            // image_call_refuse has no field in the activity. Only its listener is bound, so the
            // description mentions just the method.
            view = finder.findRequiredView(source, R.id.image_call_refuse, "method 'onClick'");
            viewImageCallRefuse = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // The target is copied to a local variable so the null check and all the clearing
            // below act on the same reference.
            T target = this.target;
            // A second unbind finds the target null and throws, so each Binding can be released
            // only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // After these assignments, the activity's own null checks on fields such as
            // imgv_loading are what stop late presenter or network callbacks from touching views.
            target.imgv_loading = null;
            target.tv_connect_error_describe = null;
            target.tv_name = null;
            target.tocuch_call_time = null;
            target.stat_tv = null;
            target.ibCallAccept = null;
            target.ibCallRefuse = null;
            target.richmedia_pic = null;
            target.rl_live_video_oper_layout = null;
            target.ib_audio = null;
            target.iv_net_flow_speed = null;
            target.iv_recording_time = null;
            target.rl_recording_detail = null;
            target.iv_recording_status = null;
            target.live_video_snap_view = null;
            target.ly_call_doorbell = null;
            target.ib_menu_capture = null;
            target.cb_menu_record = null;
            target.ll_live_video_menu_layout = null;
            target.tv_connecting_describe = null;
            target.s_drop_out = null;
            target.device_share_permission = null;
            target.live_video_frame = null;
            target.live_surface_view = null;

            // Each listener is removed before its reference is dropped. The anonymous listeners
            // capture the target, so leaving them on the views would keep the activity reachable
            // through its layout.
            viewCallAccept.setOnClickListener(null);
            viewCallAccept = null;
            viewCallRefuse.setOnClickListener(null);
            viewCallRefuse = null;
            viewAudio.setOnClickListener(null);
            viewAudio = null;
            viewMenuCapture.setOnClickListener(null);
            viewMenuCapture = null;
            viewMenuRecord.setOnClickListener(null);
            viewMenuRecord = null;
            viewDropOut.setOnClickListener(null);
            viewDropOut = null;
            viewImageCallRefuse.setOnClickListener(null);
            viewImageCallRefuse = null;

            // Clearing the target last lets the null check at the top reject any further unbind
            // call.
            this.target = null;
        }
    }
}
