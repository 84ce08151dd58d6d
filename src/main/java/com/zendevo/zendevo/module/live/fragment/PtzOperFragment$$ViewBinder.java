/*
 * Binds the PtzOperFragment's layout to its fields and listeners. bind returns a
 * PtzOperFragmentBinding whose constructor looks up each required view in source and stores it in
 * the fragment's package-visible field. It also attaches listeners that forward the four zoom and
 * focus buttons' touches to target.onTouch and preset-add clicks to target.onClick. The binding
 * keeps its own references to the five views that got listeners so unbind can detach them. unbind
 * nulls every field it set on the fragment, clears those listeners and drops target, after which a
 * second unbind throws.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;

/** ================PTZ按钮操作适配器============= */
public class PtzOperFragment$$ViewBinder<T extends PtzOperFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        // Each call creates a new binding object, so every bind owns its own listener references
        // and must be unbound on its own.
        return new PtzOperFragmentBinding<>(target, finder, source);
    }

    protected static class PtzOperFragmentBinding<T extends PtzOperFragment> implements Unbinder {
        /**
         * Cleared by unbind; its null state is how a repeated unbind is detected.
         */
        protected T target;

        /**
         * Kept only so unbind can remove the listener it attached; the same holds for the other
         * four view fields below.
         */
        private View zoomAddView;

        private View zoomReduceView;

        private View focusAddView;

        private View focusReduceView;

        private View presetAddView;

        protected PtzOperFragmentBinding(final T target, Finder finder, Object source) {
            this.target = target;

            //控制云台
            target.live_video_ptz_view = finder.findRequiredViewAsType(source, R.id.live_video_ptz_view, "field 'live_video_ptz_view'", LiveVideoPtzOperView.class);

            //增加变焦
            View view;
            // findRequiredView throws with a message naming the field and method when the id is
            // absent from source, so the layout must contain every id bound here.
            view = finder.findRequiredView(source, R.id.imgbtn_ptz_zoomadd, "field 'imgbtn_ptz_zoomadd' and method 'onTouch'");
            // castView is used for its type check against ImageButton; its return value is
            // discarded and the explicit cast below assigns the field.
            finder.castView(view, R.id.imgbtn_ptz_zoomadd, "field 'imgbtn_ptz_zoomadd'");
            target.imgbtn_ptz_zoomadd = (ImageButton) view;
            zoomAddView = view;
            // Touches are forwarded to the fragment's onTouch, which returns false, so the
            // button's own touch handling still runs.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return target.onTouch(v, event);
                }
            });

            //减少变焦
            view = finder.findRequiredView(source, R.id.imgbtn_ptz_zoomreduce, "field 'imgbtn_ptz_zoomreduce' and method 'onTouch'");
            finder.castView(view, R.id.imgbtn_ptz_zoomreduce, "field 'imgbtn_ptz_zoomreduce'");
            target.imgbtn_ptz_zoomreduce = (ImageButton) view;
            zoomReduceView = view;
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return target.onTouch(v, event);
                }
            });

            //增加焦距
            view = finder.findRequiredView(source, R.id.imgbtn_ptz_focusadd, "field 'imgbtn_ptz_focusadd' and method 'onTouch'");
            finder.castView(view, R.id.imgbtn_ptz_focusadd, "field 'imgbtn_ptz_focusadd'");
            target.imgbtn_ptz_focusadd = (ImageButton) view;
            focusAddView = view;
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return target.onTouch(v, event);
                }
            });

            //减少焦距
            view = finder.findRequiredView(source, R.id.imgbtn_ptz_focusreduce, "field 'imgbtn_ptz_focusreduce' and method 'onTouch'");
            finder.castView(view, R.id.imgbtn_ptz_focusreduce, "field 'imgbtn_ptz_focusreduce'");
            target.imgbtn_ptz_focusreduce = (ImageButton) view;
            focusReduceView = view;
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return target.onTouch(v, event);
                }
            });

            //焦距FrameLayout
            target.fl_ptz_focus = finder.findRequiredViewAsType(source, R.id.fl_ptz_focus, "field 'fl_ptz_focus'", FrameLayout.class);

            //变焦FrameLayout
            target.fl_ptz_zoom = finder.findRequiredViewAsType(source, R.id.fl_ptz_zoom, "field 'fl_ptz_zoom'", FrameLayout.class);

            //添加的PTZ
            view = finder.findRequiredView(source, R.id.ib_preset_add, "field 'ib_preset_add' and method 'onClick'");
            finder.castView(view, R.id.ib_preset_add, "field 'ib_preset_add'");
            target.ib_preset_add = (ImageView) view;
            presetAddView = view;
            // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick;
            // initPresenter in the fragment later replaces this listener with the fragment itself.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            // The text labels get no listeners, so unbind only nulls their fields.
            target.tv_ptz_focus = finder.findRequiredViewAsType(source, R.id.tv_ptz_focus, "field 'tv_ptz_focus'", TextView.class);

            target.tv_ptz_zoom = finder.findRequiredViewAsType(source, R.id.tv_ptz_zoom, "field 'tv_ptz_zoom'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // Calling unbind again after target was cleared fails here rather than dereferencing
            // the already nulled view fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.live_video_ptz_view = null;

            target.imgbtn_ptz_zoomadd = null;

            target.imgbtn_ptz_zoomreduce = null;

            target.imgbtn_ptz_focusadd = null;

            target.imgbtn_ptz_focusreduce = null;

            target.fl_ptz_focus = null;

            target.fl_ptz_zoom = null;

            target.ib_preset_add = null;

            target.tv_ptz_focus = null;

            target.tv_ptz_zoom = null;

            // Removing the listeners stops the views from holding anonymous classes that reference
            // the fragment after unbind.
            zoomAddView.setOnTouchListener(null);
            zoomAddView = null;
            zoomReduceView.setOnTouchListener(null);
            zoomReduceView = null;
            focusAddView.setOnTouchListener(null);
            focusAddView = null;
            focusReduceView.setOnTouchListener(null);
            focusReduceView = null;
            presetAddView.setOnClickListener(null);
            presetAddView = null;

            // Clearing target last makes any later unbind call hit the check at the top.
            this.target = null;
        }
    }
}
