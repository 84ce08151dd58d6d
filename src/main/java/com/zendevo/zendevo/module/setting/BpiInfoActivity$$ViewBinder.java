/*
 * Connects the camera info screen's layout to BpiInfoActivity through ButterKnife. The Binding
 * constructor fills the activity's six view fields and attaches debouncing listeners to the submit
 * and back buttons, both of which forward to the activity's onClick. unbind nulls those fields,
 * detaches the listeners and drops the target, so a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class BpiInfoActivity$$ViewBinder<T extends BpiInfoActivity> implements ViewBinder<T> {

    /**
     * Keeps the two button views so unbind can detach their listeners; neither button has a field
     * in the activity.
     */
    protected static class Binding<T extends BpiInfoActivity> implements Unbinder {
        protected T target;
        private View     viewSubmit;
        private View     viewNavigateLeft;

        /**
         * DebouncingOnClickListener collapses rapid repeat clicks before doClick forwards them;
         * onClick then tells the buttons apart by view id.
         */
        class SubmitClickListener extends DebouncingOnClickListener {
            final BpiInfoActivity activity;

            SubmitClickListener(BpiInfoActivity bpiInfoActivity) {
                this.activity = bpiInfoActivity;
            }

            @Override
            public void doClick(View view) {
                this.activity.onClick(view);
            }
        }

        class NavigateLeftClickListener extends DebouncingOnClickListener {
            final BpiInfoActivity activity;

            NavigateLeftClickListener(BpiInfoActivity bpiInfoActivity) {
                this.activity = bpiInfoActivity;
            }

            @Override
            public void doClick(View view) {
                this.activity.onClick(view);
            }
        }

        protected Binding(T target, Finder finder, Object source) {
            this.target = target;
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            // The name field is looked up as an EditText, so a layout with another view type under
            // et_bpi_name fails here, and this description appears in the error.
            target.mEtCameraName = finder.findRequiredViewAsType(source, R.id.et_bpi_name, "field 'mEtCameraName'", EditText.class);
            target.mTvMacid = finder.findRequiredViewAsType(source, R.id.tv_macid, "field 'mTvMacid'", TextView.class);
            target.mTvFirmwareVersion = finder.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'mTvFirmwareVersion'", TextView.class);
            target.mTvModelTitle = finder.findRequiredViewAsType(source, R.id.tv_model_title, "field 'mTvModelTitle'", TextView.class);
            target.mTvModel = finder.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
            // Found untyped because it is only a click target; the description names the method
            // and no field.
            View view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
            this.viewSubmit = view;
            view.setOnClickListener(new SubmitClickListener(target));
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.viewNavigateLeft = view;
            view.setOnClickListener(new NavigateLeftClickListener(target));
        }

        @Override
        public void unbind() {
            BpiInfoActivity target = (BpiInfoActivity) this.target;
            // A null target means this binding was already unbound.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.mNavigateTitle = null;
            target.mEtCameraName = null;
            target.mTvMacid = null;
            target.mTvFirmwareVersion = null;
            target.mTvModelTitle = null;
            target.mTvModel = null;
            // Listeners are cleared before the view references, since each listener holds the
            // activity.
            this.viewSubmit.setOnClickListener(null);
            this.viewSubmit = null;
            this.viewNavigateLeft.setOnClickListener(null);
            this.viewNavigateLeft = null;
            this.target = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T t, Object source) {
        return new Binding<>(t, finder, source);
    }
}
