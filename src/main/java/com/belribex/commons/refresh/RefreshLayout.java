/*
 * Extends SwipeRefreshLayout with load-more at the bottom. A scroll listener on the first
 * RecyclerView found among the descendants calls OnLoadMoreListener once the list can no longer
 * scroll down. The loading flag is set before that call and blocks further triggers until the
 * caller clears it with setLoading(false). While loading, a circular spinner is shown near the
 * bottom edge; it is a LoadMoreView made by reflection from the support library's CircleImageView
 * and CircularProgressDrawable, added as a child on first use and laid out by hand. The colour
 * scheme setters pass their colours on to the spinner too.
 */
package com.belribex.commons.refresh;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class RefreshLayout extends SwipeRefreshLayout {

    private static final String TAG = RefreshLayout.class.getSimpleName();
    private OnLoadMoreListener loadMoreListener;

    /**
     * Found in onFinishInflate; if none exists, no scroll listener is attached and load-more never
     * fires.
     */
    private RecyclerView recyclerView;

    private LoadMoreView loadMoreView;
    /**
     * Starts as 32 dp and is converted to pixels in the constructor; layoutLoadMoreView reads it
     * as pixels, and the setter stores its value without conversion.
     */
    private int loadMoreViewBottomPadding = 32;

    /**
     * Guards against triggering load-more again while a load is in progress; only setLoading
     * changes it.
     */
    private boolean loading = false;
    private boolean loadMoreEnabled = true;
    private boolean loadMoreViewEnabled = true;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // At density 2.0, 32 dp becomes 64 px.
        loadMoreViewBottomPadding = dpToPx(getContext(), loadMoreViewBottomPadding);
        // Always created, but if reflection fails its circleImageView may be null, and setLoading
        // checks for that.
        loadMoreView = new LoadMoreView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Direct children are checked first and only the first match is taken; if none is found, a
        // depth-first search goes through nested groups.
        if (recyclerView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof RecyclerView) {
                    recyclerView = (RecyclerView) child;
                    recyclerView.addOnScrollListener(scrollListener);
                    break;
                }
            }

            if (recyclerView == null) {

                View view = findRecyclerView(this);
                if (view instanceof RecyclerView) {

                    recyclerView = (RecyclerView) view;
                    recyclerView.addOnScrollListener(scrollListener);
                }
            }
        }
    }

    /**
     * Depth-first, in child order: a nested RecyclerView inside an earlier sibling wins over a
     * later sibling. Returns null when none exists.
     */
    private View findRecyclerView(ViewGroup parent) {

        View view = null;

        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {

            view = parent.getChildAt(i);
            if (view instanceof RecyclerView)
                return view;
            else if (view instanceof ViewGroup) {

                view = findRecyclerView((ViewGroup) view);
                if (view != null)
                    return view;
            }
        }
        return null;
    }

    //监听器
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        //滚动的距离
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            // Reads the field instead of the callback parameter; a missing adapter counts as not
            // at the bottom, and canScrollVertically(1) false means the list cannot move further
            // down.
            RecyclerView target = RefreshLayout.this.recyclerView;
            boolean isBottom = (target != null && target.getAdapter() != null && !target.canScrollVertically(1));
            if (loadMoreEnabled && !loading && isBottom) {
                // Loading is set before the listener runs, so scroll events that arrive during the
                // load are ignored until setLoading(false).
                setLoading(true);
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        }

    };

    /**
     * 设置滑动到最底部的监听
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * 设置正在加载的状态
     */
    public void setLoading(boolean isLoading) {

        // With the spinner disabled, only the loading state changes.
        loading = isLoading;
        if (!loadMoreViewEnabled) {
            return;
        }

        if (loading) {

            if (loadMoreView != null && loadMoreView.circleImageView != null) {
                // The spinner is added as a child only on the first load and positioned by hand at
                // once; if addView throws, the error is swallowed, the view stays detached and
                // start is skipped below.
                if (loadMoreView.circleImageView.getParent() == null) {
                    try {
                        addView(loadMoreView.circleImageView);
                        layoutLoadMoreView();
                    } catch (Exception ignored) {
                    }
                }
                if (loadMoreView.circleImageView.getParent() != null) {
                    loadMoreView.start();
                }
            }
        } else {

            if (loadMoreView != null && loadMoreView.circleImageView != null) {
                // Plays the scale-out animation, which stops the spinner and hides it when it
                // ends.
                loadMoreView.stop();
            }

        }
    }

    /**
     * 设置否允许加载更多
     */
    public void setLoadMoreEnabled(boolean enable) {
        loadMoreEnabled = enable;
    }


    /**
     * 设置否显示加载更多的view
     */
    public void setLoadMoreViewEnable(boolean enable) {
        this.loadMoreViewEnabled = enable;
    }

    /**
     * 获取加载更多View距底部间距
     */
    public int getLoadMoreViewBottomPadding() {
        return loadMoreViewBottomPadding;
    }

    /**
     * 设置加载更多View距底部间距
     */
    public void setLoadMoreViewBottomPadding(int heightDimen) {
        // Takes a pixel value; the spinner is laid out again only if it is already attached, and
        // otherwise the new value is used when it is next added.
        loadMoreViewBottomPadding = heightDimen;

        if (loadMoreView != null && loadMoreView.circleImageView != null) {
            if (loadMoreView.circleImageView.getParent() != null) {
                layoutLoadMoreView();
            }

        }

    }

    /**
     * Places a 40 dp square centred horizontally, sitting bottomPadding above the bottom padding.
     * Example at density 2: size 80, width 1080 with no padding gives left (1080 - 80) / 2 = 500;
     * height 1920 and bottomPadding 64 give top 1920 - 80 - 64 = 1776 and bottom 1856.
     */
    private void layoutLoadMoreView() {
        int size = dpToPx(getContext(), 40f);
        int left;
        int top;
        int bottom;
        int bottomPadding = loadMoreViewBottomPadding;
        final int width = getWidth();
        final int height = getHeight();
        left = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight() - size) / 2;
        top = height - getPaddingBottom() - size - bottomPadding;
        bottom = top + size;
        loadMoreView.circleImageView.layout(left, top, left + size, bottom);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 25 dp at density 1.5 gives 37.5 +
     * 0.5 = 38.
     */
    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + .5f);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
    }

    @Override
    public final boolean canChildScrollUp() {
        return super.canChildScrollUp();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
    }

    @Override
    public void setColorSchemeResources(int... colorResIds) {
        // The support library applies the colours first; each resource id is then resolved to a
        // colour for the spinner.
        super.setColorSchemeResources(colorResIds);

        // The null check covers any call made before this constructor has created loadMoreView.
        if (loadMoreView != null) {
            Resources res = getResources();
            int[] colorRes = new int[colorResIds.length];
            for (int i = 0; i < colorResIds.length; i++) {
                colorRes[i] = res.getColor(colorResIds[i]);
            }
            loadMoreView.setColors(colorRes);
        }
    }

    @Override
    public void setColorSchemeColors(int... colors) {
        super.setColorSchemeColors(colors);

        if (loadMoreView != null) {
            loadMoreView.setColors(colors);
        }
    }

    @Override
    public void setProgressBackgroundColorSchemeResource(int colorRes) {
        super.setProgressBackgroundColorSchemeResource(colorRes);
    }

    @Override
    public void setProgressBackgroundColorSchemeColor(int color) {
        super.setProgressBackgroundColorSchemeColor(color);
    }

    // Circular progress indicator built by reflection from the support library's views.
    static class LoadMoreView {

        static final String logTag = LoadMoreView.class.getSimpleName();

        Context context;
        Drawable progressDrawable;
        ImageView circleImageView;

        /**
         * Method lookups are cached per instance after the first successful getDeclaredMethod.
         */
        private Method setStyleMethod;
        private Method setColorSchemeColorsMethod;

        /**
         * Set by createProgressDrawable and used for every later reflective method lookup.
         */
        Class<?> progressDrawableClass;
        private Class<?> circleImageViewClass;

        Method startMethod;
        Method stopMethod;
        Animation showAnimation;
        Animation hideAnimation;

        public LoadMoreView(Context context) {
            this.context = context;
            // The image view is created before the drawable; the style is applied and the drawable
            // attached only if drawable creation succeeded.
            this.circleImageView = createCircleImageView();
            this.progressDrawable = createProgressDrawable();
            if (progressDrawable != null) {
                try {
                    // Set Style
                    Class[] paramTypes = new Class[]{int.class};
                    if (setStyleMethod == null) {
                        setStyleMethod = progressDrawableClass.getDeclaredMethod("setStyle", paramTypes);
                    }
                    if (!setStyleMethod.isAccessible()) {
                        setStyleMethod.setAccessible(true);
                    }
                    setStyleMethod.invoke(progressDrawable, 1);
                } catch (Exception e) {
                    Log.e(logTag, "android.support.v4.widget.CircularProgressDrawable.setStyle(...) failed", e);
                }
                circleImageView.setImageDrawable(progressDrawable);
            }
        }

        private ImageView createCircleImageView() {

            ImageView circleImageView = null;

            try {
                circleImageViewClass = Class.forName("android.support.v4.widget.CircleImageView");

                Class[] paramTypes = new Class[]{Context.class, int.class};
                // getDeclaredConstructor also finds a non-public constructor, and setAccessible
                // allows calling it.
                Constructor<?> constructor = circleImageViewClass.getDeclaredConstructor(paramTypes);
                if (!constructor.isAccessible()) {
                    constructor.setAccessible(true);
                }

                circleImageView = (ImageView) constructor.newInstance(context, -328966);
            } catch (Exception e) {
                Log.e(logTag, "android.support.v4.widget.CircleImageView create failed", e);
            }

            return circleImageView;
        }

        private Drawable createProgressDrawable() {

            Drawable progressDrawable = null;

            try {
                progressDrawableClass = Class.forName("android.support.v4.widget.CircularProgressDrawable");

                Class[] paramTypes = new Class[]{Context.class};
                // Only a public constructor is found here, since getConstructor is used rather
                // than getDeclaredConstructor.
                Constructor<?> constructor = progressDrawableClass.getConstructor(paramTypes);
                if (!constructor.isAccessible()) {
                    constructor.setAccessible(true);
                }

                progressDrawable = (Drawable) constructor.newInstance(context);
            } catch (Exception e) {
                Log.e(logTag, "android.support.v4.widget.CircularProgressDrawable create failed", e);
            }

            return progressDrawable;
        }

        /**
         * Sets the drawable's colours through reflection; any running show or hide animation on
         * the view is cleared first.
         */
        public final void setColors(int... schemeColors) {
            circleImageView.clearAnimation();

            try {
                Class[] paramTypes = new Class[]{int[].class};
                if (setColorSchemeColorsMethod == null) {
                    setColorSchemeColorsMethod = progressDrawableClass.getDeclaredMethod("setColorSchemeColors", paramTypes);
                }
                if (!setColorSchemeColorsMethod.isAccessible()) {
                    setColorSchemeColorsMethod.setAccessible(true);
                }

                // The array is wrapped in Object[] so invoke passes the int[] as the method's
                // single argument.
                setColorSchemeColorsMethod.invoke(progressDrawable, new Object[]{schemeColors});
            } catch (Exception e) {
                Log.e(logTag, "android.support.v4.widget.CircularProgressDrawable setColorSchemeColors(...) failed", e);
            }
        }

        /**
         * Makes the view visible and scales it from 0 to 1 over the platform's medium animation
         * time, then starts the drawable spinning when the animation ends.
         */
        void start() {
            circleImageView.setVisibility(View.VISIBLE);
            progressDrawable.setAlpha(255);
            showAnimation = new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    setScale(interpolatedTime);
                }
            };
            showAnimation.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            showAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    progressDrawable.setAlpha(255);
                    startProgress();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            circleImageView.clearAnimation();
            circleImageView.startAnimation(showAnimation);
        }

        /**
         * Scales the view from 1 to 0; when that ends it stops the drawable, hides the view and
         * restores full alpha ready for the next start.
         */
        void stop() {
            hideAnimation = new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    setScale(1.0f - interpolatedTime);
                }
            };
            hideAnimation.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    circleImageView.clearAnimation();
                    stopProgress();
                    circleImageView.setVisibility(View.GONE);
                    restoreAlpha();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            circleImageView.clearAnimation();
            circleImageView.startAnimation(hideAnimation);
        }

        private void setScale(float scale) {
            circleImageView.setScaleX(scale);
            circleImageView.setScaleY(scale);
        }

        /**
         * 255 is full opacity; both the circle's background and the drawable are reset.
         */
        private void restoreAlpha() {
            circleImageView.getBackground().setAlpha(255);
            progressDrawable.setAlpha(255);
        }

        /**
         * Looks up the drawable's start method once and caches it; failures are logged and the
         * spinner simply stays still.
         */
        private void startProgress() {
            try {
                if (startMethod == null) {
                    startMethod = progressDrawableClass.getDeclaredMethod("start");
                }
                if (!startMethod.isAccessible()) {
                    startMethod.setAccessible(true);
                }
                startMethod.invoke(progressDrawable);
            } catch (Exception e) {
                Log.e(logTag, "android.support.v4.widget.CircularProgressDrawable start() failed", e);
            }
        }

        /**
         * Mirrors startProgress for the drawable's stop method.
         */
        private void stopProgress() {
            try {
                if (stopMethod == null) {
                    stopMethod = progressDrawableClass.getDeclaredMethod("stop");
                }
                if (!stopMethod.isAccessible()) {
                    stopMethod.setAccessible(true);
                }
                stopMethod.invoke(progressDrawable);
            } catch (Exception e) {
                Log.e(logTag, "android.support.v4.widget.CircularProgressDrawable stop() failed", e);
            }
        }

    }
}
