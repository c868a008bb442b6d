/*
 * Shows one bitmap inside an image cell and lets the user pan it with one finger and pinch-zoom it
 * with two, all through the shared bgImageMatrix. When a gesture ends, the image is animated back
 * so it covers the cell again: scaled up to the cover scale and shifted until no gap shows. Size
 * changes, the border width and the freedom mode decide whether the image fills the cell, fits
 * inside a padded area or keeps its relative zoom. With dragEnabled and more than one cell, a long
 * press or a far pan lifts a translucent copy into its own window. Neighbouring cells under the
 * finger get a highlight border, and releasing over one swaps bitmaps and tags with it.
 */
package com.belribex.anycam;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

@SuppressLint({"NewApi", "AppCompatCustomView"})
public class TransformImageView extends ImageView {
    private static final String logTag = TransformImageView.class.getSimpleName();
    // Scratch buffer shared by every instance; getMatrixValue overwrites it on each call, so the
    // value must be read out before any other call uses it.
    private static final float[] matrixValues = new float[9];
    // Source image; setBitmap reads its size at once, so it must be non-null when passed in.
    public Bitmap bitmap;
    // Cached bitmap size, used by computeScale, getInitBitmapScale and MatrixRestorer so they need
    // no Bitmap calls.
    int bitmapWidth;
    int bitmapHeight;
    // Gates the whole long-press drag-and-swap path and the border drawing in onDraw; when false
    // only pan and pinch run.
    private boolean dragEnabled = false;
    // Screen coordinates of the last ACTION_DOWN, used to place the floating copy and to measure
    // the 8-pixel slop that cancels the long press.
    private int downRawX;
    private int downRawY;
    private WindowManager windowManager;
    // The translucent copy added to the WindowManager while dragging; non-null exactly while that
    // window is attached, and hideFloatingView is the one place that detaches it.
    private ImageView floatingView;
    private WindowManager.LayoutParams floatingParams;
    private int floatingViewWidth, floatingViewHeight;
    // Filled by saveViewSizeDelayed 100 ms after each gesture ends, from the view's size at that
    // moment.
    private int viewWidthOnUp = 0;
    private int viewHeightOnUp = 0;
    // The matrix that places the bitmap in view coordinates; every pan, zoom, centering and
    // animation writes here and then pushes it with setImageMatrix.
    public Matrix bgImageMatrix = new Matrix();
    // Snapshot taken at the start of a gesture or animation; each move or frame rebuilds
    // bgImageMatrix from it, so errors do not add up between events.
    Matrix savedMatrix = new Matrix();
    PointF startPoint = new PointF();
    // Focus of scaling: the finger midpoint during a pinch, but overwritten with the image centre
    // by updateMidPoint before settle zooms, fill and fit.
    PointF midPoint = new PointF();
    // Finger distance when the pinch began; each move scales by the new distance divided by this
    // one.
    private float lastSpacing;
    // 开始旋转角度
    private float startRotation = 0f;
    // 当前旋转角度
    private float rotation = 0f;
    private boolean isTransforming = false;
    // Length in milliseconds of both the bounds-settle and zoom-back animations.
    private int animDuration = 250;
    private Context context;
    private int screenWidth;
    private int screenHeight;
    // True once the floating copy has been requested, by the long-press timer or by a far pan;
    // while set, moves drive the floating window instead of the image.
    private boolean floatingShown = false;
    // Runs 500 ms after a down unless movement or release cancels it, and lifts the image into a
    // floating window centred on the down point.
    private Runnable showFloatingRunnable = new Runnable() {
        @Override
        public final void run() {
            floatingShown = true;
            final Bitmap bitmap = TransformImageView.this.bitmap;
            final int rawX = downRawX;
            final int rawY = downRawY;
            // Must run before the INVISIBLE call: it removes any earlier floating copy and makes
            // this view VISIBLE again, which the next line undoes.
            hideFloatingView();
            TransformImageView.this.setVisibility(View.INVISIBLE);
            floatingParams = new WindowManager.LayoutParams();
            floatingParams.gravity = Gravity.START | Gravity.TOP;
            // The floating window is 1.2 times the cell, e.g. a 300x200 cell gives a 360x240
            // window.
            floatingViewWidth = (int) (TransformImageView.this.getWidth() * 1.2f);
            floatingViewHeight = (int) (TransformImageView.this.getHeight() * 1.2f);
            floatingParams.width = floatingViewWidth;
            floatingParams.height = floatingViewHeight;
            // Centres the window on the down point: with a 360x240 window and a down at (500,
            // 800), the window sits at x 320, y 680.
            int left = rawX - floatingViewWidth / 2;
            int top = rawY - floatingViewHeight / 2;
            floatingParams.x = left;
            floatingParams.y = top;
            // Not focusable and not touchable, so the ongoing touch stream keeps arriving at this
            // view while the copy follows the finger.
            floatingParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            floatingParams.format = PixelFormat.TRANSLUCENT;
            floatingParams.windowAnimations = 0;
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setImageBitmap(bitmap);
            final Matrix floatingMatrix = new Matrix();
            floatingMatrix.set(bgImageMatrix);
            // Scaling the copied matrix by 1.2 from the origin enlarges the image by the same
            // factor as the window, so the copy shows the same crop as the cell.
            floatingMatrix.postScale(1.2f, 1.2f);
            imageView.setImageMatrix(floatingMatrix);
            imageView.setAlpha(0.6f);
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(imageView, floatingParams);
            floatingView = imageView;
        }
    };
    // One animator shared by translateIntoBounds and zoomToInitScale; each clears the other's
    // listeners before starting, so at most one settle runs at a time.
    private ValueAnimator animator;
    private float borderWidth;
    private Paint borderPaint;
    // Highlight flag set on drop targets while a dragged copy hovers over them; onDraw turns it
    // into a blue or transparent border.
    private boolean needDrawBorder = false;
    private float cornerRadius;
    private RectF borderRect;
    private boolean initLayout = false;
    public boolean needBitmapTrans = false;
    private boolean autoScaleEnable = true;
    // laidOut records that onLayout has run at least once; until then onSizeChanged defers
    // centring through pendingCenter, which onLayout clears and acts on.
    private boolean laidOut = false;
    private boolean pendingCenter = false;
    // In freedom mode touches are left unhandled and size changes fit the whole image inside the
    // border width instead of filling the cell.
    private boolean freedomMode = false;
    // When false, touches go unhandled and other cells never pick this one as a drop target.
    private boolean editable = true;
    private MotionEventListener motionEventListener;
    private int bitmapBlurType = 0;
    // Only the Context constructor is provided; it reads the screen size, builds a 4 dp
    // anti-aliased stroke for the highlight border and prepares the 0 to 1 animator.
    public TransformImageView(Context context) {
        super(context);
        this.context = context;
        WindowManager wm = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke is centred on borderRect's edges, so half of its width lies past the view's
        // bounds.
        borderPaint.setStrokeWidth(4 * dm.density);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Animated values run from 0 to 1 and act as the fraction of the remaining offset or
        // scale, slowed toward the end by the decelerate interpolator.
        animator = ValueAnimator.ofFloat(0f, 1.0f);
        animator.setInterpolator(new DecelerateInterpolator());
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    // Replaces the image and caches its size, but leaves bgImageMatrix as it was, so callers
    // follow up with fillView, centerBitmap or a MatrixRestorer.
    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        bitmapWidth = this.bitmap.getWidth();
        bitmapHeight = this.bitmap.getHeight();
        this.setImageBitmap(this.bitmap);
    }

    // Each call installs a fresh touch listener, replacing the old one and resetting its touch
    // mode to 0.
    public final void initWithBitmap(Bitmap bitmap) {
        setBitmap(bitmap);
        setupTouchListener();
        // The matrix is not reset, so a new bitmap first appears with the previous bitmap's
        // transform; the swap path calls fillView and centerBitmap right after.
        this.setImageMatrix(bgImageMatrix);
    }

    // Returns the cover scale, the smallest uniform scale at which the bitmap fills the whole view
    // in both directions.
    final float getInitBitmapScale() {
        int viewWidth = getRight() - getLeft();
        int viewHeight = getBottom() - getTop();

        float scaleX = (float) viewWidth / bitmapWidth;
        float scaleY = (float) viewHeight / bitmapHeight;

        // Taking the larger ratio covers the view: a 600x400 view with a 1200x600 bitmap gives 0.5
        // and 0.667, so 0.667, and the width spills over to 800.
        float scale = Math.max(scaleX, scaleY);

        return scale;
    }

    /**
     * 延迟保存容器宽高
     */
    public final void saveViewSizeDelayed() {
        // The Handler is bound to the calling thread's looper, so this has to be called from a
        // thread that has one, such as the UI thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    viewWidthOnUp = getRight() - getLeft();
                                    viewHeightOnUp = getBottom() - getTop();
                                }
                            }, 100);
    }

    public Matrix getBgImageMatrix() {
        return bgImageMatrix;
    }

    /**
     * 获取图片所在的位置,图片左上、右下坐标
     */
    public RectF getLTRB() {
        // 原图
        Rect db = this.getDrawable().getBounds();
        // Size of the drawable's bounds, which the matrix then maps onto the view.
        float width = db.width();
        float height = db.height();
        // matrix当前的值
        float[] values = new float[9];
        bgImageMatrix.getValues(values);
        // 图片缩放倍数
        float sx = values[0];
        float sy = values[3];
        float ho = values[2];
        float vo = values[5];
        // sqrt(MSCALE_X² + MSKEW_Y²) is the uniform scale, whether or not the matrix also rotates.
        float scale = (float) Math.sqrt(sx * sx + sy * sy);
        // 图片此时的
        float left = ho;
        float top = vo;
        // Right and bottom come from translation plus scaled size, so the rect is exact only while
        // the matrix holds no rotation. Example: 1000x800 bounds, scale 0.5, translation (-50, 20)
        // gives (-50, 20, 450, 420).
        float right = width * scale + ho;
        float bottom = height * scale + vo;
        return new RectF(left, top, right, bottom);
    }

    /**
     * 获取图片旋转角度
     */
    public float getAngle() {
        // 原图
        this.getDrawable().getBounds();
        // matrix当前的值
        float[] values = new float[9];
        bgImageMatrix.getValues(values);
        // 图片缩放倍数
        float sx = values[0];
        float sy = values[3];
        // For a rotation by θ with scale s, MSCALE_X is s·cos θ and MSKEW_X is -s·sin θ. atan2
        // therefore gives -θ, and the sign flip below returns θ in whole degrees; a postRotate(30)
        // reads back as 30.
        float cos = values[0];
        float sin = values[1];
        float scale = (float) Math.sqrt(sx * sx + sy * sy);
        float angle = Math.round(Math.atan2(sin, cos) * (180 / Math.PI));
        // 角度取反
        float resultAngle = angle * -1;
        return resultAngle;
    }

    /**
     * 获取图片缩放倍数
     */
    private float getScale() {
        // 原图
        this.getDrawable().getBounds();
        // matrix当前的值
        float[] values = new float[9];
        bgImageMatrix.getValues(values);
        // 图片缩放倍数
        float sx = values[0];
        // MSCALE_X equals the scale only while the matrix has no rotation; getMatrixScale works
        // with rotation too.
        return sx;
    }

    // Pan and pinch state lives in touchMode plus the shared startPoint, midPoint, savedMatrix and
    // lastSpacing fields, so only one gesture per view is tracked at a time.
    public final void setupTouchListener() {
        this.setOnTouchListener(new OnTouchListener() {
            // 记录触摸状态，1 单指触摸，2 双指缩放, 0 初始状态
            int touchMode = 0;

            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // The down callback fires before the editable and freedom checks, so listeners
                // hear every press even on cells that ignore the gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (motionEventListener != null) {
                        motionEventListener.onActionDown();
                    }
                }

                // 不可编辑或自由模式时不处理
                if (!editable) return false;
                // Returning false leaves the event unconsumed, so the view's other touch handling
                // still sees it.
                if (freedomMode) return false;

                // While a settle animation runs, every event is swallowed, so a new gesture cannot
                // fight the animator over bgImageMatrix.
                if (animator.isRunning()) {
                    return true;
                }

                ImageView view = (ImageView) v;
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // 第一个手指按下事件
                    case MotionEvent.ACTION_DOWN:
                        // Pan is measured from this snapshot and this down point on every move,
                        // not from the previous move.
                        savedMatrix.set(bgImageMatrix);
                        startPoint.set(event.getX(), event.getY());
                        touchMode = 1;
                        // The long-press timer is only armed when the grandparent holds at least
                        // two cells, since with a single cell there is nothing to swap with.
                        if (dragEnabled && getCellCount() > 1) {
                            downRawX = (int) event.getRawX();
                            downRawY = (int) event.getRawY();
                            //长按0.5秒后显示拖动的浮层
                            postDelayed(showFloatingRunnable, 500);
                        }
                        break;
                    // 结束事件
                    case MotionEvent.ACTION_UP:
                        // 第二个手指松开事件
                    case MotionEvent.ACTION_POINTER_UP:

                        // With a floating copy shown, the release point picks the drop target, the
                        // same way the move handler highlights one.
                        if (dragEnabled) {
                            if (floatingShown && floatingView != null) {
                                final int rawX = (int) event.getRawX();
                                final int rawY = (int) event.getRawY();
                                int index = -1;
                                // Cells are taken as the children of this view's grandparent: each
                                // is either a TransformImageView or a ViewGroup whose first child
                                // is one.
                                ViewGroup f = (ViewGroup) TransformImageView.this.getParent();
                                if (f != null) {
                                    ViewGroup c = (ViewGroup) f.getParent();
                                    if (c != null) {
                                        int count = c.getChildCount();
                                        View sub;
                                        TransformImageView neighbour;
                                        for (int i = 0; i < count; i++) {
                                            sub = c.getChildAt(i);
                                            neighbour = null;
                                            if (sub != null) {
                                                if (sub instanceof TransformImageView) {
                                                    neighbour = (TransformImageView) sub;
                                                } else if (sub instanceof ViewGroup) {
                                                    // The cast expects the first child of each wrapper
                                                    // ViewGroup to be a TransformImageView.
                                                    neighbour = (TransformImageView) ((ViewGroup) sub).getChildAt(0);
                                                }
                                                // Excludes this view itself and any non-editable
                                                // cell from the drop targets.
                                                if (neighbour != null && neighbour.hashCode() != TransformImageView.this.hashCode() && neighbour.editable) {
                                                    boolean contains = true;
                                                    int[] location = new int[2];
                                                    neighbour.getLocationOnScreen(location);
                                                    Rect rect = new Rect(location[0], location[1],
                                                            location[0] + neighbour.getWidth(),
                                                            location[1] + neighbour.getHeight());
                                                    if (!rect.contains(rawX, rawY)) {
                                                        contains = false;
                                                    }
                                                    if (contains) {
                                                        // 高亮状态
                                                        neighbour.setNeedDrawBorder(true);
                                                        neighbour.invalidate();
                                                        if (sub instanceof BorderViewGroup) {
                                                            ((BorderViewGroup) sub).setNeedDrawBorder(true);
                                                            sub.invalidate();
                                                        }
                                                        // 关闭上一个高亮状态
                                                        if (index >= 0) {
                                                            final ViewGroup last = (ViewGroup) c.getChildAt(index);
                                                            if (last != null) {
                                                                final TransformImageView lastImageView = (TransformImageView) last.getChildAt(0);
                                                                if (lastImageView != null) {
                                                                    lastImageView.setNeedDrawBorder(false);
                                                                    lastImageView.invalidate();
                                                                }
                                                                if (last instanceof BorderViewGroup) {
                                                                    ((BorderViewGroup) last).setNeedDrawBorder(false);
                                                                    last.invalidate();
                                                                }
                                                            }
                                                        }
                                                        index = i;
                                                    } else {
                                                        // 关闭高亮状态
                                                        neighbour.setNeedDrawBorder(false);
                                                        neighbour.invalidate();
                                                        if (sub instanceof BorderViewGroup) {
                                                            ((BorderViewGroup) sub).setNeedDrawBorder(false);
                                                            sub.invalidate();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // index is the last cell under the release point; the swap path
                                // reads that cell as a ViewGroup and takes its first child as the
                                // partner.
                                if (index >= 0) {
                                    f = (ViewGroup) TransformImageView.this.getParent();
                                    if (f != null) {
                                        ViewGroup c = (ViewGroup) f.getParent();
                                        if (c != null) {
                                            ViewGroup last = (ViewGroup) c.getChildAt(index);
                                            if (last != null) {
                                                TransformImageView dstImageView = (TransformImageView) last.getChildAt(0);
                                                if (dstImageView != null) {
                                                    Bitmap dstBitmap = dstImageView.getBitmap();
                                                    Object dstTag = dstImageView.getTag();
                                                    // 交换
                                                    dstImageView.initWithBitmap(TransformImageView.this.bitmap);
                                                    dstImageView.fillView();
                                                    dstImageView.centerBitmap();
                                                    dstImageView.setTag(TransformImageView.this.getTag());

                                                    TransformImageView.this.initWithBitmap(dstBitmap);
                                                    TransformImageView.this.fillView();
                                                    TransformImageView.this.centerBitmap();
                                                    TransformImageView.this.setTag(dstTag);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Teardown runs on every release while dragEnabled: cancel a pending
                            // long press, remove the floating window, show this view, clear all
                            // highlights.
                            floatingShown = false;
                            hideFloatingView();
                            removeCallbacks(showFloatingRunnable);
                            ViewGroup f = (ViewGroup) TransformImageView.this.getParent();
                            if (f != null) {
                                ViewGroup c = (ViewGroup) f.getParent();
                                if (c != null) {
                                    int count = c.getChildCount();
                                    for (int i = 0; i < count; i++) {
                                        View sub = c.getChildAt(i);
                                        if (sub != null) {
                                            if (sub instanceof TransformImageView) {
                                                ((TransformImageView) sub).setNeedDrawBorder(false);
                                                ((TransformImageView) sub).invalidate();
                                            } else if (sub instanceof ViewGroup) {
                                                TransformImageView tImageView = (TransformImageView) ((ViewGroup) sub).getChildAt(0);
                                                if (tImageView != null) {
                                                    tImageView.setNeedDrawBorder(false);
                                                    tImageView.invalidate();
                                                }
                                                if (sub instanceof BorderViewGroup) {
                                                    ((BorderViewGroup) sub).setNeedDrawBorder(false);
                                                    sub.invalidate();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // 如果是双指触摸，不足初始大小时缩放到初始大小
                        if (touchMode == 2) {
                            // Pinch release: if the pinch left the image below the cover scale,
                            // animate back up to it; otherwise only the bounds are settled.
                            if (!freedomMode) {
                                zoomToInitScale(true);
                            }
                        }
                        // 单指触摸
                        else if (touchMode == 1) {
                            if (!freedomMode) {
                                // Pan release: snap back with animation only if a gap shows at
                                // some edge.
                                if (!isInsideBounds()) {
                                    translateIntoBounds(true);
                                }
                            }
                        }

                        // Reset on ACTION_POINTER_UP too, so after lifting one of two fingers the
                        // remaining finger does nothing until a new down.
                        touchMode = 0;
                        // 延迟保存容器宽高
                        saveViewSizeDelayed();
                        break;
                    // 第二个手指按下事件
                    case MotionEvent.ACTION_POINTER_DOWN:
                        startRotation = 0f;
                        float x = event.getX(0) - event.getX(1);
                        float y = event.getY(0) - event.getY(1);
                        // Distance between the first two pointers, used as the base for the pinch
                        // ratio.
                        lastSpacing = (float) Math.sqrt(x * x + y * y);
                        // Under 10 px the fingers are too close for a stable ratio, so no pinch
                        // starts and the first finger keeps panning.
                        if (lastSpacing > 10f) {
                            savedMatrix.set(bgImageMatrix);
                            // The pinch scales about the midpoint of the two fingers at the moment
                            // the second one landed.
                            midPoint.set((event.getX(0) + event.getX(1)) / 2,
                                    (event.getY(0) + event.getY(1)) / 2);
                            touchMode = 2;
                        }
                        break;

                    // 手指移动事件，缩放／移动
                    case MotionEvent.ACTION_MOVE:
                        // Before the copy appears, any real movement cancels the pending long
                        // press.
                        if (dragEnabled) {
                            if (!floatingShown || floatingView == null) {
                                int mx = (int) (event.getRawX() - downRawX);
                                int my = (int) (event.getRawY() - downRawY);
                                //当移动距离超过8个像素取消长按事件
                                if (mx * mx + my * my > 64) {
                                    floatingShown = false;
                                    hideFloatingView();
                                    removeCallbacks(showFloatingRunnable);
                                }
                            }
                            // While dragging, the window is recentred on the finger and the cell
                            // under it is highlighted, with the previously highlighted one
                            // cleared.
                            if (floatingShown && floatingView != null) {
                                final int rawX = (int) event.getRawX();
                                final int rawY = (int) event.getRawY();
                                final int left = rawX - floatingViewWidth / 2;
                                final int top = rawY - floatingViewHeight / 2;
                                floatingParams.x = left;
                                floatingParams.y = top;
                                windowManager.updateViewLayout(floatingView, floatingParams);
                                int index = -1;
                                ViewGroup f = (ViewGroup) TransformImageView.this.getParent();
                                if (f != null) {
                                    ViewGroup c = (ViewGroup) f.getParent();
                                    if (c != null) {
                                        int count = c.getChildCount();
                                        View sub;
                                        TransformImageView neighbour;
                                        for (int i = 0; i < count; i++) {
                                            sub = c.getChildAt(i);
                                            neighbour = null;
                                            if (sub != null) {
                                                if (sub instanceof TransformImageView) {
                                                    neighbour = (TransformImageView) sub;
                                                } else if (sub instanceof ViewGroup) {
                                                    neighbour = (TransformImageView) ((ViewGroup) sub).getChildAt(0);
                                                }
                                                if (neighbour != null && neighbour.hashCode() != TransformImageView.this.hashCode() && neighbour.editable) {
                                                    boolean contains = true;
                                                    int[] location = new int[2];
                                                    neighbour.getLocationOnScreen(location);
                                                    Rect rect = new Rect(location[0], location[1],
                                                            location[0] + neighbour.getWidth(),
                                                            location[1] + neighbour.getHeight());
                                                    if (!rect.contains(rawX, rawY)) {
                                                        contains = false;
                                                    }
                                                    if (contains) {
                                                        // 高亮状态
                                                        neighbour.setNeedDrawBorder(true);
                                                        neighbour.invalidate();
                                                        if (sub instanceof BorderViewGroup) {
                                                            ((BorderViewGroup) sub).setNeedDrawBorder(true);
                                                            sub.invalidate();
                                                        }
                                                        // 关闭上一个高亮状态
                                                        if (index >= 0) {
                                                            final ViewGroup last = (ViewGroup) c.getChildAt(index);
                                                            if (last != null) {
                                                                final TransformImageView lastImageView = (TransformImageView) last.getChildAt(0);
                                                                if (lastImageView != null) {
                                                                    lastImageView.setNeedDrawBorder(false);
                                                                    lastImageView.invalidate();
                                                                }
                                                                if (last instanceof BorderViewGroup) {
                                                                    ((BorderViewGroup) last).setNeedDrawBorder(false);
                                                                    last.invalidate();
                                                                }
                                                            }
                                                        }
                                                        index = i;
                                                    } else {
                                                        // 关闭高亮状态
                                                        neighbour.setNeedDrawBorder(false);
                                                        neighbour.invalidate();
                                                        if (sub instanceof BorderViewGroup) {
                                                            ((BorderViewGroup) sub).setNeedDrawBorder(false);
                                                            sub.invalidate();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Returning here skips both the image pan and the setImageMatrix
                                // at the end, so the cell's image stays put while the copy moves.
                                return true;
                            }
                        }
                        //多点触摸
                        if (touchMode == 2) {
                            float spanX = event.getX(0) - event.getX(1);
                            float spanY = event.getY(0) - event.getY(1);
                            float newSpacing = (float) Math.sqrt(spanX * spanX + spanY * spanY);
                            if (newSpacing > 10f) {
                                // Each move rebuilds from the snapshot and scales by the distance
                                // ratio: a pinch from 200 to 300 pixels apart gives 1.5 about
                                // midPoint.
                                bgImageMatrix.set(savedMatrix);
                                float scale = newSpacing / lastSpacing;
                                bgImageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }
                            float currentAngle = 0f;
                            float touchdegree = currentAngle - startRotation;
                            rotation += touchdegree;
                            bgImageMatrix.postRotate(touchdegree, midPoint.x, midPoint.y);
                            // 如果是单指触摸
                        } else if (touchMode == 1) {
                            // Pan is the total offset since the down, applied to the snapshot.
                            bgImageMatrix.set(savedMatrix);
                            bgImageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                            if (dragEnabled && getCellCount() > 1) {
                                final RectF imageRect = getLTRB();
                                final float imageLeft = imageRect.left;
                                final float imageTop = imageRect.top;
                                final float imageRight = imageRect.right;
                                final float imageBottom = imageRect.bottom;
                                final int viewWidth = getWidth();
                                final int viewHeight = getHeight();
                                final int leftThreshold = viewWidth / 3;
                                final int topThreshold = viewHeight / 3;
                                int rightThreshold = viewWidth - leftThreshold;
                                int bottomThreshold = viewHeight - topThreshold;
                                // True when any image edge has pulled inward by more than a third
                                // of the view. In a 600-wide view the left threshold is 200, so a
                                // left edge at 250 starts the drag.
                                boolean edgePastThird = imageLeft > leftThreshold || imageTop > topThreshold || imageRight < rightThreshold || imageBottom < bottomThreshold;
                                if (edgePastThird) {
                                    // Snaps the image back inside the cell before it is copied, so
                                    // the floating copy and the cell show a covered image.
                                    ensureInBounds(false);
                                    floatingShown = true;
                                    final Bitmap bitmap = TransformImageView.this.bitmap;
                                    final int rawX = downRawX;
                                    final int rawY = downRawY;
                                    hideFloatingView();
                                    TransformImageView.this.setVisibility(View.INVISIBLE);
                                    floatingParams = new WindowManager.LayoutParams();
                                    floatingParams.gravity = Gravity.START | Gravity.TOP;
                                    floatingViewWidth = (int) (TransformImageView.this.getWidth() * 1.2f);
                                    floatingViewHeight = (int) (TransformImageView.this.getHeight() * 1.2f);
                                    floatingParams.width = floatingViewWidth;
                                    floatingParams.height = floatingViewHeight;
                                    // Same placement as the long-press path: centred on the down
                                    // point, not on the current finger; later moves recentre it on
                                    // the finger.
                                    int left = rawX - floatingViewWidth / 2;
                                    int top = rawY - floatingViewHeight / 2;
                                    floatingParams.x = left;
                                    floatingParams.y = top;
                                    floatingParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                                    floatingParams.format = PixelFormat.TRANSLUCENT;
                                    floatingParams.windowAnimations = 0;
                                    ImageView imageView = new ImageView(context);
                                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                                    imageView.setImageBitmap(bitmap);
                                    final Matrix floatingMatrix = new Matrix();
                                    floatingMatrix.set(bgImageMatrix);
                                    floatingMatrix.postScale(1.2f, 1.2f);
                                    imageView.setImageMatrix(floatingMatrix);
                                    imageView.setAlpha(0.6f);
                                    windowManager = (WindowManager) TransformImageView.this.context.getSystemService(Context.WINDOW_SERVICE);
                                    windowManager.addView(imageView, floatingParams);
                                    floatingView = imageView;
                                }
                            }
                        }
                        break;
                    // A cancelled gesture removes the floating copy without swapping;
                    // bgImageMatrix is still pushed below unchanged.
                    case MotionEvent.ACTION_CANCEL:
                        if (dragEnabled) {
                            floatingShown = false;
                            hideFloatingView();
                            removeCallbacks(showFloatingRunnable);
                        }
                        break;
                }
                // Every path that reaches here pushes the matrix, including a down, which
                // reapplies it unchanged.
                view.setImageMatrix(bgImageMatrix);
                return true;
            }
        });
    }

    // True when the image covers the view completely: left and top at or left/above 0, right and
    // bottom at or beyond the view's size.
    private boolean isInsideBounds() {
        final int viewLeft = 0;
        final int viewTop = 0;
        final RectF imageRect = getLTRB();
        final float imageLeft = imageRect.left;
        final float imageTop = imageRect.top;
        final float imageRight = imageRect.right;
        final float imageBottom = imageRect.bottom;
        return !(imageLeft > viewLeft) && !(imageTop > viewTop) && !(imageRight < getWidth()) && !(imageBottom < getHeight());
    }

    /**
     * 计算将图片移回界限内所需的偏移量
     */
    private PointF getTranslateOffset() {
        final float dx;
        final float dy;
        final int viewWidth = getWidth();
        final int viewHeight = getHeight();
        final RectF bitmapRectF = getLTRB();
        final float bitmapLeft = bitmapRectF.left;
        final float bitmapTop = bitmapRectF.top;
        final float bitmapRight = bitmapRectF.right;
        final float bitmapBottom = bitmapRectF.bottom;
        // The right/bottom gap is checked first, so an image narrower than the view is aligned to
        // the right edge. With width 600 and image 100..500, dx is 100 and the image ends at
        // 200..600.
        if (bitmapRight < viewWidth) {
            dx = viewWidth - bitmapRight;
        } else if (bitmapLeft > 0.0f) {
            dx = 0.0f - bitmapLeft;
        } else {
            dx = 0.0f;
        }
        if (bitmapBottom < viewHeight) {
            dy = viewHeight - bitmapBottom;
        } else if (bitmapTop > 0f) {
            dy = 0f - bitmapTop;
        } else {
            dy = 0.0f;
        }
        return new PointF(dx, dy);
    }

    // Moves the image by getTranslateOffset, either at once or as a 250 ms animation.
    private void translateIntoBounds(boolean isWithAnim) {
        final PointF translateOffset = getTranslateOffset();
        final float dx = translateOffset.x;
        final float dy = translateOffset.y;
        if (isWithAnim) {
            // The animation starts from a snapshot, and any running animation is cancelled and its
            // listeners dropped, so only this update listener writes bgImageMatrix.
            savedMatrix.set(bgImageMatrix);
            animator.removeAllListeners();
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator.setFloatValues(0f, 1.0f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame applies fraction t of the full offset to the snapshot, so at t =
                    // 1 the image sits exactly at the computed bounds.
                    float valueDX = dx * (float) animation.getAnimatedValue();
                    float valueDY = dy * (float) animation.getAnimatedValue();
                    bgImageMatrix.set(savedMatrix);
                    bgImageMatrix.postTranslate(valueDX, valueDY);
                    setImageMatrix(bgImageMatrix);
                }
            });
            animator.setDuration(animDuration);
            animator.start();
        } else {
            bgImageMatrix.postTranslate(dx, dy);
            setImageMatrix(bgImageMatrix);
        }
    }

    // Shifts the image so its rect is centred in the view. For a 600x400 view and an 800x400 image
    // at left -50, the target left is -100, giving a shift of -50.
    private void centerBitmap() {
        RectF rectF = getLTRB();
        float imageLeft = rectF.left;
        float imageTop = rectF.top;
        float imageWidth = rectF.right - rectF.left;
        float imageHeight = rectF.bottom - rectF.top;
        float centerX = (getWidth() - imageWidth) / 2.0f;
        float centerY = (getHeight() - imageHeight) / 2.0f;
        bgImageMatrix.postTranslate(centerX - imageLeft, centerY - imageTop);
        setImageMatrix(bgImageMatrix);
    }

    // Uniform scale of a matrix, rotation or not; see getLTRB for the same formula.
    private static float getMatrixScale(Matrix matrix) {
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, 0), 2) + Math.pow(getMatrixValue(matrix, 3), 2));
    }

    private static float getMatrixValue(Matrix matrix, int valueIndex) {
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    // Uses the image's own centre as the focus, so fill, fit and zoom-back grow or shrink the
    // image around its middle.
    private void updateMidPoint() {
        RectF rectF = getLTRB();
        float imageLeft = rectF.left;
        float imageTop = rectF.top;
        float imageRight = rectF.right;
        float imageBottom = rectF.bottom;
        midPoint.set((imageLeft + imageRight) / 2, (imageBottom + imageTop) / 2);
    }

    // Brings the image up to the cover scale when it is smaller, otherwise only fixes the bounds.
    // Scaling happens about the image centre, with an animation or at once.
    public final void zoomToInitScale(boolean isWithAnim) {

        final float initScale = getInitBitmapScale();
        final float startScale = getMatrixScale(bgImageMatrix);
        if (startScale < initScale) {
            float scale = initScale / startScale;
            updateMidPoint();

            if (isWithAnim) {
                // The full zoom is applied only to measure the offset needed afterwards, then
                // undone, so the animation can move both scale and position toward the final
                // state.
                bgImageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                this.setImageMatrix(bgImageMatrix);

                final PointF translateOffset = getTranslateOffset();
                bgImageMatrix.postScale(1.0f / scale, 1.0f / scale, midPoint.x, midPoint.y);
                this.setImageMatrix(bgImageMatrix);
                final float dx = translateOffset.x;
                final float dy = translateOffset.y;
                final float focusX = midPoint.x;
                final float focusY = midPoint.y;
                final float animStartScale = getMatrixScale(bgImageMatrix);
                savedMatrix.set(bgImageMatrix);
                animator.removeAllListeners();
                animator.cancel();
                animator.removeAllUpdateListeners();
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animation) {
                        float t = (float) animation.getAnimatedValue();
                        // Scale is interpolated linearly in t: from 0.5 to 0.667, at t 0.5
                        // newScale is 0.583 and scaleBy 1.167 relative to the snapshot.
                        float newScale = animStartScale + (initScale - animStartScale) * t;
                        float scaleBy = newScale / animStartScale;
                        float valueDX = dx * t;
                        float valueDY = dy * t;
                        bgImageMatrix.set(savedMatrix);
                        bgImageMatrix.postScale(scaleBy, scaleBy, focusX, focusY);
                        bgImageMatrix.postTranslate(valueDX, valueDY);
                        setImageMatrix(bgImageMatrix);
                    }
                });
                animator.setDuration(animDuration);
                animator.start();
            } else {
                // The immediate path scales only; bounds are not fixed here, which is why
                // onSizeChanged calls ensureInBounds right after.
                bgImageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                this.setImageMatrix(bgImageMatrix);
            }
        } else {
            // Already at or above the cover scale, so only gaps at the edges are removed.
            ensureInBounds(isWithAnim);
        }
    }

    // Pushes the current matrix, then shifts the image to close any gap at the edges.
    public final void ensureInBounds(boolean isWithAnim) {
        this.setImageMatrix(bgImageMatrix);
        if (!isInsideBounds()) {
            translateIntoBounds(isWithAnim);
        }
    }

    // Number of siblings of this view's parent, or of this view when there is no grandparent; 0
    // when detached.
    private int getCellCount() {
        int count = 0;
        ViewGroup f = (ViewGroup) TransformImageView.this.getParent();
        if (f != null) {
            ViewGroup c = (ViewGroup) f.getParent();
            if (c != null) {
                count = c.getChildCount();
            } else {
                count = f.getChildCount();
            }
        }
        return count;
    }

    // Always makes this view visible again, even when no floating copy exists.
    private void hideFloatingView() {
        TransformImageView.this.setVisibility(View.VISIBLE);
        if (floatingView != null) {
            windowManager.removeView(floatingView);
            floatingView = null;
        }
    }

    /**
     * 设置圆角半径
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    private void setNeedDrawBorder(final boolean needDrawBorder) {
        this.needDrawBorder = needDrawBorder;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws only while dragEnabled; the border is blue when highlighted and drawn fully
        // transparent otherwise.
        if (dragEnabled) {
            if (this.needDrawBorder) {
                borderPaint.setColor(0xff4a89ff);
            } else {
                borderPaint.setColor(Color.TRANSPARENT);
            }
            canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
        }
    }

    public void setInitLayout(boolean initLayout) {
        this.initLayout = initLayout;
    }

    public void setNeedBitmapTrans(boolean needBitmapTrans) {
        this.needBitmapTrans = needBitmapTrans;
    }

    public void setAutoScaleEnable(boolean autoScaleEnable) {
        this.autoScaleEnable = autoScaleEnable;
    }

    // After a size change that happened before the first layout, centring waits until here,
    // because centerBitmap reads getWidth and getHeight.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        laidOut = true;
        if (pendingCenter) {
            pendingCenter = false;
            centerBitmap();
        }
    }

    // Chooses how the image reacts to a new size: fit with padding in freedom mode, fill and
    // centre on initial layout, or keep zoom relative to the width.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 自由模式：按边框宽度完整显示并居中
        if (freedomMode) {
            // Fits the whole image inside the view less borderWidth on each side, then centres it.
            fitWithPadding(borderWidth);
            centerBitmap();
        }
        // 相片编辑
        else {
            if (autoScaleEnable) {
                if (initLayout) {
                    // Initial layout fills the cell at cover scale; centring is done now if layout
                    // already ran, else deferred to onLayout.
                    fillView();
                    if (laidOut) {
                        centerBitmap();
                    } else {
                        this.pendingCenter = true;
                    }
                } else {
                    // Later resizes scale by the width ratio about the origin, e.g. 300 to 450
                    // pixels wide scales by 1.5; no scaling when the old width was 0.
                    if (oldw != 0) {
                        float ratiox = w / (float) oldw;
                        bgImageMatrix.postScale(ratiox, ratiox);
                        this.setImageMatrix(bgImageMatrix);
                    }
                }
            } else {
                // With auto scaling off, the image is only brought up to cover and into bounds,
                // and the flag is turned back on so this happens once.
                zoomToInitScale(false);
                ensureInBounds(false);
                autoScaleEnable = true;
            }
        }

        // The border rect always tracks the current view size, whatever mode ran above.
        if (borderRect == null) {
            borderRect = new RectF();
        }
        borderRect.set(0, 0, getWidth(), getHeight());
    }

    /**
     * 触发onSizeChanged
     */
    public final void dispatchSizeChanged(int w, int h, int oldw, int oldh) {
        // Runs the size-change logic on demand without an actual size change, e.g. after switching
        // modes.
        onSizeChanged(w, h, oldw, oldh);
    }

    // Applies the padding fit and centring at once, whether or not freedom mode is on.
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        fitWithPadding(this.borderWidth);
        centerBitmap();
    }

    // Scales the image about its centre to the cover scale; dividing by the current scale makes
    // the result independent of earlier zoom.
    private void fillView() {
        float ratio = computeScale(true, 0) / getMatrixScale(bgImageMatrix);
        updateMidPoint();
        bgImageMatrix.postScale(ratio, ratio, midPoint.x, midPoint.y);
        TransformImageView.this.setImageMatrix(bgImageMatrix);
    }

    // Scale against the view less bw on each side: max covers, min fits. A 600x400 view with bw 20
    // and a 1200x600 bitmap gives 0.467 and 0.6, so fill 0.6 and fit 0.467.
    private float computeScale(boolean fill, float bw) {
        float viewWidth = getRight() - getLeft();
        float viewHeight = getBottom() - getTop();
        float wscale = (viewWidth - bw * 2) / bitmapWidth;
        float hscale = (viewHeight - bw * 2) / bitmapHeight;
        float scale;
        if (fill) {
            scale = Math.max(wscale, hscale);
        } else {
            scale = Math.min(wscale, hscale);
        }
        return scale;
    }

    public void setFreedomMode(boolean freedomMode) {
        this.freedomMode = freedomMode;
    }

    // Like fillView but to the fit scale with padding, so the whole image stays visible inside the
    // border.
    private void fitWithPadding(float bw) {
        float ratio = computeScale(false, bw) / getMatrixScale(bgImageMatrix);
        updateMidPoint();
        bgImageMatrix.postScale(ratio, ratio, midPoint.x, midPoint.y);
        TransformImageView.this.setImageMatrix(bgImageMatrix);
    }

    // Also controls whether other cells accept this one as a drop target.
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public int getBitmapBlurType() {
        return bitmapBlurType;
    }

    public void setBitmapBlurType(int bitmapBlurType) {
        this.bitmapBlurType = bitmapBlurType;
    }

    public void setMotionEventListener(MotionEventListener motionEventListener) {
        this.motionEventListener = motionEventListener;
    }

    // Called on every ACTION_DOWN, before the editable and freedom checks.
    public interface MotionEventListener {
        void onActionDown();
    }

    /** Restores the initial placement of the bitmap (posted once the view has its size). */
    public static final class MatrixRestorer implements Runnable {
        final TransformImageView target;

        public MatrixRestorer(TransformImageView transformImageView) {
            target = transformImageView;
        }

        /**
         * Starting from an identity matrix, scaling about the bitmap centre leaves that centre
         * fixed, and the translation then moves it to the view centre. A 1200x600 bitmap in a
         * 600x400 view scales by 0.667 and shifts by (-300, -100). It also overwrites savedMatrix,
         * midPoint and startPoint, so it should run between gestures.
         */
        @Override
        public final void run() {
            // 获取初始图片缩放尺度
            float scale = this.target.getInitBitmapScale();

            // 图片中心点
            float dx = this.target.bitmapWidth / 2;
            float dy = this.target.bitmapHeight / 2;
            // 记录图片原始矩阵
            this.target.savedMatrix.set(this.target.bgImageMatrix);
            // 设置缩放中点
            this.target.midPoint.set(dx, dy);
            // 设置图片缩放
            this.target.bgImageMatrix.postScale(scale, scale, this.target.midPoint.x, this.target.midPoint.y);
            // 记录图片中心点
            this.target.startPoint.set(dx, dy);
            // 容器宽高
            int viewWidth = target.getRight() - target.getLeft();
            int viewHeight = target.getBottom() - target.getTop();
            // 计算图片移动位置
            dx = viewWidth / 2 - this.target.startPoint.x;
            dy = viewHeight / 2 - this.target.startPoint.y;
            this.target.bgImageMatrix.postTranslate(dx, dy);

            // 应用变换矩阵
            this.target.setImageMatrix(this.target.bgImageMatrix);
        }
    }
}
