package com.belribex.anycam.entity;

/**
 * One sticker pack of the store's list, as the server gives it: its id and its icon's URL.
 */
public class StickerZipResult {
    private String stsId;
    private String icon;

    /**
     * The pack id stays text as the server sends it; it is not parsed.
     */
    public String getStsId() {
        return stsId;
    }

    public String getIcon() {
        return icon;
    }
}
