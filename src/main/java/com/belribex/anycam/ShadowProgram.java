package com.belribex.anycam;

/**
 * The shadows and highlights pass; shadow 0 with highlight 1 leaves the picture as it is.
 */
public final class ShadowProgram extends ShaderProgram {
    public float shadowStrength = 0f;
    public float highlightStrength = 1f;
    public final int shadowHandle;
    public final int highlightHandle;

    public ShadowProgram(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        shadowHandle = uniform("shadows");
        highlightHandle = uniform("highlights");
    }

    @Override
    public boolean isNoOp() {
        // The neutral pair equals the field defaults, so a new pass is skipped until either value
        // changes. Both are exact float compares.
        return shadowStrength == 0f && highlightStrength == 1f;
    }
}
