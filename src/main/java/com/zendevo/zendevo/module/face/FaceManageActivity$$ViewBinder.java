/*
 * Binds the activity's layout views to its fields and sends clicks on six views to its
 * onViewClicked, then undoes that work when unbound. bind only creates a holder. The holder's
 * constructor looks up every view through the Finder, fills the target's fields and attaches the
 * click listeners. It also keeps its own references to the six clickable views so that unbind can
 * detach their listeners later. unbind works only once: it clears the target at the end, and any
 * later call throws.
 */
package com.zendevo.zendevo.module.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.MyGridView;
import com.zendevo.zendevo.common.userwidget.gif.GifView;

public class FaceManageActivity$$ViewBinder<T extends FaceManageActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned holder is the only handle that can release these bindings, so the caller
        // must keep it until it unbinds.
        return new ViewBinderHolder<>(target, finder, source);
    }

    protected static class ViewBinderHolder<T extends FaceManageActivity>  implements Unbinder {

        /**
         * Set to null as the last step of unbind, and that null is what the guard at the start of
         * unbind checks.
         */
        protected T target;
        /**
         * The clickable views are kept here as well as on the target. Three of them
         * (btn_navigate_left, learn_more_face, ly_human_detect_view_all) have no field on the
         * activity, so unbind could not reach them otherwise.
         */
        private View viewAllView;
        private View deleteView;
        private View rightOrderView;
        private View navigateLeftView;
        private View learnMoreView;
        private View humanDetectViewAllView;

        protected ViewBinderHolder(T target, Finder finder, Object source) {
            this.target = target;

            // A required lookup throws rather than returning null when the id is missing from the
            // layout. The description string names the field in that error.
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.gif = finder.findRequiredViewAsType(source, R.id.gif, "field 'gif'", GifView.class);
            target.ly_face_add = finder.findRequiredViewAsType(source, R.id.ly_face_add, "field 'ly_face_add'", ScrollView.class);
            // ly_view_all is both a field and a click source, so the same view is stored on the
            // target and in viewAllView.
            View view = finder.findRequiredView(source, R.id.ly_view_all, "field 'ly_view_all' and method 'onViewClicked'");
            target.ly_view_all = view;
            viewAllView = view;
            // ButterKnife's debouncing listener drops rapid repeat clicks before they reach the
            // target.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                  target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_family_member_delete, "field 'iv_family_member_delete' and method 'onViewClicked'");
            // castView turns the generic View into the ImageView type that the field declares.
            target.iv_family_member_delete=finder.castView(view, R.id.iv_family_member_delete, "field 'iv_family_member_delete'");deleteView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                  target.onViewClicked(p0);
                }
            });

            target.no_unfamiliar_face = finder.findRequiredView(source, R.id.no_unfamiliar_face, "field 'no_unfamiliar_face'");
            target.ly_no_cloud_service = finder.findRequiredView(source, R.id.ly_no_cloud_service, "field 'ly_no_cloud_service'");
            target.gridViewStrangers = finder.findRequiredViewAsType(source, R.id.gridView_strangers, "field 'gridViewStrangers'", MyGridView.class);
            target.gridViewFamilyMembers = finder.findRequiredViewAsType(source, R.id.gridView_family_members, "field 'gridViewFamilyMembers'", MyGridView.class);
            view = finder.findRequiredView(source, R.id.ly_navigate_rightorder, "field 'ly_navigate_rightorder' and method 'onViewClicked'");
            target.ly_navigate_rightorder=view;rightOrderView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                  target.onViewClicked(p0);
                }
            });

            target.tv_navigate_rightorder = finder.findRequiredViewAsType(source, R.id.tv_navigate_rightorder, "field 'tv_navigate_rightorder'", TextView.class);
            target.ly_human_detect = finder.findRequiredView(source, R.id.ly_human_detect, "field 'ly_human_detect'");
            target.gridView_human_detect = finder.findRequiredViewAsType(source, R.id.gridView_human_detect, "field 'gridView_human_detect'", MyGridView.class);
            // Only a click listener is bound here, so the description names just the method and no
            // field.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                  target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.learn_more_face, "method 'onViewClicked'");
            learnMoreView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                  target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_human_detect_view_all, "method 'onViewClicked'");
            humanDetectViewAllView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                  target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // Guards against a second unbind, because target is set to null at the end.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.navigate_title = null;
            target.gif = null;
            target.ly_face_add = null;
            target.ly_view_all = null;
            target.iv_family_member_delete = null;
            target.no_unfamiliar_face = null;
            target.ly_no_cloud_service = null;
            target.gridViewStrangers = null;
            target.gridViewFamilyMembers = null;
            target.ly_navigate_rightorder = null;
            target.tv_navigate_rightorder = null;
            target.ly_human_detect = null;
            target.gridView_human_detect = null;


            // Each listener is detached before its reference is dropped, so the view no longer
            // holds the anonymous listener and, through it, the activity.
            viewAllView.setOnClickListener(null);
            viewAllView = null;


            deleteView.setOnClickListener(null);
            deleteView = null;


            rightOrderView.setOnClickListener(null);
            rightOrderView = null;

            


            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;

            
            learnMoreView.setOnClickListener(null);
            learnMoreView = null;

            
            humanDetectViewAllView.setOnClickListener(null);
            humanDetectViewAllView = null;

            // Cleared last so that a repeated unbind reaches the guard above instead of writing to
            // the activity again.
            this.target = null;
        }

    }

}
