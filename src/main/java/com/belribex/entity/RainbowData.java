package com.belribex.entity;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One overlay of a rainbow filter: the sticker image file, the area it covers on a canvas of the
 * given size, and how strongly and in which blend mode it is laid over the photo.
 */
public class RainbowData {
    private String sticker;
    /**
     * area is in the space of canvasDimension. For example, left 100 on a 1000-wide canvas lands
     * at 200 on a 2000-wide photo.
     */
    private RectF area;
    private float intensity;
    private PointF canvasDimension;
    private String blendMode;

    public String getSticker() {
        return sticker;
    }

    public RectF getArea() {
        return area;
    }

    public float getIntensity() {
        return intensity;
    }

    public PointF getCanvasDimension() {
        return canvasDimension;
    }

    public String getBlendMode() {
        return blendMode;
    }
}
