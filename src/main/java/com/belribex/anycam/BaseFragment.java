/*
 * Fragment base that records the screen size on creation and forwards loading-dialog requests to
 * its host activity. onCreate is final, so subclasses can't override it; it reads width and height
 * from the default display, with a display-metrics fallback.
 */
package com.belribex.anycam;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public abstract class BaseFragment extends BaseFragment2 {
    protected abstract void initData();

    protected int screenWidth;
    protected int screenHeight;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager wm = (WindowManager) this.getActivity().getSystemService(Context.WINDOW_SERVICE);
        try {
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            DisplayMetrics metrics = this.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
    }

    protected final void showLoading() {
        // The host must be a BaseActivity or the cast throws. The call is skipped when the
        // fragment is detached or the activity is finishing.
        Activity activity = this.getActivity();
        if (activity != null && !activity.isFinishing()) {
            ((BaseActivity) activity).showLoading();
        }
    }

    protected final void dismissLoading() {
        Activity activity = this.getActivity();
        if (activity != null && !activity.isFinishing()) {
            ((BaseActivity) activity).dismissLoading();
        }
    }

    protected abstract void initViews(View view);
}
