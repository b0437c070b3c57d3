// Stand-in for AdMob (play-services-ads is not served here, and there is no ad server): every
// load ends, on the main looper, in onAdFailedToLoad with the no-fill code; nothing is ever loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
