/*
 * Connects GatewayLanguageActivity to its layout through Butter Knife. bind() builds a Binding
 * that looks up the title text, the seven per-language check images and eight clickable rows, and
 * writes those views into the activity's package-visible fields. Every click listener forwards to
 * the activity's single onClick, which tells the rows apart by view id. The Binding keeps the row
 * views itself so that unbind() can detach their listeners later; bind must come before unbind,
 * and unbind may run only once.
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

public class GatewayLanguageActivity$$ViewBinder<T extends GatewayLanguageActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Every lookup happens inside the Binding constructor, so a layout missing any listed id
        // fails here, before the activity uses any bound field.
        return new Binding<>(target, finder, source);
    }

    /**
     * Holds the target and each view that got a listener; target also serves as the "still bound"
     * flag that unbind() checks and clears.
     */
    protected static class Binding<T extends GatewayLanguageActivity> implements Unbinder {
        protected T target;

        /**
         * Kept only so unbind() can remove the listener; the activity has no field of its own for
         * the back button or any language row.
         */
        private View navigateLeftButton;
        private View cnButton;
        private View enButton;
        private View ruButton;
        private View esButton;
        private View deButton;
        private View frButton;
        private View itButton;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws if the id is absent or the view is not of the given
            // class; the quoted text names the field in that error.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.ivHostLanCn = finder.findRequiredViewAsType(source, R.id.iv_host_lan_cn, "field 'ivHostLanCn'", ImageView.class);
            target.ivHostLanEn = finder.findRequiredViewAsType(source, R.id.iv_host_lan_en, "field 'ivHostLanEn'", ImageView.class);
            target.ivHostLanRu = finder.findRequiredViewAsType(source, R.id.iv_host_lan_ru, "field 'ivHostLanRu'", ImageView.class);
            target.ivHostLanEs = finder.findRequiredViewAsType(source, R.id.iv_host_lan_es, "field 'ivHostLanEs'", ImageView.class);
            target.ivHostLanDe = finder.findRequiredViewAsType(source, R.id.iv_host_lan_de, "field 'ivHostLanDe'", ImageView.class);
            target.ivHostLanFr = finder.findRequiredViewAsType(source, R.id.iv_host_lan_fr, "field 'ivHostLanFr'", ImageView.class);
            target.ivHostLanIt = finder.findRequiredViewAsType(source, R.id.iv_host_lan_it, "field 'ivHostLanIt'", ImageView.class);

            navigateLeftButton = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            // DebouncingOnClickListener drops clicks that arrive before the main thread has
            // finished handling the previous one, so a quick double tap on a row does not reach
            // onClick twice.
            navigateLeftButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // Each row passes its own view to onClick; the view id, here rl_host_lan_cn, is what
            // selects languageCodes[0] in the activity's switch.
            cnButton = finder.findRequiredView(source, R.id.rl_host_lan_cn, "method 'onClick'");
            cnButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            enButton = finder.findRequiredView(source, R.id.rl_host_lan_en, "method 'onClick'");
            enButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            ruButton = finder.findRequiredView(source, R.id.rl_host_lan_ru, "method 'onClick'");
            ruButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            esButton = finder.findRequiredView(source, R.id.rl_host_lan_es, "method 'onClick'");
            esButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            deButton = finder.findRequiredView(source, R.id.rl_host_lan_de, "method 'onClick'");
            deButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            frButton = finder.findRequiredView(source, R.id.rl_host_lan_fr, "method 'onClick'");
            frButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            itButton = finder.findRequiredView(source, R.id.rl_host_lan_it, "method 'onClick'");
            itButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind() call hits this guard, because the last step below sets this.target
            // to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling the activity's fields drops its references to the bound layout's views; any
            // later use of these fields in the activity would throw NullPointerException.
            target.mNavigateTitle = null;
            target.ivHostLanCn = null;
            target.ivHostLanEn = null;
            target.ivHostLanRu = null;
            target.ivHostLanEs = null;
            target.ivHostLanDe = null;
            target.ivHostLanFr = null;
            target.ivHostLanIt = null;

            // Listeners are removed before the references are dropped, so the anonymous listeners
            // stop reaching target.onClick after unbinding.
            navigateLeftButton.setOnClickListener(null);
            navigateLeftButton = null;
            cnButton.setOnClickListener(null);
            cnButton = null;
            enButton.setOnClickListener(null);
            enButton = null;
            ruButton.setOnClickListener(null);
            ruButton = null;
            esButton.setOnClickListener(null);
            esButton = null;
            deButton.setOnClickListener(null);
            deButton = null;
            frButton.setOnClickListener(null);
            frButton = null;
            itButton.setOnClickListener(null);
            itButton = null;

            // Cleared last, so the guard above trips only once all fields and listeners are
            // released.
            this.target = null;
        }
    }
}
