package com.belribex.anycam;

import android.graphics.Path;
import android.support.v4.graphics.PathParser;

/** Turns a template shape's SVG path data ("M0,0 L10,0 ... Z") into a Path. */
public final class SvgParser {
    private SvgParser() {
    }

    public static Path parsePath(String svg) {
        // Malformed path data makes PathParser throw a RuntimeException rather than return null.
        return PathParser.createPathFromPathData(svg);
    }
}
