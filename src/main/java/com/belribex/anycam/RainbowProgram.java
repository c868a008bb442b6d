/*
 * Keeps the uniform locations and CPU-side values for a shader with five layer textures and five
 * numbered slots, each slot having a flag, size, centre, intensity and blend index. The
 * constructor looks up every location once, after the base class has linked the program. Callers
 * fill the public value fields; the class does not override setUniforms, so it uploads none of
 * them itself. blendModeOf turns a mode name into the shader's index, setSlot switches a slot on
 * or off, and hasOverlays reports whether any slot is on.
 */
package com.belribex.anycam;

import java.util.Arrays;

/**
 * The overlay pass of rainbow filters: up to five sticker layers (units 1 to 5), each with its own
 * switch, size and centre (as fractions of the picture), intensity and blend mode.
 */
public final class RainbowProgram extends ShaderProgram {
    /**
     * A name's position is the number sent to the shader, e.g. "screen" is 2 and "difference" is
     * 9, so reordering or inserting names changes what stored blend values mean.
     */
    private static final String[] BLEND_MODES = {"normal", "multiply", "screen", "overlay", "softlight",
            "hardlight", "lighten", "darken", "add", "difference"};

    public int layer1Tex, layer2Tex, layer3Tex, layer4Tex, layer5Tex;
    public final int layer1Handle, layer2Handle, layer3Handle, layer4Handle, layer5Handle;
    /**
     * Flags are ints, 1 on and 0 off, so hasOverlays can OR them together.
     */
    public int enabled0, enabled1, enabled2, enabled3, enabled4;
    public final int enabled0Handle, enabled1Handle, enabled2Handle, enabled3Handle, enabled4Handle;
    public float[] size0 = new float[2], size1 = new float[2], size2 = new float[2], size3 = new float[2],
            size4 = new float[2];
    public final int size0Handle, size1Handle, size2Handle, size3Handle, size4Handle;
    public float[] center0 = new float[2], center1 = new float[2], center2 = new float[2],
            center3 = new float[2], center4 = new float[2];
    public final int center0Handle, center1Handle, center2Handle, center3Handle, center4Handle;
    public float intensity0, intensity1, intensity2, intensity3, intensity4;
    public final int intensity0Handle, intensity1Handle, intensity2Handle, intensity3Handle, intensity4Handle;
    public int blend0, blend1, blend2, blend3, blend4;
    public final int blend0Handle, blend1Handle, blend2Handle, blend3Handle, blend4Handle;

    public RainbowProgram(String vertexShader, String fragmentShader) {
        // super links the program first, and uniform() queries that program, so every lookup below
        // must follow it. A name the shader lacks yields -1, and GL ignores uploads to location
        // -1.
        super(vertexShader, fragmentShader);
        layer1Handle = uniform("layer1");
        layer2Handle = uniform("layer2");
        layer3Handle = uniform("layer3");
        layer4Handle = uniform("layer4");
        layer5Handle = uniform("layer5");
        enabled0Handle = uniform("enabled0");
        enabled1Handle = uniform("enabled1");
        enabled2Handle = uniform("enabled2");
        enabled3Handle = uniform("enabled3");
        enabled4Handle = uniform("enabled4");
        size0Handle = uniform("size0");
        size1Handle = uniform("size1");
        size2Handle = uniform("size2");
        size3Handle = uniform("size3");
        size4Handle = uniform("size4");
        center0Handle = uniform("center0");
        center1Handle = uniform("center1");
        center2Handle = uniform("center2");
        center3Handle = uniform("center3");
        center4Handle = uniform("center4");
        intensity0Handle = uniform("intensity0");
        intensity1Handle = uniform("intensity1");
        intensity2Handle = uniform("intensity2");
        intensity3Handle = uniform("intensity3");
        intensity4Handle = uniform("intensity4");
        blend0Handle = uniform("blend0");
        blend1Handle = uniform("blend1");
        blend2Handle = uniform("blend2");
        blend3Handle = uniform("blend3");
        blend4Handle = uniform("blend4");
    }

    /**
     * The shader's number of a blend mode name; an unknown or missing name is normal (0).
     */
    public static int blendModeOf(String mode) {
        // "Screen" becomes "screen", which is index 2. null becomes "", which is not in the list,
        // so indexOf gives -1 and max raises it to 0 (normal).
        return Math.max(0, Arrays.asList(BLEND_MODES).indexOf(mode == null ? "" : mode.toLowerCase()));
    }

    /**
     * A slot outside 0 to 4 matches no case and changes nothing.
     */
    public void setSlot(boolean enabled, int slot) {
        int value = enabled ? 1 : 0;
        switch (slot) {
            case 0:
                enabled0 = value;
                break;
            case 1:
                enabled1 = value;
                break;
            case 2:
                enabled2 = value;
                break;
            case 3:
                enabled3 = value;
                break;
            case 4:
                enabled4 = value;
                break;
        }
    }

    public boolean hasOverlays() {
        // Nonzero if any flag is set. For example, only enabled3 = 1 gives 1, so the result is
        // true.
        return (enabled0 | enabled1 | enabled2 | enabled3 | enabled4) != 0;
    }
}
