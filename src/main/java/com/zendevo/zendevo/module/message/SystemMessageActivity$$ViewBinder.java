/*
 * Wires SystemMessageActivity's view fields and click handling. Bind creates a Binding that looks
 * up the list, the empty notice and the retry area in the given source. It routes clicks on the
 * retry area and the left navigation button to the activity's onClick. The Binding keeps both
 * clicked views so that unbind can detach their listeners and clear the activity's fields. A
 * second unbind throws because the target has already been nulled.
 */
package com.zendevo.zendevo.module.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;

public class SystemMessageActivity$$ViewBinder<T extends SystemMessageActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new SystemMessageActivity$$ViewBinder.Binding<>(target, finder, source);
    }

    protected static class Binding<T extends SystemMessageActivity> implements Unbinder {
        protected T target;

        private View requestFailedView;

        private View navigateLeftView;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails when the id is absent or the view has another type, and
            // the string names the field in that error.
            target.lv_sys_msglist = finder.findRequiredViewAsType(source, R.id.lv_sys_msglist, "field 'lv_sys_msglist'", PullToRefreshListView.class);
            target.tv_empty_msg_notice = finder.findRequiredViewAsType(source, R.id.tv_empty_msg_notice, "field 'tv_empty_msg_notice'", TextView.class);
            View view;
            view = finder.findRequiredView(source, R.id.rl_requst_faild, "field 'rl_requst_faild' and method 'onClick'");
            target.rl_requst_faild = view;
            this.requestFailedView = view;
            // DebouncingOnClickListener suppresses rapid repeated taps, so a quick double tap
            // reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The left button has no field on the activity, so only the Binding holds it, for
            // unbind.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.lv_sys_msglist = null;
            target.tv_empty_msg_notice = null;
            target.rl_requst_faild = null;

            // Listeners are cleared before the references are dropped, so the views stop holding
            // anonymous listeners that reference target.
            this.requestFailedView.setOnClickListener(null);
            this.requestFailedView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;

            this.target = null;
        }
    }
}
