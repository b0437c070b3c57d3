// Stand-in for AdMob (play-services-ads is not served here, and there is no ad server): every
// load ends, on the main looper, in onAdFailedToLoad with the no-fill code; nothing is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here; AdMob's InterstitialAd keeps the id for loading.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.failLater(listener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
