package com.belribex.anycam.entity;

/**
 * A category tag of the online filter store.
 */
public class FilterTagBean {
    private String name;

    /**
     * The name is the tag's only data, so tags are told apart by it.
     */
    public String getName() {
        return name;
    }
}
