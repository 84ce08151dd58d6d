/*
 * Binds five views from the given source into a PanicBuyingFragment's fields and forwards
 * debounced clicks on the buy button and the banner image to the fragment's onclick. bind returns
 * an unbinder that holds the target and the two clickable views. Its unbind nulls all five fields
 * and detaches both listeners, and it can run only once.
 */
package com.zendevo.zendevo.module.pay.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.module.pay.userwidget.CountDownPanicBuying;

public class PanicBuyingFragment$$ViewBinder<T extends PanicBuyingFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new PanicBuyingUnbinder<T>(target, finder, source);
    }

    protected static class PanicBuyingUnbinder<T extends PanicBuyingFragment> implements Unbinder {
        protected T target;

        /**
         * Kept so unbind can still reach the button and detach its listener after the fragment
         * field has been cleared.
         */
        private View viewBtnTimeDealBuy;

        private View viewIvPanicBuying;

        protected PanicBuyingUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.tv_start_and_end_des = finder.findRequiredViewAsType(source, R.id.tv_start_and_end_des, "field 'tv_start_and_end_des'", TextView.class);
            target.count_down_buying = finder.findRequiredViewAsType(source, R.id.count_down_buying, "field 'count_down_buying'", CountDownPanicBuying.class);
            target.tv_time_deal_start = finder.findRequiredViewAsType(source, R.id.tv_time_deal_start, "field 'tv_time_deal_start'", TextView.class);
            // findRequiredView fails with this description text when the id is missing, and
            // castView checks the view's type before the plain cast below.
            view = finder.findRequiredView(source, R.id.btn_time_deal_buy, "field 'btn_time_deal_buy' and method 'onclick'");
            finder.castView(view, R.id.btn_time_deal_buy, "field 'btn_time_deal_buy'");
            target.btn_time_deal_buy = (Button) view;
            viewBtnTimeDealBuy = view;
            // The debouncing listener ignores further clicks until the main thread re-enables it,
            // so one tap reaches onclick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onclick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_panic_buying, "field 'iv_panic_buying' and method 'onclick'");
            finder.castView(view, R.id.iv_panic_buying, "field 'iv_panic_buying'");
            target.iv_panic_buying = (ImageView) view;
            viewIvPanicBuying = view;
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
            // A second call throws, because the last step of this method clears target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tv_start_and_end_des = null;
            target.count_down_buying = null;
            target.tv_time_deal_start = null;
            target.btn_time_deal_buy = null;
            target.iv_panic_buying = null;

            // Removing the listeners stops the views from holding the fragment through the click
            // callbacks.
            viewBtnTimeDealBuy.setOnClickListener(null);
            viewBtnTimeDealBuy = null;
            viewIvPanicBuying.setOnClickListener(null);
            viewIvPanicBuying = null;

            this.target = null;
        }
    }
}
