/*
 * Displays a rounded white dialog that holds an optional message. The public message field is read
 * once in onCreate, so it must be set before the dialog is first shown. A null or empty message
 * hides the text view instead of leaving a blank line.
 */
package com.belribex.anycam;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cameras.postercam.R;

public final class MessageDialog extends Dialog {

    public String message;
    private Context context;

    public MessageDialog(Context context) {
        super(context, R.style.dr);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c2);

        View linRoot = this.findViewById(R.id.g0);
        DrawableHelper.builder().setSolidColorHex("#FFFFFF")
                .setCornerRadius(context, 5.0F).applyTo(linRoot);

        TextView tvMsg = (TextView) findViewById(R.id.bt);
        if (!TextUtils.isEmpty(message)) {
            tvMsg.setText(message);
        } else {
            tvMsg.setVisibility(View.GONE);
        }
    }
}
