package com.belribex.anycam;

/**
 * Receives events of a shown ad; the request builder carries it.
 */
public interface AdEventListener {
}
