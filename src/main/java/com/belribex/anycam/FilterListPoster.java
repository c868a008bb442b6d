/*
 * Runs on the main thread once a filter list has been built. It hands the fragment's filterInfos
 * to the adapter and then posts a second runnable through the fragment's handler after a 200 ms
 * delay.
 */
package com.belribex.anycam;

final class FilterListPoster implements Runnable {
    final FilterPickerFragment fragment;

    FilterListPoster(FilterPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // filterInfos has to be assigned before this runnable is posted, because PhotoLoadTask and
        // SubPanelCloseListener fill it first and only then post this poster.
        fragment.adapter.setData(fragment.filterInfos, true);
        fragment.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (fragment.getActivity() != null) {
                    if (fragment.getActivity().getIntent()
                            .hasExtra(FilterPickerFragment.CAMERA_TAB_KEY)) {
                    }
                }
            }
        }, 200);
    }
}
