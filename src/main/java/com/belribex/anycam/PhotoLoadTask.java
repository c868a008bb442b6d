/*
 * Runs on a worker thread started by FilterPickerFragment.initData. It calls loadPhoto, then
 * builds filterInfos with a free "original" entry at position 0 followed by the filters from
 * FilterLoader. Finally it posts FilterListPoster through the fragment's handler, so the adapter
 * is updated on the main thread.
 */
package com.belribex.anycam;

import com.cameras.postercam.R;
import com.belribex.entity.FilterInfo;

import java.util.ArrayList;

/**
 * 处理图片并加载列表
 */
final class PhotoLoadTask implements Runnable {
    final String photoPath;
    final FilterPickerFragment fragment;

    PhotoLoadTask(FilterPickerFragment fragment, String photoPath) {
        this.fragment = fragment;
        this.photoPath = photoPath;
    }

    @Override
    public final void run() {
        fragment.loadPhoto(photoPath);
        // A new list is assigned rather than the old one being cleared, so the adapter keeps its
        // previous data until the poster runs.
        fragment.filterInfos = new ArrayList<FilterInfo>();
        FilterInfo originFilter = new FilterInfo();
        originFilter.setName(fragment.getResources().getString(R.string.bd));
        originFilter.setFree(true);
        fragment.filterInfos.add(originFilter);
        fragment.filterInfos.addAll(FilterLoader.getFilterList(fragment.getActivity()));
        fragment.handler.post(new FilterListPoster(fragment));
    }
}
