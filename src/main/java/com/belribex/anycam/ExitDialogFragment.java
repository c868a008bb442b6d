/*
 * Shows a message with cancel and affirm buttons whose texts come from the fragment arguments that
 * newInstance sets. Both clicks go to the public listener, which the host must assign before the
 * user taps. The fragment never dismisses itself on either click, so closing is left to the
 * listener.
 */
package com.belribex.anycam;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cameras.postercam.R;

public class ExitDialogFragment extends BaseDialogFragment {
    /**
     * Argument keys shared by newInstance and onCreateView; they must match, or the views receive
     * null text.
     */
    public static String contentKey = "content";

    public static String contentUrlKey = "content_url";
    public static String affirmKey = "affirm";
    public static String cancelKey = "cancel";
    public ExitDialogListener listener;
    private String content;
    private String affirm;
    private String cancel;

    public static ExitDialogFragment newInstance(String content, String affirm, String cancel) {
        ExitDialogFragment fragment = new ExitDialogFragment();
        Bundle args = new Bundle();
        args.putString(contentKey, content);
        args.putString(affirmKey, affirm);
        args.putString(cancelKey, cancel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        style = STYLE_NORMAL;
        if (style == STYLE_NO_INPUT || style == STYLE_NO_FRAME) {
            theme = android.R.style.Theme_Panel;
        }
        // Whichever way the style test went, this final assignment leaves theme set to R.style.dr.
        theme = R.style.dr;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Arguments are read here, not in onCreate. A missing key gives a null string to the
        // matching setText call.
        content = (String) arguments.get(contentKey);
        affirm = (String) arguments.get(affirmKey);
        cancel = (String) arguments.get(cancelKey);

        View view = inflater.inflate(R.layout.ax, null);

        TextView btnCancel = (TextView) view.findViewById(R.id.k9);
        TextView btnAffirm = (TextView) view.findViewById(R.id.k8);
        TextView contentView = (TextView) view.findViewById(R.id.k_);
        contentView.getPaint().setFakeBoldText(true);
        // Only the cancel button gets the rounded gradient, with its radius taken from integer
        // resource x.
        DrawableHelper.builder()
                .setCornerRadius(getActivity(), getActivity().getResources().getInteger(R.integer.x))
                .setGradient(GradientDrawable.Orientation.LEFT_RIGHT,
                        getActivity().getResources().getColor(R.color.c8),
                        getActivity().getResources().getColor(R.color.c7))
                .applyTo(btnCancel);
        btnCancel.setText(cancel);
        btnAffirm.setText(affirm);
        contentView.setText(content);

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // listener is not null-checked, so a tap before the host assigns it throws a
                // NullPointerException.
                listener.onCancel();
            }
        });

        btnAffirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onAffirm();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public interface ExitDialogListener {
        void onCancel();

        void onAffirm();
    }
}
