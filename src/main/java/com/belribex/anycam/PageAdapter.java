/*
 * Serves a fixed list of fragments to a pager; a null list means zero pages, and an index at or
 * past the end returns null.
 */
package com.belribex.anycam;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class PageAdapter extends FragmentPagerAdapter {
    private List<Fragment> pages;

    public PageAdapter(FragmentManager fm, List<Fragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public final int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public final Fragment getItem(int index) {
        if (pages == null || pages.size() <= index) {
            return null;
        }
        return pages.get(index);
    }
}
