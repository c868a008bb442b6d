package com.belribex.anycam;

/**
 * Draws the recorded frames and signals them to the encoder.
 */
public final class RecordDrawer {
    /**
     * The recorder the drawn frames are signalled to.
     */
    public VideoRecorder encoder;
}
