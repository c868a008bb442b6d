/*
 * Settings screen with two rows: one opens a rating dialog and the other launches the feedback
 * screen. The activity itself is the click listener for both.
 */
package com.belribex.anycam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cameras.postercam.R;

/**
 * Settings: rate the app and send feedback.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
        // initViews has to follow setContentView, since it finds both rows in that layout.
        initData();
    }

    @Override
    protected void initViews() {
        findViewById(R.id.setting_rate).setOnClickListener(this);
        findViewById(R.id.setting_feedback).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // Only the rate and feedback rows register this listener, so the else branch means the
        // feedback row.
        if (view.getId() == R.id.setting_rate) {
            new RatingDialog(this).show();
        } else {
            FeedbackActivity.start(this);
        }
    }
}
