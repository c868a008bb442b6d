package com.belribex.anycam;

import android.support.constraint.ConstraintLayout;

/** Helpers for the poster canvas layout. */
public final class LayoutUtils {
    /**
     * Static helpers only, never instantiated.
     */
    private LayoutUtils() {
    }

    /** Drops a constraint set the layout still holds, so the next ConstraintSet.applyTo decides. */
    public static void clearConstraints(ConstraintLayout layout) {
        layout.setConstraintSet(null);
    }
}
