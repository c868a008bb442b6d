package com.belribex.anycam;

/**
 * Tracks a "video_record" preview's recording.
 */
public final class RecordTracker {
}
