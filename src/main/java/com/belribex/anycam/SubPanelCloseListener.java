/*
 * Invoked when the FilterFragment sub-panel reports a change. It rebuilds filterInfos the same way
 * PhotoLoadTask does, without reloading the photo, and posts FilterListPoster to push the new list
 * to the adapter.
 */
package com.belribex.anycam;

import com.cameras.postercam.R;
import com.belribex.entity.FilterInfo;

import java.util.ArrayList;
import java.util.List;

final class SubPanelCloseListener implements FilterFragment.OnChangeListener {
    final FilterPickerFragment fragment;

    SubPanelCloseListener(FilterPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        //重新切换滤镜，刷新数据
        fragment.filterInfos = new ArrayList<FilterInfo>();
        FilterInfo originFilter = new FilterInfo();
        originFilter.setName(fragment.getResources().getString(R.string.bd));
        originFilter.setFree(true);
        fragment.filterInfos.add(originFilter);
        // The filter list is read again from FilterLoader so that changes made in the sub-panel
        // appear in it.
        List<FilterInfo> list = FilterLoader.getFilterList(fragment.getActivity());
        fragment.filterInfos.addAll(list);
        fragment.handler.post(new FilterListPoster(fragment));
    }
}
