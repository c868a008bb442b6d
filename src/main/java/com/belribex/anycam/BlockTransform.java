package com.belribex.anycam;

/**
 * One step of a block transform. The implementations run a fixed boolean network over the words of
 * the CipherState they were built with; the two arrays are what a caller hands in and out.
 */
interface BlockTransform {
    void process(byte[] input, byte[] output);
}
