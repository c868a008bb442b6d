package com.belribex.anycam.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belribex.ad.admob.widget.RFrameLayout;

/**
 * The rounded FrameLayout under the name the poster and filter lists use; its corners come from
 * the RFrameLayout attributes in the layout.
 */
public class RoundFrameLayout extends RFrameLayout {
    /**
     * Only the code and XML-inflation constructors are given; there is none with a default style
     * attribute.
     */
    public RoundFrameLayout(Context context) {
        super(context);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
