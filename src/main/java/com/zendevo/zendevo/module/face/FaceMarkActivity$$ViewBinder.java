/*
 * Wires FaceMarkActivity's layout views into its fields and sends clicks on three views to its
 * onViewClicked handler, then undoes all of it on unbind. bind only creates a
 * FaceMarkViewUnbinder, whose constructor does every lookup and listener setup. The unbinder keeps
 * the three clickable views so that unbind can detach their listeners and clear the activity's
 * fields. A second unbind throws.
 */
package com.zendevo.zendevo.module.face;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.MyListView;

public class FaceMarkActivity$$ViewBinder<T extends FaceMarkActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FaceMarkViewUnbinder<>(target, finder, source);
    }

    /**
     * Holds the activity and the clickable views between bind and unbind. A null target is the
     * sign that unbind has already run.
     */
    protected static class FaceMarkViewUnbinder<T extends FaceMarkActivity> implements Unbinder {
        protected T target;

        /**
         * These views are kept only so unbind can remove their click listeners. The activity's own
         * fields are cleared separately.
         */
        private View newFamilyMemberView;
        private View moveToStrangersView;
        private View navigateLeftView;

        protected FaceMarkViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // The required lookups fail at bind time when a view is absent from the layout. The
            // quoted text only names the binding in that error.
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
            View newFamilyMemberView = finder.findRequiredView(source, R.id.new_family_member, "field 'newFamilyMember' and method 'onViewClicked'");
            finder.castView(newFamilyMemberView, R.id.new_family_member, "field 'newFamilyMember'");
            target.newFamilyMember = (TextView) newFamilyMemberView;
            this.newFamilyMemberView = newFamilyMemberView;
            // DebouncingOnClickListener drops a click that arrives right after another one, so a
            // double tap does not open two dialogs or screens.
            newFamilyMemberView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            View moveToStrangersView = finder.findRequiredView(source, R.id.move_to_strangers, "field 'moveToStrangers' and method 'onViewClicked'");
            finder.castView(moveToStrangersView, R.id.move_to_strangers, "field 'moveToStrangers'");
            target.moveToStrangers = (TextView) moveToStrangersView;
            this.moveToStrangersView = moveToStrangersView;
            moveToStrangersView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            target.tv_face_mark_note = finder.findRequiredViewAsType(source, R.id.tv_face_mark_note, "field 'tv_face_mark_note'", TextView.class);
            // The back button gets a click listener only. The activity has no field for it.
            navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
        }

        @Override
        public void unbind() {
            // target is nulled as the last step below, so an unbind after a completed one is
            // rejected instead of touching views that are already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.navigateTitle = null;
            target.listview = null;
            target.newFamilyMember = null;
            target.moveToStrangers = null;
            target.tv_face_mark_note = null;

            // Listeners are detached as well as dropped because the anonymous listeners capture
            // target and would otherwise keep the activity reachable from its views.
            newFamilyMemberView.setOnClickListener(null);
            newFamilyMemberView = null;
            moveToStrangersView.setOnClickListener(null);
            moveToStrangersView = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;

            this.target = null;
        }
    }
}
