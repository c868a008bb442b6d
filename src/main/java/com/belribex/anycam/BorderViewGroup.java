package com.belribex.anycam;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * A poster shape: clips its children to the shape's SVG path, whose bounds are fitted to the
 * group's size (a template's two points are the bounding box of its svg). Its tag holds the SVG
 * string. While a photo is dragged over it, the outline is drawn as a border.
 */
public class BorderViewGroup extends FrameLayout {
    private Path path;
    private final Path fittedPath = new Path();
    private final Matrix fitMatrix = new Matrix();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean perspective;
    private boolean needDrawBorder;

    public BorderViewGroup(Context context) {
        super(context);
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2dp in pixels, for example 4px at density 2.
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.parseColor("#FFFF538A"));
    }

    public void setPerspective(boolean perspective) {
        this.perspective = perspective;
        invalidate();
    }

    public void setPath(Path path) {
        this.path = path;
        invalidate();
    }

    public void setNeedDrawBorder(boolean needDrawBorder) {
        this.needDrawBorder = needDrawBorder;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With no path or no size there is nothing to fit, so the children draw unclipped.
        if (path == null || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        RectF bounds = new RectF();
        // Bounds are taken on every draw, so a new path or a new size is picked up without extra
        // calls.
        path.computeBounds(bounds, true);
        // FILL scales each axis on its own, so the shape stretches to the group's aspect ratio. A
        // 100x50 path in a 300x300 group is scaled 3x across and 6x down.
        fitMatrix.setRectToRect(bounds, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.FILL);
        // The source path stays unscaled; only fittedPath changes, so each draw fits from the
        // original.
        path.transform(fitMatrix, fittedPath);
        int save = canvas.save();
        canvas.clipPath(fittedPath);
        super.dispatchDraw(canvas);
        // The clip is restored before the border is drawn, so the clip does not cut the stroke to
        // half its width.
        canvas.restoreToCount(save);
        // A see-through (perspective) shape holds no photo, so it is never marked as a drop target.
        if (needDrawBorder && !perspective) {
            canvas.drawPath(fittedPath, borderPaint);
        }
    }
}
