/*
 * Finds child views through a SparseArray kept in the parent's tag, so repeated lookups of the
 * same id skip findViewById.
 */
package com.dy.live.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewCache {
    public static <T extends View> T findView(View parentView,
                                              int id) {
        // The parent's tag must be unset or already this cache; any other tag object fails the
        // cast.
        @SuppressWarnings("unchecked")
        SparseArray<View> viewCache = (SparseArray<View>) parentView
                .getTag();
        if (viewCache == null) {
            viewCache = new SparseArray<View>();
            parentView.setTag(viewCache);
        }

        View childView = viewCache.get(id);
        // A miss stores whatever findViewById returned. If the id is absent from the layout, null
        // is stored and the lookup repeats on the next call.
        if (childView == null) {
            childView = parentView.findViewById(id);
            viewCache.put(id, childView);
        }
        return (T) childView;
    }
}
