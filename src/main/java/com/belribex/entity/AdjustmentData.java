/*
 * Holds the current value of each adjustment slider as a float. Every field starts at 0, so a new
 * instance changes nothing. Only the beautify value has a setter; the others can only be read from
 * outside the class.
 */
package com.belribex.entity;

/**
 * Slider values of the photo adjustments, each from -100 to 100 (beautify from 0 to 100); 0 leaves
 * the photo as it is.
 */
public class AdjustmentData {
    private float brightnessIntensity;
    private float contrastIntensity;
    private float saturationIntensity;
    private float sharpenIntensity;
    private float shadowIntensity;
    private float aberrationIntensity;
    private float vignetteIntensity;
    /**
     * The one value kept in 0 to 100; the setter does not clamp, so it stores whatever it is
     * given.
     */
    private float beatifyIntensity;
    private float temperatureIntensity;
    private float blurIntensity;

    public float getBrightnessIntensity() {
        return brightnessIntensity;
    }

    public float getContrastIntensity() {
        return contrastIntensity;
    }

    public float getSaturationIntensity() {
        return saturationIntensity;
    }

    public float getSharpenIntensity() {
        return sharpenIntensity;
    }

    public float getShadowIntensity() {
        return shadowIntensity;
    }

    public float getAberrationIntensity() {
        return aberrationIntensity;
    }

    public float getVignetteIntensity() {
        return vignetteIntensity;
    }

    public float getBeatifyIntensity() {
        return beatifyIntensity;
    }

    /**
     * No range check: a value from a slider outside 0 to 100 is stored as it is.
     */
    public void setBeatifyIntensity(float beatifyIntensity) {
        this.beatifyIntensity = beatifyIntensity;
    }

    public float getTemperatureIntensity() {
        return temperatureIntensity;
    }

    public float getBlurIntensity() {
        return blurIntensity;
    }
}
