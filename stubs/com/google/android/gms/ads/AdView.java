/*
 * Stand-in for the Google Mobile Ads class of this name (see README): the served ads package cannot
 * run beside the served analytics package, and ad services are not rebuilt here. It behaves as the
 * SDK does with no network: nothing is ever loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner that stays empty. */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
