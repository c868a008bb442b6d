package com.belribex.anycam;

/**
 * The video encoder's side of the "video_record" preview: counts the frames drawn for it.
 */
public final class VideoRecorder {
    public int frameCount;

    public void frameAvailable() {
        // Counts calls only; nothing is encoded here.
        frameCount++;
    }
}
