package com.belribex.anycam;

import android.app.Activity;
import android.content.Intent;

/**
 * The feedback screen that the rating prompt opens.
 */
public class FeedbackActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
    }
}
