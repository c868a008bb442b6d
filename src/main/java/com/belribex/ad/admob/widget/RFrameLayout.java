/*
 * Draws the children inside a rounded rectangle or a circle. The constructor reads the radius,
 * circle flag, corner flags and paint colour once. Each dispatchDraw rebuilds one shared path at
 * the current view size. A transparent paint clips the children to that path; any other colour
 * draws the children whole and then fills everything outside the path over them. With no circle
 * and no positive radius the view draws as a plain FrameLayout.
 */
package com.belribex.ad.admob.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cameras.postercam.R;

/**
 * A FrameLayout with rounded corners, set by the RFrameLayout attributes: roundCornerRadius,
 * which corners are round (all by default), roundAsCircle, and paintColor. With no paintColor
 * the children are clipped to the rounded shape; with one, the cut-off corners are painted in it.
 */
public class RFrameLayout extends FrameLayout {
    /**
     * Reused on every draw and reset before it is rebuilt, so no Path is allocated per frame.
     */
    private final Path path = new Path();
    private final RectF bounds = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final boolean circle;
    /**
     * Order is top-left, top-right, bottom-right, bottom-left, the same order Path.addRoundRect
     * expects for its radii pairs.
     */
    private final boolean[] corners;

    public RFrameLayout(Context context) {
        this(context, null);
    }

    public RFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With null attrs (the one-argument constructor) every default applies: radius 0, no
        // circle, all corners round, transparent paint, so the view draws unshaped.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RFrameLayout);
        radius = a.getDimension(R.styleable.RFrameLayout_roundCornerRadius, 0);
        circle = a.getBoolean(R.styleable.RFrameLayout_roundAsCircle, false);
        corners = new boolean[]{a.getBoolean(R.styleable.RFrameLayout_roundTopLeft, true),
                a.getBoolean(R.styleable.RFrameLayout_roundTopRight, true),
                a.getBoolean(R.styleable.RFrameLayout_roundBottomRight, true),
                a.getBoolean(R.styleable.RFrameLayout_roundBottomLeft, true)};
        // The colour also selects the mode in dispatchDraw, which compares it with
        // Color.TRANSPARENT by exact value.
        paint.setColor(a.getColor(R.styleable.RFrameLayout_paintColor, Color.TRANSPARENT));
        a.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Nothing to shape, so no path is built.
        if (!circle && radius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        path.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        if (circle) {
            // Centred, with a diameter equal to the shorter side: a 200x100 view gets centre (100,
            // 50) and radius 50.
            path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            float[] radii = new float[8];
            for (int i = 0; i < 4; i++) {
                // Each corner sets both its x and y radius; corners {true, false, true, false}
                // with radius 12 give {12,12, 0,0, 12,12, 0,0}.
                radii[2 * i] = radii[2 * i + 1] = corners[i] ? radius : 0;
            }
            path.addRoundRect(bounds, radii, Path.Direction.CW);
        }
        if (paint.getColor() == Color.TRANSPARENT) {
            // The save and restore keep the clip from reaching whatever the parent draws after
            // this view.
            int saved = canvas.save();
            canvas.clipPath(path);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(saved);
        } else {
            super.dispatchDraw(canvas);
            // Inverse fill paints only the area outside the shape, which is the cut-off corners,
            // over the children just drawn.
            path.setFillType(Path.FillType.INVERSE_WINDING);
            canvas.drawPath(path, paint);
        }
    }
}
