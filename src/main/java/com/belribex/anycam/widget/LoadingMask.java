package com.belribex.anycam.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A translucent dark mask over a picture that is still loading: it covers the part not yet done,
 * from the top, and is gone at 100.
 */
public class LoadingMask extends View {
    private final Paint paint = new Paint();
    private int progress;

    public LoadingMask(Context context) {
        this(context, null);
    }

    public LoadingMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0x99 is 153 of 255, about 60% opaque black.
        paint.setColor(0x99000000);
    }

    /**
     * Progress from 0 to 100; values outside are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The float division keeps fractions. At height 200 and progress 25 the mask covers 0 to
        // 150; at 100 it has no height.
        canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - progress) / 100f, paint);
    }
}
