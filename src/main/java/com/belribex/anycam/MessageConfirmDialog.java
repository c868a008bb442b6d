/*
 * Shows a rounded white dialog with a message and either one confirm button or a cancel and
 * confirm pair, chosen by whether the negative text is empty. onCreate builds the background
 * drawables with DrawableHelper and points every button at this dialog's onClick. A click
 * dismisses the dialog and then calls the public cancelListener or confirmListener if it is set.
 * Those listeners are read at click time, so they can be assigned any time before the user taps.
 */
package com.belribex.anycam;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cameras.postercam.R;

public final class MessageConfirmDialog extends Dialog implements View.OnClickListener {

    public View.OnClickListener confirmListener;
    private String message;
    private String negativeText;
    private String positiveText;
    private Context context;
    public View.OnClickListener cancelListener;

    /**
     * Takes both button labels from string resources, so with this constructor the negative text
     * comes from R.string.a5 and the two-button layout is used unless that resource is empty.
     */
    public MessageConfirmDialog(Context context, String message) {
        this(context, message, context.getString(R.string.a5), context.getString(R.string.ac));
    }

    public MessageConfirmDialog(Context context, String message, String negativeText, String positiveText) {
        super(context, R.style.dr);
        this.message = message;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        this.context = context;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example 50 dp at density
     * 2.75 gives 137.5 + 0.5 = 138.0, which becomes 138.
     */
    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b1);

        LinearLayout linRoot = (LinearLayout) this.findViewById(R.id.ft);
        DrawableHelper.builder().setSolidColorHex("#FFFFFF")
                .setCornerRadius(context, 5).applyTo(linRoot);

        TextView tvMsg = (TextView) findViewById(R.id.kd);
        tvMsg.setText(message);

        // This 50 dp value, already in pixels, is passed as the corner radius of every button,
        // which gives them strongly rounded ends.
        int height = dpToPx(getContext(), 50);
        // A null or empty negative text hides the pair row k3 and shows the standalone confirm
        // button kk, so only the positive label appears.
        if (TextUtils.isEmpty(negativeText)) {
            findViewById(R.id.k3).setVisibility(View.GONE);
            TextView btnConfirm = (TextView) findViewById(R.id.kk);
            btnConfirm.setVisibility(View.VISIBLE);
            DrawableHelper.builder().setGradientHex(GradientDrawable.Orientation.LEFT_RIGHT,
                    "#FF7A45", "#FF4D6D")
                    .setCornerRadius(context, height).applyTo(btnConfirm);
            btnConfirm.setText(positiveText);
            btnConfirm.setOnClickListener(this);
        } else {
            TextView btnCancel = (TextView) findViewById(R.id.k6);
            DrawableHelper.builder()
                    .setSolidColorHex("#FFFFFF")
                    .setCornerRadius(context, height)
                    .setStrokeHex(context, 0.5f, "#CCCCCC")
                    .applyTo(btnCancel);
            btnCancel.setText(negativeText);
            btnCancel.setOnClickListener(this);

            TextView btnConfirm = (TextView) findViewById(R.id.kj);
            DrawableHelper.builder().setGradientHex(GradientDrawable.Orientation.LEFT_RIGHT,
                    "#FF7A45", "#FF4D6D")
                    .setCornerRadius(context, height).applyTo(btnConfirm);
            btnConfirm.setText(positiveText);
            btnConfirm.setOnClickListener(this);
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // k6 is the cancel button of the two-button layout and the only id that leads to
            // cancelListener.
            case R.id.k6:
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
                break;

            // kj and kk are the confirm buttons of the two layouts, so either one reaches
            // confirmListener; the dialog is dismissed before the listener runs.
            case R.id.kj:
            case R.id.kk:
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
                break;
        }
    }
}
