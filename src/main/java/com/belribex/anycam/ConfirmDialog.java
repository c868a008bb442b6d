/*
 * Shows a confirmation dialog with a gradient confirm button and a close icon. The confirm button
 * forwards its click to a listener the caller supplies, and the close icon dismisses the dialog.
 * Views are bound and styled in onCreate, so confirmListener can be set any time before the user
 * taps.
 */
package com.belribex.anycam;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cameras.postercam.R;

public final class ConfirmDialog extends Dialog implements View.OnClickListener {

    private ImageView closeIcon;
    private TextView confirmText;
    /**
     * Set by the caller. When it is null, tapping confirm does nothing, and even when it is set
     * the dialog stays open unless the listener dismisses it.
     */
    public View.OnClickListener confirmListener;
    private Context context;

    public ConfirmDialog(Context context) {
        super(context, R.style.dr);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.b2);
        closeIcon = (ImageView) findViewById(R.id.ek);
        confirmText = (TextView) findViewById(R.id.k2);

        // Paints the confirm text as a left-to-right gradient between two color resources, with a
        // corner radius of 50 passed along with the context.
        DrawableHelper.builder()
                .setGradient(GradientDrawable.Orientation.LEFT_RIGHT,
                        context.getResources().getColor(R.color.aw),
                        context.getResources().getColor(R.color.av))
                .setCornerRadius(context, 50)
                .applyTo(confirmText);

        confirmText.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.k2:
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                break;
            case R.id.ek:
                dismiss();
                break;
        }
    }
}
