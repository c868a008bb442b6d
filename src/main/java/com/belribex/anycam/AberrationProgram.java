package com.belribex.anycam;

/**
 * The chromatic aberration pass: shifts the colour channels apart by intensity texels.
 */
public final class AberrationProgram extends ShaderProgram {
    /**
     * This pass keeps no state of its own; both sources go straight to ShaderProgram.
     */
    public AberrationProgram(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }
}
