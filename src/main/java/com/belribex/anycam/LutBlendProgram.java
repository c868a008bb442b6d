/*
 * The constructor looks up each uniform handle once, after the base class has built the program.
 * Callers set the public fields and the blend mode, and setUniforms then pushes the current values
 * each time it runs. Nothing is cached on the GL side, so changed fields take effect on the next
 * setUniforms.
 */
package com.belribex.anycam;

import android.content.Context;
import android.opengl.GLES20;

import com.cameras.postercam.R;

/**
 * The filter pass: a colour lookup table (unit 1) and a blend image (unit 2) laid over the input,
 * each with its own intensity and on/off switch.
 */
public final class LutBlendProgram extends ShaderProgram {
    public int lutTexture;
    public int blendTexture;
    public float lutIntensity;
    public float blendIntensity;
    public boolean lutEnabled;
    public boolean blendEnabled;
    private int blendMode;
    private final int lutHandle;
    private final int blendHandle;
    private final int lutIntensityHandle;
    private final int blendIntensityHandle;
    private final int lutEnabledHandle;
    private final int blendEnabledHandle;
    private final int blendModeHandle;

    /**
     * The super call must come first, because the uniform lookups need the linked program.
     */
    public LutBlendProgram(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        lutHandle = uniform("lutTexture");
        blendHandle = uniform("blendTexture");
        lutIntensityHandle = uniform("lutIntensity");
        blendIntensityHandle = uniform("blendIntensity");
        lutEnabledHandle = uniform("lutEnabled");
        blendEnabledHandle = uniform("blendEnabled");
        blendModeHandle = uniform("blendMode");
    }

    /**
     * The pass of the app's vertex and lut_blend shaders, as the camera draws it.
     */
    public static LutBlendProgram create(Context context) {
        return new LutBlendProgram(FilterProcessor.FilterPipeline.readShaderSource(context, R.raw.vertex),
                FilterProcessor.FilterPipeline.readShaderSource(context, R.raw.lut_blend));
    }

    public void setBlendMode(String mode) {
        // The mode name is mapped to an integer by RainbowProgram.blendModeOf, which this pass
        // shares with that program. The value is stored until the next setUniforms.
        blendMode = RainbowProgram.blendModeOf(mode);
    }

    @Override
    protected void setUniforms() {
        // Each sampler receives its texture unit number (1 or 2), not the texture name, and the
        // texture is bound on that unit under the base class's textureTarget.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(textureTarget, lutTexture);
        GLES20.glUniform1i(lutHandle, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(textureTarget, blendTexture);
        GLES20.glUniform1i(blendHandle, 2);
        GLES20.glUniform1f(lutIntensityHandle, lutIntensity);
        GLES20.glUniform1f(blendIntensityHandle, blendIntensity);
        // The shader gets the switches as integers 1 and 0.
        GLES20.glUniform1i(lutEnabledHandle, lutEnabled ? 1 : 0);
        GLES20.glUniform1i(blendEnabledHandle, blendEnabled ? 1 : 0);
        GLES20.glUniform1i(blendModeHandle, blendMode);
    }
}
