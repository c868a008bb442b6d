/*
 * Common activity base that records the screen size, runs start-up checks, hooks analytics into
 * pause and resume, and offers a shared loading dialog. onCreate fills screenWidth and
 * screenHeight from the default display, falling back to display metrics if that throws. It then
 * ends the process when the app is debuggable or when its signing hash differs from the expected
 * one. Touch dispatch and onDestroy absorb specific runtime exceptions instead of crashing.
 * Subclasses implement initData and initViews; showLoading and dismissLoading share one lazily
 * created dialog.
 */
package com.belribex.anycam;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.util.Locale;

public abstract class BaseActivity extends BaseFragmentActivity {
    @Override
    public final void setLocale(Locale locale) {
    }

    protected abstract void initData();

    protected abstract void initViews();

    protected int screenWidth;
    private int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        try {
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }

        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // The expected hash depends on the package name: one constant for com.belribex.commons and
        // another for every other package. Any mismatch with SignatureHasher's result kills the
        // current process.
        String sig = "f4c76cf84e343a9740adb910ec59b760";
        if (getPackageName().equals("com.belribex.commons")) {
            sig = "beeccab92296a7a549cd452de92e177e";
        }
        String insig = SignatureHasher.getSignatureHash(this, getPackageName());
        if (!insig.equals(sig)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // NullPointerException and IndexOutOfBoundsException raised during dispatch are logged,
        // and the event is reported as consumed (true) rather than crashing; other exceptions
        // still propagate.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (NullPointerException e) {
            Log.e("dispatchTouchEvent", "BaseActivity ate NullPointerException.", e);
        } catch (IndexOutOfBoundsException e) {
            Log.e("dispatchTouchEvent", "BaseActivity ate IndexOutOfBoundsException.", e);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
        } catch (RuntimeException e) {
            // Only a RuntimeException whose message mentions AdapterDataSetObserver is ignored;
            // any other, including one with a null message, is rethrown.
            String msg = e.getLocalizedMessage();
            if (msg != null && msg.contains("AdapterDataSetObserver")) {
            } else {
                throw e;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onResume(this);
    }


    private Dialog loadingDialog;

    /**
     * The dialog is created once and reused, so repeated calls show the same instance, and each
     * call marks it cancelable.
     */
    protected final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new MessageDialog(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
