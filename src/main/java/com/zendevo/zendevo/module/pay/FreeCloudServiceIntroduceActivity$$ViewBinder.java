/*
 * Binds four view fields of FreeCloudServiceIntroduceActivity and sends clicks on the upgrade and
 * left navigation buttons to its onClick. The IntroduceUnbinder constructor does every lookup and
 * keeps both clickable views, so that unbind can detach their listeners. A second unbind throws,
 * because target is already null by then.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class FreeCloudServiceIntroduceActivity$$ViewBinder<T extends FreeCloudServiceIntroduceActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T activity, Object source) {
        return new IntroduceUnbinder<>(activity, finder, source);
    }

  protected static class IntroduceUnbinder<T extends FreeCloudServiceIntroduceActivity> implements Unbinder {

    protected T target;

    /**
     * upgradeView is kept only for unbind. navigateLeftView has no activity field, since it is
     * bound just for its click.
     */
    private View upgradeView;

    private View navigateLeftView;

    protected IntroduceUnbinder(final T activity, Finder finder, Object source) {
        this.target = activity;
        activity.navigate_title = (TextView) finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        // Bound as a plain View with no listener; the activity hides it in initControl.
        activity.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
        View view = finder.findRequiredView(source, R.id.btn_free_upgrade, "field 'btn_free_upgrade' and method 'onClick'");
        // castView reports an error that uses the description if the view is not a Button, before
        // the plain cast below.
        finder.castView(view, R.id.btn_free_upgrade, "field 'btn_free_upgrade'");
        activity.btn_free_upgrade = (Button) view;
        this.upgradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.tv_free_cloud_service = (TextView) finder.findRequiredViewAsType(source, R.id.tv_free_cloud_service, "field 'tv_free_cloud_service'", TextView.class);
        this.navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        this.navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means the bindings were already cleared.
        T t = this.target;
        if (t != null) {
            t.navigate_title = null;
            t.btn_navigate_right = null;
            t.btn_free_upgrade = null;
            t.tv_free_cloud_service = null;
            this.upgradeView.setOnClickListener(null);
            this.upgradeView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.target = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
