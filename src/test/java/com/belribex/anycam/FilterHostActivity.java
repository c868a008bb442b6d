package com.belribex.anycam;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cameras.postercam.R;

/**
 * Test host for the filter panels, laid out as CutpasteActivity holds them: the strip in R.id.d3,
 * overlays (sub-panel, reward unlock) in R.id.d4.
 */
public class FilterHostActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout overlays = new FrameLayout(this);
        overlays.setId(R.id.d4);
        root.addView(overlays, new LinearLayout.LayoutParams(-1, 0, 1));
        FrameLayout strip = new FrameLayout(this);
        strip.setId(R.id.d3);
        root.addView(strip, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }
}
