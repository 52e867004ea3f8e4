/*
 * Stand-in for the Google Mobile Ads class of this name (see README): the served ads package cannot
 * run beside the served analytics package, and ad services are not rebuilt here. It behaves as the
 * SDK does with no network: nothing is ever loaded or shown.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The views of a native ad layout are named to it; with no ad they stay as the layout has them. */
public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
    }
}
