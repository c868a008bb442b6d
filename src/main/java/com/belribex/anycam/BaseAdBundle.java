package com.belribex.anycam;

import android.os.Bundle;

/**
 * Ad settings handed over in a Bundle; each kind names its type code.
 */
public abstract class BaseAdBundle {

    protected Bundle bundle;

    public abstract int getType();

    public void loadFromBundle(Bundle bundle) {
        // The Bundle itself is kept, so later changes to it are seen here.
        this.bundle = bundle;
    }
}
