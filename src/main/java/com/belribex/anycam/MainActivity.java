/*
 * On creation the activity either shows the filter camera or asks for the camera permission, then
 * counts app starts, may show the rating dialog, and refreshes UpdateCache. Both fragments go into
 * R.id.d2 and are looked up by their class name as tag, so an instance left by recreation is
 * reused instead of duplicated. The album picker is opened only through showListFragment, and it
 * hands the picked path to CutpasteActivity.
 */
package com.belribex.anycam;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cameras.postercam.R;

/**
 * The launcher screen: hosts the filter camera and the album list in R.id.d2.
 */
public class MainActivity extends BaseActivity {
    /**
     * Request code that ties the permission result back to this request.
     */
    private static final int CAMERA_REQUEST = 1;
    public Fragment cameraFragment;
    public AlbumPickerFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        initData();
    }

    /**
     * Opens on the filter camera once the camera permission is granted.
     */
    @Override
    protected void initViews() {
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            showCameraFragment();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is cancelled, or a denial leaves no camera shown,
        // and the permission is not asked again here.
        if (requestCode == CAMERA_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showCameraFragment();
        }
    }

    private void showCameraFragment() {
        String tag = FilterCameraFragment.class.getName();
        // A fragment restored under the same tag is kept, so the camera is added only once.
        cameraFragment = (FilterCameraFragment) findFragmentByTag(tag);
        if (cameraFragment == null) {
            cameraFragment = new FilterCameraFragment();
            addFragment(cameraFragment, R.id.d2, 0, 0, tag, true);
        }
    }

    @Override
    protected void initData() {
        // Counts the app's starts for the rating prompt and offers it when due.
        PrefsUtil.putInt(this, FreeFilterStore.welcomeStartNumKey, PrefsUtil.getInt(this, FreeFilterStore.welcomeStartNumKey) + 1);
        // The dialog shows only when the store says it is due and the star-click flag is not yet
        // set.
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
        // The listener is set again on each call, so a reused picker calls back into this activity
        // instance.
        listFragment.photoListener = new AlbumPickerFragment.OnPhotoSelectedListener() {
            @Override
            public void onPathSelected(String path) {
                CutpasteActivity.start(MainActivity.this, path, null);
            }
        };
    }
}
