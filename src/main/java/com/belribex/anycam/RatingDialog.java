/*
 * Rating prompt dialog with rate, feedback and close buttons. Each click is tracked, and the rate
 * and feedback buttons also mark feedback as done before sending the user to the store listing or
 * the feedback screen. show logs its own popup event, and track swallows tracking errors so the
 * dialog keeps working.
 */
package com.belribex.anycam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cameras.postercam.R;

public final class RatingDialog extends Dialog implements View.OnClickListener {

    private LinearLayout buttonContainer;
    private Button feedbackButton, rateButton;
    private ImageView closeButton;
    private Context context;
    /**
     * Called only from the rate button, after the store attempt.
     */
    private View.OnClickListener extraClickListener;

    public RatingDialog(Context context) {
        super(context, R.style.dr);
        this.context = context;
    }

    /**
     * Stops the back key and outside taps from closing the dialog, and returns this for chaining.
     */
    public RatingDialog disableCancel() {
        super.setCancelable(false);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.az);
        buttonContainer = (LinearLayout) findViewById(R.id.c_);

        DrawableHelper.builder()
                .setSolidColorHex("#ffffff")
                .setCornerRadius(context, 10)
                .applyTo(buttonContainer);

        closeButton = (ImageView) findViewById(R.id.ek);
        feedbackButton = (Button) findViewById(R.id.b5);
        rateButton = (Button) findViewById(R.id.b6);

        feedbackButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b6:
                track("rating_go_rating");
                AppStateUtil.markFeedbackDone(context);
                // 前往评分。
                try {
                    String packageName = context.getPackageName();
                    // An empty package name leaves the switch at once, so neither
                    // extraClickListener nor dismiss runs.
                    if (TextUtils.isEmpty(packageName)) {
                        break;
                    }
                    String url = "market://details?id=" + packageName;
                    Uri uri = Uri.parse(url);
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // Binds the market intent to the Google Play Store app, so no other handler is
                    // chosen.
                    String googlePlayPackage = "com.android.vending"; // google play
                    if (!TextUtils.isEmpty(googlePlayPackage)) {
                        goMarket.setPackage(googlePlayPackage);
                    }

                    PackageManager packageManager = context.getPackageManager();
                    // 检测是否存在应用市场。
                    if (goMarket.resolveActivity(packageManager) != null) {
                        context.startActivity(goMarket);
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.bj), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (extraClickListener != null) {
                    extraClickListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.b5:
                track("rating_go_feedback");
                AppStateUtil.markFeedbackDone(context);
                // 前往反馈。
                FeedbackActivity.start((Activity) context);
                dismiss();
                break;
            case R.id.ek:
                track("rating_close");
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // Each call logs a rating_popup event once the dialog has been shown.
        super.show();
        track("rating_popup");
    }

    // 统计事件，失败时忽略。
    private void track(String event) {
        try {
            EventTracker.onEvent(context, event);
        } catch (Exception e) {
        }
    }
}
