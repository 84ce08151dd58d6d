/*
 * Binds the promotion image view from the given source into a PromotionAdFragment and forwards its
 * debounced clicks to the fragment's onclick. The unbinder's unbind clears that field and removes
 * the listener, and it can run only once.
 */
package com.zendevo.zendevo.module.pay.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class PromotionAdFragment$$ViewBinder<T extends PromotionAdFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new PromotionAdUnbinder<T>(target, finder, source);
    }

    protected static class PromotionAdUnbinder<T extends PromotionAdFragment> implements Unbinder {
        protected T target;

        private View viewIvPromotionAd;

        protected PromotionAdUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // Fails with this description text if the layout has no view with this id.
            view = finder.findRequiredView(source, R.id.iv_promotion_ad, "field 'iv_promotion_ad' and method 'onclick'");
            finder.castView(view, R.id.iv_promotion_ad, "field 'iv_promotion_ad'");
            target.iv_promotion_ad = (ImageView) view;
            viewIvPromotionAd = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onclick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second call throws, because target is set to null at the end.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.iv_promotion_ad = null;

            viewIvPromotionAd.setOnClickListener(null);
            viewIvPromotionAd = null;

            this.target = null;
        }
    }
}
