/*
 * Looks up a child view by id once per parent, then returns it from a per-parent cache, cast to
 * the caller's type.
 */
package com.zendevo.zendevo.ui.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T findCachedView(View parent, int id) {
        // Caches findViewById lookups in a SparseArray stored as the parent's tag
        SparseArray<View> viewHolder;
        Object viewHolderObject = parent.getTag();
        // The parent's tag must be unset or already hold this cache; any other tag object fails
        // the cast below.
        if (viewHolderObject == null) {
            viewHolder = new SparseArray<View>();
            parent.setTag(viewHolder);
        } else {
            viewHolder = (SparseArray<View>) viewHolderObject;
        }

        View childView = viewHolder.get(id);
        // A null lookup is stored as well, but get returns null either way, so an absent id is
        // searched again on every call.
        if (childView == null) {
            childView = parent.findViewById(id);
            viewHolder.put(id, childView);
        }

        return (T) childView;
    }
}
