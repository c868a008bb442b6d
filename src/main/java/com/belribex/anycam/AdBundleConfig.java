package com.belribex.anycam;

import android.os.Bundle;

/**
 * Config read from a Bundle; its type code is 2, and loading is left to the base class.
 */
public final class AdBundleConfig extends BaseAdBundle {

    /**
     * Constructs an empty config.
     */
    public AdBundleConfig() {
    }

    /**
     * Constructs an AdBundleConfig from a Bundle.
     *
     * @param bundle the bundle to load fields from.
     */
    public AdBundleConfig(Bundle bundle) {
        // Calls the base loader directly rather than the overridden one, though the override only
        // forwards to it.
        super.loadFromBundle(bundle);
    }

    @Override
    public final int getType() {
        return 2;
    }

    @Override
    public final void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
    }
    
}
