package com.belribex.anycam;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Support dialog fragment base: subclasses pick style and theme in onCreate and build their view
 * in the two-argument onCreateView.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected int style = STYLE_NORMAL;
    protected int theme;
    protected Bundle arguments;

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle must run before super.onCreateDialog builds the dialog, so subclasses set style
        // and theme earlier, in onCreate.
        setStyle(style, theme);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // arguments is filled before the subclass builds its view.
        arguments = getArguments();
        return onCreateView(inflater, container);
    }
}
