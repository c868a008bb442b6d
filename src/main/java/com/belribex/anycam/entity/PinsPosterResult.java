/*
 * Pairs a fontPrefix string with a list of PosterBean entries and prints both in toString, whose
 * output starts with the label DataBean{.
 */
package com.belribex.anycam.entity;

import java.util.List;

public class PinsPosterResult {

    private String fontPrefix;
    private List<PosterBean> list;

    public List<PosterBean> getList() {
        return list;
    }

    public void setList(List<PosterBean> list) {
        this.list = list;
    }

    public String getFontPrefix() {
        return fontPrefix;
    }

    public void setFontPrefix(String fontPrefix) {
        this.fontPrefix = fontPrefix;
    }

    @Override
    public String toString() {
        // A null list or fontPrefix prints as the text null, and list entries print through their
        // own toString.
        return "DataBean{" +
                "list=" + list +
                ", fontPrefix='" + fontPrefix + '\'' +
                '}';
    }
}
