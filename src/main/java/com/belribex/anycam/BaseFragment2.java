/*
 * Base for support fragments. The framework's three-argument onCreateView stores the arguments,
 * calls the subclass's two-argument version and keeps its view in rootView, and onResume forwards
 * to the onResumed hook. The helpers work through the host activity's support fragment manager, so
 * they need the fragment to be attached; getActivity() is null otherwise.
 */
package com.belribex.anycam;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

/**
 * Support fragment base: subclasses build their view in the two-argument onCreateView and read
 * their arguments from the field of that name.
 */
public abstract class BaseFragment2 extends Fragment {
    protected View rootView;
    protected Bundle arguments;

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the subclass builds its view, so the subclass can read it there.
        arguments = getArguments();
        rootView = onCreateView(inflater, container);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumed();
    }

    /**
     * Empty hook for subclasses; it runs after super.onResume().
     */
    public void onResumed() {
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public Context getHostContext() {
        // Returns null while the fragment is detached.
        return getActivity();
    }

    public void closeHost() {
        Activity activity = getActivity();
        // The null check makes a call after detach do nothing.
        if (activity != null) {
            activity.finish();
        }
    }

    public Fragment findFragmentByTag(String tag) {
        // Searches the activity's fragment manager, not this fragment's child manager.
        return getActivity().getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Adds the fragment to a container of the host activity under the tag.
     */
    public void addFragment(Fragment fragment, int containerId, int enterAnim, int exitAnim, String tag) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(enterAnim, exitAnim);
        transaction.add(containerId, fragment, tag);
        // Allowing state loss avoids an exception after the activity saved its state, but the
        // change can then be lost on restore; the add is not executed immediately.
        transaction.commitAllowingStateLoss();
    }

    public void hideFragment(Fragment fragment) {
        // Null fragments and fragments that are not added are skipped.
        if (fragment != null && fragment.isAdded()) {
            getActivity().getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    public void setLocale(Locale locale) {
    }
}
