/*
 * Shows one image file whose path arrives in the "path" intent extra, which start puts there.
 */
package com.belribex.anycam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.cameras.postercam.R;

/**
 * Shows the saved picture.
 */
public class SaveActivity extends BaseActivity {

    /**
     * The extra key "path" must match the one initData reads back.
     */
    public static void start(Activity activity, String path) {
        activity.startActivity(new Intent(activity, SaveActivity.class).putExtra("path", path));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        initViews();
        // initData runs after setContentView because it looks up R.id.save_picture in that layout.
        initData();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        ImageView picture = (ImageView) findViewById(R.id.save_picture);
        // Decodes the whole file here. If it can't be decoded, decodeFile returns null and the
        // view is left without an image.
        picture.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
    }
}
