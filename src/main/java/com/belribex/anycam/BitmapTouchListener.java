/*
 * Tests whether each touch on a view lands on a bitmap drawn through a matrix, after first passing
 * the event to the subclass's handleTouch. A point counts as a hit when, mapped back through the
 * inverse matrix, it falls inside the bitmap's bounds; on a miss the test is retried with the
 * point shifted by a slop.
 */
package com.belribex.anycam;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

public abstract class BitmapTouchListener implements View.OnTouchListener {
    
    boolean active = false;
    
    /**
     * Bitmap-to-view transform; it is read on every event, so changes made to this Matrix object
     * take effect on the next touch.
     */
    Matrix matrix;
    
    private Bitmap bitmap;
    
    /**
     * Slop in pixels, 0 until the first miss computes it as 16dp; at density 2 that gives 32.
     */
    private int touchSlop;
    
    public BitmapTouchListener(Bitmap bitmap, Matrix matrix) {
        this.matrix = matrix;
        this.bitmap = bitmap;
    }
    
    public boolean onTouch(View v, MotionEvent event) {
        this.handleTouch(event);
        boolean inside = this.hitTest(this.matrix, event.getX(), event.getY());
        if (!inside) {
            if (this.touchSlop == 0) {
                this.touchSlop = (int) (16 * v.getResources().getDisplayMetrics().density);
            }
            // Retry with the point shifted by the slop in each direction
            inside = this.hitTest(this.matrix, event.getX() - this.touchSlop, event.getY());
            if (!inside) {
                inside = this.hitTest(this.matrix, event.getX() + this.touchSlop, event.getY());
                if (!inside) {
                    inside = this.hitTest(this.matrix, event.getX(), event.getY() - this.touchSlop);
                    if (!inside) {
                        inside = this.hitTest(this.matrix, event.getX(), event.getY()
                                + this.touchSlop);
                    }
                }
            }
        }
        // A subclass can set active to keep receiving events after the finger leaves the bitmap.
        return inside || this.active;
    }
    
    /**
     * Edges are inclusive, so a point that maps to exactly the bitmap's width or height still
     * counts as inside.
     */
    private boolean hitTest(Matrix matrix, float x, float y) {
        float[] mappedPt = new float[2];
        float[] srcPt = new float[] {
                x, y
        };
        Matrix mInverse = new Matrix();
        if (matrix.invert(mInverse)) {
            mInverse.mapPoints(mappedPt, srcPt);
        }
        x = mappedPt[0];
        y = mappedPt[1];
        return x >= 0 && x <= this.bitmap.getWidth() && y >= 0 && y <= this.bitmap.getHeight();
    }
    
    protected abstract boolean handleTouch(MotionEvent motionevent);
}
