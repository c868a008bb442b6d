package com.belribex.anycam.entity;

/**
 * A filter of the online filter store: the md5 that names its .wf file and its preview image URL.
 */
public class FilterResult {
    /**
     * Since md5 names the .wf file, it also tells two filters apart.
     */
    private String md5;
    private String image;

    public String getMd5() {
        return md5;
    }

    public String getImage() {
        return image;
    }
}
