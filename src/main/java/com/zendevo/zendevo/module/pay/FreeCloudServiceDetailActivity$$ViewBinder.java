/*
 * Binds the detail page's views to fields of a FreeCloudServiceDetailActivity and sends clicks on
 * five views to its onClick. bind creates a DetailUnbinder, and its constructor does every lookup
 * against source through Finder. It keeps each clickable view so that unbind can later detach that
 * view's listener. unbind must follow bind and may run only once; it clears the activity fields,
 * the listeners and the target.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class FreeCloudServiceDetailActivity$$ViewBinder<T extends FreeCloudServiceDetailActivity> implements ViewBinder<T> {

    /**
     * Returns a new unbinder on each call. All view lookup happens in its constructor, so this
     * throws if any required id is absent from source.
     */
    @Override
    public Unbinder bind(Finder finder, T activity, Object source) {
        return new DetailUnbinder<>(activity, finder, source);
    }

  protected static class DetailUnbinder<T extends FreeCloudServiceDetailActivity> implements Unbinder {

    /**
     * The activity whose fields are filled. unbind sets it to null and uses that null to detect a
     * second call.
     */
    protected T target;

    /**
     * These views are held only so unbind can remove the click listeners set on them. activateView
     * and learnMoreView have no matching activity field.
     */
    private View skipView;

    private View navigateLeftView;

    private View checkView;

    private View activateView;

    private View learnMoreView;

    protected DetailUnbinder(final T activity, Finder finder, Object source) {
        this.target = activity;
        // Each quoted description is the text Finder puts in its error when the view is missing,
        // naming the field or method that needed it.
        activity.navigate_title = (TextView) finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        View view = finder.findRequiredView(source, R.id.ly_navigate_righ_skip, "field 'ly_navigate_righ_skip' and method 'onClick'");
        activity.ly_navigate_righ_skip = view;
        skipView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous click has settled
        // on the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.tv_free_cloud_service = (TextView) finder.findRequiredViewAsType(source, R.id.tv_free_cloud_service, "field 'tv_free_cloud_service'", TextView.class);
        View view2 = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'btnNavigateLeft' and method 'onClick'");
        // castView checks that the view can be a RelativeLayout before the plain cast below, and
        // reports the failure using the description if it cannot.
        finder.castView(view2, R.id.btn_navigate_left, "field 'btnNavigateLeft'");
        activity.btnNavigateLeft = (RelativeLayout) view2;
        this.navigateLeftView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        View view3 = finder.findRequiredView(source, R.id.chk_view, "field 'chk_view' and method 'onClick'");
        finder.castView(view3, R.id.chk_view, "field 'chk_view'");
        activity.chk_view = (CheckedTextView) view3;
        this.checkView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        // This view is bound for its click only; the activity has no field for it.
        this.activateView = finder.findRequiredView(source, R.id.btn_activate_free_service, "method 'onClick'");
        this.activateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        this.learnMoreView = finder.findRequiredView(source, R.id.tv_learn_more, "method 'onClick'");
        this.learnMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, and that case ends in the exception below
        // instead of clearing twice.
        T t = this.target;
        if (t != null) {
            t.navigate_title = null;
            t.ly_navigate_righ_skip = null;
            t.tv_free_cloud_service = null;
            t.btnNavigateLeft = null;
            t.chk_view = null;
            // The listeners are removed so these views no longer reach the activity through the
            // anonymous listener classes.
            this.skipView.setOnClickListener(null);
            this.skipView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.checkView.setOnClickListener(null);
            this.checkView = null;
            this.activateView.setOnClickListener(null);
            this.activateView = null;
            this.learnMoreView.setOnClickListener(null);
            this.learnMoreView = null;
            this.target = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
