/*
 * Fragment base that stays subscribed to LocaleManager for its lifetime and keeps private
 * screen-size fields current. It joins the listener list in onCreate and leaves it in onDestroy
 * before calling super. It measures the screen in onCreate and again in onRestart. updateLocale is
 * an empty final method, so locale notifications reach it but change nothing.
 */
package com.belribex.anycam;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;

public abstract class PermissionFragment extends BaseFragment2 implements LocaleManager.LocaleListener {

    @Override
    public final void updateLocale(Locale locale) {
    }

    private int screenWidth;
    private int screenHeight;

    /**
     * Needs an attached activity, since a null getActivity() would throw NullPointerException
     * here. Falls back to display metrics if the display query throws.
     */
    private void updateScreenSize() {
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

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here; the matching removal happens in onDestroy.
        LocaleManager.addListener(this);
        updateScreenSize();
    }

    public final void onRestart() {
        updateScreenSize();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LocaleManager.removeListener(this);
        super.onDestroy();
    }


    public final Fragment findFragment(String tag) {
        return this.getActivity().getSupportFragmentManager().findFragmentByTag(tag);
    }
}
