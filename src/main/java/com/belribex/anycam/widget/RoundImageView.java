/*
 * Draws the ImageView's content clipped to a rounded rectangle that fills the view once a positive
 * radius is set; otherwise it draws as a plain ImageView. The path and rect are reused on every
 * draw and rebuilt from the current size.
 */
package com.belribex.anycam.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to a rectangle with rounded corners.
 */
public class RoundImageView extends ImageView {
    private final Path path = new Path();
    private final RectF bounds = new RectF();
    /**
     * Starts at 0, so corners stay square until setRoundCornerRadius is called; a negative radius
     * acts like 0.
     */
    private int roundCornerRadius;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The corner radius in pixels; 0 draws square corners.
     */
    public void setRoundCornerRadius(int radius) {
        roundCornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (roundCornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // Rebuilt on each draw because the view's size may have changed since the last one.
        path.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(bounds, roundCornerRadius, roundCornerRadius, Path.Direction.CW);
        // Save and restore keep the clip on the picture only, not on whatever the view draws after
        // onDraw.
        int saved = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
