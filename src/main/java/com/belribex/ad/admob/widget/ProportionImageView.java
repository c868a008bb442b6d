/*
 * An ImageView that derives its height from its width through a width:height weight pair and draws
 * its image with rounded corners. onMeasure fixes the height. onDraw renders the drawable into an
 * offscreen bitmap using the current scale type, cuts it to a rounded rectangle by drawing a mask
 * bitmap with DST_IN, and keeps the result through a weak reference, so later draws reuse it while
 * the drawable and view size stay the same. Setting drawPlainOnce makes the next draw take the
 * plain ImageView path once, after which the rounded path resumes.
 */
package com.belribex.ad.admob.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.belribex.anycam.AppResources;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * 能够自适应图片，固定宽高比例，设置圆角
 */
public class ProportionImageView extends ImageView {
    /**
     * The width:height ratio, read from attributes with defaults of 16 and 9.
     */
    private int widthWeight;
    private int heightWeight;
    /**
     * The corner radius in pixels, read from attributes as a dimension or converted from dp by
     * setRoundRadius.
     */
    private float roundRadius;

    public ProportionImageView(Context context) {
        this(context, null);
    }

    public ProportionImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor comes here to read the attributes and create the paint.
     */
    public ProportionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The paint is shared by onDraw for both the masking pass and the cached-bitmap draw.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.ProportionImageView);
        widthWeight = typedArray.getInteger(AppResources.Styleable.ProportionImageView_widthWeight, 16);
        heightWeight = typedArray.getInteger(AppResources.Styleable.ProportionImageView_heightWeight, 9);
        roundRadius = typedArray.getDimension(AppResources.Styleable.ProportionImageView_roundRadius, 0);
        typedArray.recycle();

    }

    /**
     * 设置圆角的半径
     */
    public void setRoundRadius(float radius) {
        // Example: at densityDpi 480 a radius of 8 becomes 480 / 160 * 8 = 24 px, rounded to a
        // whole pixel.
        float density = Resources.getSystem().getDisplayMetrics().densityDpi;
        this.roundRadius = Math.round(density / DisplayMetrics.DENSITY_DEFAULT * radius);
    }

    /**
     * Takes effect at the next measure pass; neither setter requests a layout.
     */
    public void setWidthProportion(int widthWeight) {
        this.widthWeight = widthWeight;
    }

    public void setHeightProportion(int heightWeight) {
        this.heightWeight = heightWeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content width is the measured width minus horizontal padding. Example: 1000 px with
        // no padding and 16:9 weights gives a height of 1000 * 9 / 16 = 562.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = width * heightWeight / widthWeight;
        // Padding goes around the content, so a padded view keeps its measured width.
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                height + getPaddingTop() + getPaddingBottom());
    }

    /**
     * A public one-shot flag that onDraw clears after one plain draw.
     */
    public boolean drawPlainOnce;

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawPlainOnce) {
            super.onDraw(canvas);
            drawPlainOnce = false;
        } else {
            Bitmap bitmap = null;
            if (cachedBitmapRef != null) {
                bitmap = cachedBitmapRef.get();
            }
            // The cached bitmap is only a weak reference, so it is rebuilt after being collected
            // or recycled, and also when the image or the view's size changes.
            if (bitmap == null || bitmap.isRecycled() || cachedDrawable != getDrawable()
                    || bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()){
                // With no drawable nothing is drawn and the cache is left untouched.
                Drawable drawable = getDrawable();
                if (drawable != null) {
                    // Sized to the current view.
                    bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas bitmapCanvas = new Canvas(bitmap);
                    bitmapCanvas.save();
                    Matrix matrix = null;
                    // FIT_XY stretches through the drawable's bounds with no matrix; the other
                    // types keep the drawable's bounds and place it with a matrix.
                    if (getScaleType() == ScaleType.FIT_XY){
                        drawable.setBounds(0, 0, getWidth(), getHeight());
                    }else {
                        matrix = new Matrix();
                        ScaleType scaleType = getScaleType();
                        int drawableWidth = drawable.getIntrinsicWidth();
                        int drawableHeight = drawable.getIntrinsicHeight();
                        int viewWidth = getWidth();
                        int viewHeight = getHeight();
                        // The MATRIX scale type draws with an identity matrix here.
                        if (ScaleType.MATRIX != scaleType){
                            float dx = 0.0F;
                            float dy = 0.0F;
                            float scale;
                            // CENTER_CROP scales by the larger ratio so the image covers the view
                            // and centres the overflowing axis. Example: a 200x100 drawable in a
                            // 100x100 view gives scale 100/100 = 1 and dx = (100 - 200) / 2 = -50.
                            if (ScaleType.CENTER_CROP == scaleType){
                                if ((drawableWidth * viewHeight > viewWidth * drawableHeight)) {
                                    scale = (float) viewHeight / drawableHeight;
                                    dx = (viewWidth - drawableWidth * scale) * 0.5F;
                                }else {
                                    scale = (float) viewWidth / drawableWidth;
                                    dy = (viewHeight - drawableHeight * scale) * 0.5F;
                                }
                                matrix.setScale(scale, scale);
                                matrix.postTranslate(Math.round(dx), Math.round(dy));
                            }else if(ScaleType.CENTER_INSIDE == scaleType){
                                // CENTER_INSIDE only shrinks. Example: 400x200 in 100x100 gives
                                // scale min(0.25, 0.5) = 0.25, so the image is 100x50 with top =
                                // 25.
                                if ((drawableWidth > viewWidth) || (drawableHeight > viewHeight)){
                                    scale = Math.min((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
                                }else {
                                    scale = 1.0F;
                                }
                                float left = Math.round((viewWidth - drawableWidth * scale) * 0.5F);
                                float top = Math.round((viewHeight - drawableHeight * scale) * 0.5F);
                                matrix.setScale(scale, scale);
                                matrix.postTranslate(left, top);
                            }else if(ScaleType.CENTER == scaleType){
                                // Unscaled, centred.
                                matrix.setTranslate(Math.round((viewWidth - drawableWidth) * 0.5F), Math.round((viewHeight - drawableHeight) * 0.5F));
                            }else {
                                // The remaining types (FIT_START, FIT_CENTER, FIT_END) map the
                                // drawable's bounds onto the view rectangle through the matching
                                // ScaleToFit.
                                matrix.setRectToRect(new RectF(drawable.getBounds()),new RectF(0.0F, 0.0F, getWidth(), getHeight()), toScaleToFit(scaleType));
                            }
                        }
                    }
                    if (matrix != null) {
                        bitmapCanvas.concat(matrix);
                    }
                    drawable.draw(bitmapCanvas);
                    // The canvas is restored before masking, so the mask is drawn in view
                    // coordinates rather than through the scale matrix.
                    bitmapCanvas.restore();
                    // The mask is rebuilt when the size changes, not when the radius changes later.
                    if ((maskBitmap == null) || (maskBitmap.isRecycled())
                            || maskBitmap.getWidth() != getWidth() || maskBitmap.getHeight() != getHeight()){
                        // The mask depends on the view size, so it is rebuilt only when the size
                        // changes or the mask is recycled.
                        maskBitmap = createMaskBitmap();
                    }
                    paint.reset();
                    //source 延展填充 根据mask提供的颜色形状
                    paint.setFilterBitmap(false);
                    // DST_IN keeps the already drawn image only where the mask is opaque, so
                    // pixels outside the rounded rectangle become transparent.
                    paint.setXfermode(maskXfermode);
                    bitmapCanvas.drawBitmap(maskBitmap, 0.0F, 0.0F, paint);
                    paint.setXfermode(null);
                    canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                    // The weak reference lets the bitmap be collected between frames, which forces
                    // a rebuild on the next draw.
                    cachedBitmapRef = new WeakReference<>(bitmap);
                    cachedDrawable = drawable;
                }
            }else {
                // This branch is a cache hit: the stored masked bitmap is drawn as it is.
                if (bitmap != null) {
                    paint.setXfermode(null);
                    canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
                }
            }
        }
    }

    private WeakReference<Bitmap> cachedBitmapRef;
    private Drawable cachedDrawable;
    private Bitmap maskBitmap;
    private Paint paint;
    /**
     * DST_IN keeps the destination (the drawn image) scaled by the source (mask) alpha.
     */
    private Xfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    /**
     * Builds an opaque black rounded rectangle at the full view size with the current roundRadius;
     * at radius 0 it is a plain rectangle that masks nothing.
     */
    private Bitmap createMaskBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);

        RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, roundRadius, roundRadius, paint);
        return bitmap;
    }

    /**
     * Looks up ImageView's private scaleTypeToScaleToFit by reflection; on any failure it prints
     * the stack trace and returns FILL, which stretches the image to the view.
     */
    private static Matrix.ScaleToFit toScaleToFit(ScaleType scaleType) {
        try {
            Method method = ImageView.class.getDeclaredMethod("scaleTypeToScaleToFit", ScaleType.class);
            method.setAccessible(true);

            if (method != null) {
                return (Matrix.ScaleToFit) method.invoke(null, scaleType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Matrix.ScaleToFit.FILL;
    }
}
