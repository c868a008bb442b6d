/*
 * Shows a small floating window above a SeekBar that displays its current progress and follows the
 * thumb. On first use, show creates the window params and the TextView bubble, places the bubble,
 * then scales and fades it in. While the bubble exists, updateProgress moves it and changes its
 * text. dismiss fades and shrinks it after a delay and then removes it from the window. A show
 * that arrives before that delayed dismissal ends cancels it, so the bubble is reused rather than
 * removed.
 */
package com.belribex.anycam;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

public final class SeekBarBubble {
    
    WindowManager windowManager;
    
    /**
     * Null when no bubble is on screen; it is set in show and cleared when a dismiss animation
     * finishes without being cancelled.
     */
    TextView bubbleView;
    
    private WindowManager.LayoutParams layoutParams;
    
    /**
     * The SeekBar's position in its window, captured once on the first placement and reused for
     * every later one.
     */
    private int[] location;
    
    /**
     * Holds only the dismiss animation, which show cancels.
     */
    private AnimatorSet animatorSet;
    
    public final void updateProgress(SeekBar seekBar, int progress) {
        // Calls made before show, or after a dismissal has removed the bubble, do nothing.
        if (bubbleView != null) {
            updatePosition(seekBar, progress);
            windowManager.updateViewLayout(bubbleView, layoutParams);
            bubbleView.setText(String.valueOf(progress));
        }
    }
    
    public final void show(SeekBar seekBar) {
        Context context = seekBar.getContext();
        int progress = seekBar.getProgress();
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams();
            // Not focusable and not touch-modal, anchored at the top start corner
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.windowAnimations = 0;
        }
        // Placement happens before the bubble is added, so addView uses the computed size and
        // position.
        updatePosition(seekBar, progress);
        if (bubbleView == null) {
            bubbleView = new TextView(context);
            bubbleView.setTextColor(Color.parseColor("#4b4e5e"));
            bubbleView.setTextSize(13);
            bubbleView.setGravity(Gravity.CENTER);
            // Starts at half size and fully transparent, so the animation below grows and fades it
            // in.
            bubbleView.setScaleX(0.5F);
            bubbleView.setScaleY(0.5F);
            bubbleView.setAlpha(0);
            DrawableHelper.GradientBuilder shapeBuilder = DrawableHelper.builder().setSolidColorHex("#f2ffffff");
            shapeBuilder.cornerRadius = dpToPx(context, 16);
            shapeBuilder.setStrokeHex(context, 0.2F, "#f2eaeaea").applyTo(bubbleView);
            windowManager.addView(bubbleView, layoutParams);
        }
        bubbleView.setText(String.valueOf(progress));
        if (bubbleView != null) {
            // Cancelling a pending dismiss makes its listener skip the removal, because Animator
            // calls onAnimationEnd after onAnimationCancel.
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            ObjectAnimator alpha = ObjectAnimator
                    .ofFloat(bubbleView, "alpha", new float[] {
                            bubbleView.getAlpha(), 0.95F
                    });
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(bubbleView, "scaleX", new float[] {
                    bubbleView.getScaleX(), 1.0F
            });
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(bubbleView, "scaleY", new float[] {
                    bubbleView.getScaleY(), 1.0F
            });
            AnimatorSet set = new AnimatorSet();
            set.setDuration(100);
            set.play(alpha).with(scaleX).with(scaleY);
            set.start();
        }
    }
    
    private void updatePosition(SeekBar seekBar, int progress) {
        int progressV = seekBar.getProgress();
        // Width follows the digit count of the SeekBar's current progress: 27dp for one digit,
        // 32dp for two, 37dp for more.
        int width;
        if (progressV < 10) {
            width = dpToPx(seekBar.getContext(), 27);
        } else if (progressV < 100) {
            width = dpToPx(seekBar.getContext(), 32);
        } else {
            width = dpToPx(seekBar.getContext(), 37);
        }
        // Centres the bubble over the thumb using integer arithmetic: with a 460px track, progress
        // 50 of 100, left padding 20 and width 64px, the offset is 230 + 20 - 32 = 218.
        float offset = (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar
                .getPaddingRight()) * progress / seekBar.getMax() + seekBar.getPaddingLeft()
                - width / 2;
        layoutParams.width = width;
        layoutParams.x = (int) offset;
        // Height, y and the SeekBar's place in the window are fixed on the first call only; the
        // SeekBar is assumed not to move afterwards.
        if (location == null) {
            layoutParams.height = dpToPx(seekBar.getContext(), 32);
            location = new int[2];
            seekBar.getLocationInWindow(location);
            // The bubble's top sits 37dp above the SeekBar's top and the bubble is 32dp tall,
            // leaving a 5dp gap.
            layoutParams.y = location[1] - dpToPx(seekBar.getContext(), 37);
        }
        // The offset is within the SeekBar; the bubble's window is placed from the window's left.
        layoutParams.x += location[0];
    }
    
    private static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 27dp at density 1.5 is 40.5, which gives 41.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
    
    public final void dismiss() {
        if (bubbleView != null) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(bubbleView, "alpha", new float[] {
                    bubbleView.getAlpha(), 0.0F
            });
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(bubbleView, "scaleX", new float[] {
                    bubbleView.getScaleX(), 0.5F
            });
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(bubbleView, "scaleY", new float[] {
                    bubbleView.getScaleY(), 0.5F
            });
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(200);
            animatorSet.playTogether(new Animator[] {
                    alpha, scaleX, scaleY
            });
            // With the 400ms delay the fade runs from 400ms to 600ms after the call, and a show
            // within that time cancels it.
            animatorSet.setStartDelay(400);
            animatorSet.addListener(new Animator.AnimatorListener() {
                
                private boolean cancelled;
                
                public final void onAnimationStart(Animator animation) {
                    this.cancelled = false;
                }
                
                public final void onAnimationEnd(Animator animation) {
                    if (!this.cancelled && bubbleView != null) {
                        bubbleView.setVisibility(View.INVISIBLE);
                        try {
                            // A failed removal is ignored; bubbleView is cleared either way, so
                            // the next show builds a new bubble.
                            windowManager.removeView(bubbleView);
                        } catch (Exception ignore) {
                        }
                        bubbleView = null;
                    }
                }
                
                public final void onAnimationCancel(Animator animation) {
                    this.cancelled = true;
                }
                
                public final void onAnimationRepeat(Animator animation) {
                
                }
            });
            animatorSet.start();
        }
    }
}
