/*
 * Lists the device's pictures grouped by folder and reports the path of a tapped picture. initData
 * queries the MediaStore once into directories, fills the horizontal folder strip and opens the
 * first folder. showDirectory switches between two lists: a group list for the folder of all
 * pictures and a three-column grid for any other folder. Taps from either list reach photoListener
 * through selectPath. initViews must run before initData, because initData fills the adapters that
 * initViews creates; onCreateView calls them in that order.
 */
package com.belribex.anycam;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cameras.postercam.R;
import com.belribex.anycam.entity.BelribexPhoto;
import com.belribex.commons.entity.Photo;
import com.belribex.commons.entity.PhotoDirectory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The album: the device's MediaStore pictures by folder. The first folder holds them all and
 * shows every folder as a grid row under the newest picture; another folder shows its own grid.
 * A tapped picture's path goes to photoListener.
 */
public class AlbumPickerFragment extends BaseFragment {

    public interface OnPickerEventListener {
    }

    /**
     * Receives the file path of a picture tapped in either the group list or the grid.
     */
    public interface OnPhotoSelectedListener {
        void onPathSelected(String path);
    }

    public OnPickerEventListener listener;
    public OnPhotoSelectedListener photoListener;

    private RecyclerView groupList;
    private RecyclerView photoGrid;
    private AlbumDirectoryAdapter directoryAdapter;
    private PhotoGroupItemProvider groupAdapter;
    private PhotoGridAdapter gridAdapter;
    /**
     * Filled by initData. When it is not empty, index 0 is the folder of all pictures, and
     * showDirectory recognises that folder by identity.
     */
    private List<PhotoDirectory> directories;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(R.layout.album_picker, container, false);
        initViews(view);
        initData();
        return view;
    }

    @Override
    protected void initViews(View view) {
        final RecyclerView directoryList = (RecyclerView) view.findViewById(R.id.album_directories);
        directoryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        directoryAdapter = new AlbumDirectoryAdapter(getContext());
        directoryAdapter.listener = new AlbumDirectoryAdapter.OnDirectorySelectedListener() {
            @Override
            public void onDirectorySelected(PhotoDirectory directory) {
                showDirectory(directory);
            }
        };
        directoryList.setAdapter(directoryAdapter);

        groupList = (RecyclerView) view.findViewById(R.id.album_groups);
        groupList.setLayoutManager(new LinearLayoutManager(getContext()));
        groupAdapter = new PhotoGroupItemProvider(getContext(), screenWidth);
        groupAdapter.photoClickListener = new PhotoGroupItemProvider.PhotoClickListener() {
            @Override
            public void onPhotoClick(String photoPath) {
                selectPath(photoPath);
            }
        };
        groupList.setAdapter(groupAdapter);

        photoGrid = (RecyclerView) view.findViewById(R.id.album_photos);
        photoGrid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        gridAdapter = new PhotoGridAdapter(getContext());
        gridAdapter.itemClickListener = new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The grid's items are Photo objects, because showDirectory hands it
                // directory.getPhotos().
                selectPath(((Photo) gridAdapter.getItem(position)).getPath());
            }
        };
        photoGrid.setAdapter(gridAdapter);
    }

    @Override
    protected void initData() {
        directories = queryDirectories();
        directoryAdapter.setData(directories, true);
        // The list is empty when the query returned no cursor or no picture had a path; neither
        // list is filled then.
        if (!directories.isEmpty()) {
            showDirectory(directories.get(0));
        }
    }

    private void selectPath(String path) {
        if (photoListener != null) {
            photoListener.onPathSelected(path);
        }
    }

    /**
     * The folder of all pictures fills the group list: its name, its newest picture, then one
     * grid row a folder. Any other folder fills the plain grid.
     */
    private void showDirectory(PhotoDirectory directory) {
        // This is an identity check, so it is true only for the exact folder object that
        // queryDirectories placed first.
        final boolean all = directory == directories.get(0);
        // Only one of the two lists is visible at a time.
        groupList.setVisibility(all ? View.VISIBLE : View.GONE);
        photoGrid.setVisibility(all ? View.GONE : View.VISIBLE);
        if (all) {
            final List<Object> rows = new ArrayList<>();
            // The rows mix types: the folder name, then the path of the newest picture, then one
            // list of BelribexPhoto for each folder. The all folder has at least one photo,
            // because queryDirectories adds it only when some bucket received one.
            rows.add(directory.getName());
            rows.add(directory.getPhotos().get(0).getPath());
            // Index 0 is skipped so the all folder does not appear as a row of itself.
            for (PhotoDirectory folder : directories.subList(1, directories.size())) {
                final List<BelribexPhoto> photos = new ArrayList<>();
                for (Photo photo : folder.getPhotos()) {
                    final BelribexPhoto belribexPhoto = new BelribexPhoto();
                    belribexPhoto.setPhotoPath(photo.getPath());
                    photos.add(belribexPhoto);
                }
                rows.add(photos);
            }
            groupAdapter.setData(rows, true);
        } else {
            gridAdapter.setData(directory.getPhotos(), true);
        }
    }

    /**
     * Reads the pictures of the MediaStore, newest first, into the folder of all pictures followed
     * by one folder a bucket. No pictures give no folders.
     */
    private List<PhotoDirectory> queryDirectories() {
        final List<PhotoDirectory> result = new ArrayList<>();
        final String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Newest first. Photos are appended in cursor order, so every folder, including the all
        // folder, stays newest first.
        final Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // No cursor gives an empty list, so no folders.
        if (cursor == null) {
            return result;
        }
        final PhotoDirectory all = new PhotoDirectory(getString(R.string.album_all));
        // Buckets keep the order in which their first, and newest, picture appeared. For example,
        // rows A (Camera), B (Screens), C (Camera) give Camera [A, C], Screens [B] and all [A, B,
        // C].
        final Map<String, PhotoDirectory> buckets = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                final String path = cursor.getString(0);
                // Rows without a file path join no folder.
                if (path == null) {
                    continue;
                }
                // Buckets are keyed by bucket id, and the name comes from the bucket's first row,
                // so two buckets that share a display name stay separate.
                PhotoDirectory bucket = buckets.get(cursor.getString(1));
                if (bucket == null) {
                    bucket = new PhotoDirectory(cursor.getString(2));
                    buckets.put(cursor.getString(1), bucket);
                }
                // The same Photo object is placed in both its bucket and the all folder.
                final Photo photo = new Photo(path);
                bucket.getPhotos().add(photo);
                all.getPhotos().add(photo);
            }
        } finally {
            // The cursor is closed in finally, even when reading throws.
            cursor.close();
        }
        // The all folder is added only when some picture was read, so a non-empty result always
        // begins with it.
        if (!buckets.isEmpty()) {
            result.add(all);
            result.addAll(buckets.values());
        }
        return result;
    }
}
