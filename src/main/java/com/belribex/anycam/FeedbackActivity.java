/*
 * A screen with one text field and a send button. The click handler trims the text, stops on empty
 * input, posts it as "content" to the feedback endpoint, and then shows a toast for the outcome.
 * The screen closes only after a successful send.
 */
package com.belribex.anycam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cameras.postercam.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The feedback screen that the settings and the rating prompt open: the text is posted to the
 * server's "feedback".
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private EditText contentEdit;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
        initData();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String content = contentEdit.getText().toString().trim();
        // Text made of spaces alone counts as empty after the trim, so nothing is sent.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        ApiSigner.sendPost(ServerConfig.getBaseUrl(this) + "feedback", params, new HttpCallback() {
            @Override
            public void onError(IOException e) {
                // The screen stays open on failure, so the typed text is kept for another try.
                Toast.makeText(FeedbackActivity.this, R.string.feedback_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int code, Object data) {
                // The reply's code and data are not inspected; any success closes the screen.
                Toast.makeText(FeedbackActivity.this, R.string.feedback_sent, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
