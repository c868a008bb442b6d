package com.belribex.anycam;

/**
 * Hears of a rewarded ad; the view builder carries it.
 */
public interface RewardAdListener {
}
