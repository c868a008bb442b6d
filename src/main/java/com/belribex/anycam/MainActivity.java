package com.belribex.anycam;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cameras.postercam.R;

/**
 * The launcher screen: hosts the filter camera and the album list in R.id.d2.
 */
public class MainActivity extends BaseActivity {
    public Fragment cameraFragment;
    public Fragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }
}
