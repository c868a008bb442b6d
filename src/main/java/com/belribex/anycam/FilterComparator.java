package com.belribex.anycam;

import com.belribex.anycam.entity.FilterBean;

import java.util.Comparator;

/**
 * Orders the camera's filters by their index.
 */
public final class FilterComparator implements Comparator<FilterBean> {
    @Override
    public int compare(FilterBean a, FilterBean b) {
        return Integer.compare(a.getIndex(), b.getIndex());
    }
}
