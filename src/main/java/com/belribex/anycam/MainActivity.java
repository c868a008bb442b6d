package com.belribex.anycam;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cameras.postercam.R;

/**
 * The launcher screen: hosts the filter camera and the album list in R.id.d2.
 */
public class MainActivity extends BaseActivity {
    public Fragment cameraFragment;
    public AlbumPickerFragment listFragment;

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
        // Counts the app's starts for the rating prompt and offers it when due.
        PrefsUtil.putInt(this, FreeFilterStore.welcomeStartNumKey, PrefsUtil.getInt(this, FreeFilterStore.welcomeStartNumKey) + 1);
        if (FreeFilterStore.shouldShowRatingPrompt(this) && !PrefsUtil.getBoolean(this, FreeFilterStore.userClickGiveUsStarKey)) {
            new RatingDialog(this).show();
        }
        UpdateCache.refresh(this);
    }

    /**
     * Adds the album picker to R.id.d2, shown; a picked photo opens the editor on it.
     */
    public void showListFragment() {
        String tag = AlbumPickerFragment.class.getName();
        listFragment = (AlbumPickerFragment) findFragmentByTag(tag);
        if (listFragment == null) {
            listFragment = new AlbumPickerFragment();
            showFragment(listFragment, R.id.d2, 0, 0, tag, true);
        } else {
            showFragment(listFragment);
        }
        listFragment.photoListener = new AlbumPickerFragment.OnPhotoSelectedListener() {
            @Override
            public void onPathSelected(String path) {
                CutpasteActivity.start(MainActivity.this, path, null);
            }
        };
    }
}
