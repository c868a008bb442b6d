package com.belribex.anycam;

/**
 * Hears when an ad request loads; the request builder carries it.
 */
public interface AdLoadListener {
}
