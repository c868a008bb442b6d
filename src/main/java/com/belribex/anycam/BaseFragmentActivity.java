/*
 * Activity base with helpers to add, show and hide fragments through the support fragment manager.
 * Each add or show/hide commits with state loss allowed and then runs executePendingTransactions,
 * so the change is applied before the method returns. A following isFragmentShown or
 * switchFragment therefore sees the new state. A fragment must be added through showFragment or
 * addFragment before the show, hide or switch helpers have any effect.
 */
package com.belribex.anycam;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.Locale;

/**
 * Support FragmentActivity with the fragment helpers that the screens call on their host.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    public Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Adds the fragment to the container under the tag, shown or hidden.
     */
    public void showFragment(Fragment fragment, int containerId, int enterAnim, int exitAnim, String tag, boolean visible) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(enterAnim, exitAnim);
        transaction.add(containerId, fragment, tag);
        // Adding and hiding in one transaction keeps a hidden fragment from ever appearing.
        if (!visible) {
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
        // Applies the transaction now, so a call that follows sees the fragment as added.
        getSupportFragmentManager().executePendingTransactions();
    }

    public void addFragment(Fragment fragment, int containerId, int enterAnim, int exitAnim, String tag, boolean visible) {
        showFragment(fragment, containerId, enterAnim, exitAnim, tag, visible);
    }

    public void showFragment(Fragment fragment) {
        // Animation ids of 0 mean no animation.
        switchFragmentWithAnim(fragment, 0, 0, true);
    }

    /**
     * Hides a shown fragment and shows a hidden one.
     */
    public void switchFragment(Fragment fragment) {
        // A fragment that is shown gets hidden, and one that is added but hidden gets shown.
        switchFragmentWithAnim(fragment, 0, 0, !isFragmentShown(fragment));
    }

    public void switchFragmentWithAnim(Fragment fragment, int enterAnim, int exitAnim, boolean show) {
        // Null fragments and fragments that are not added are ignored.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(enterAnim, exitAnim);
        if (show) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    public boolean isFragmentShown(Fragment fragment) {
        // Shown means added and not hidden.
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    public void setLocale(Locale locale) {
    }
}
