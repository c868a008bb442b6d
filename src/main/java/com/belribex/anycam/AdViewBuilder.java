/*
 * Carries a context and a reward listener; AdSdk creates it with its stored context.
 */
package com.belribex.anycam;

import android.content.Context;

public final class AdViewBuilder {

    public Context context;

    public RewardAdListener rewardAdListener;

    public AdViewBuilder(Context context) {
        this.context = context;
    }

}
