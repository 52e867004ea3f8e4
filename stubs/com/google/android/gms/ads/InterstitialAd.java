/*
 * Stand-in for the Google Mobile Ads class of this name (see README): the served ads package cannot
 * run beside the served analytics package, and ad services are not rebuilt here. It behaves as the
 * SDK does with no network: nothing is ever loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad whose loading never finishes, so it is never shown. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
