package com.belribex.anycam.entity;

import java.util.List;

/**
 * A group of the online filter store: its filters, name and description.
 */
public class FilterListResult {
    private List<FilterResult> filter;
    private String name;
    private String desc;

    /**
     * Returns the stored list itself, so changes to it show in this group.
     */
    public List<FilterResult> getFilter() {
        return filter;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
