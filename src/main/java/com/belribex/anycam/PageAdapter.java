package com.belribex.anycam;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments.
 */
public final class PageAdapter extends ds {
    private List<AppFragment> pages;

    public PageAdapter(CategoryHelper fm, List<AppFragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public final int ʽ() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public final AppFragment ʻ(int index) {
        // Out-of-range or missing pages give null instead of throwing.
        if (pages == null || pages.size() <= index) {
            return null;
        }
        return pages.get(index);
    }
}
