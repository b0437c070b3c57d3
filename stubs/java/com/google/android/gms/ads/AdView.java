// Stand-in for AdMob (play-services-ads is not served here, and there is no ad server): every
// load ends, on the main looper, in onAdFailedToLoad with the no-fill code; nothing is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner's place in a layout; it stays empty. */
public class AdView extends FrameLayout {
    private AdListener listener;

    /**
     * The adSize and adUnitId layout attributes are ignored here; AdMob's AdView reads them.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.failLater(listener);
    }

    /** Nothing is loaded here, so there is nothing to release. */
    public void destroy() {
    }
}
