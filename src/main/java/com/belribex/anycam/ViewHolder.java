package com.belribex.anycam;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child of a list row by id once and keeps it in the row's tag, so a rebind of a recycled
 * row does not search the view tree again.
 */
public final class ViewHolder {
    private ViewHolder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View view, int id) {
        // A tag of any other type is replaced, so the row's tag can hold nothing else.
        SparseArray<View> views = view.getTag() instanceof SparseArray
                ? (SparseArray<View>) view.getTag() : null;
        if (views == null) {
            views = new SparseArray<View>();
            view.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = view.findViewById(id);
            // A missing id is stored as null, so it is searched for again on the next call.
            views.put(id, child);
        }
        return (T) child;
    }
}
