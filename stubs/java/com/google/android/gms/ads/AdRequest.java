// Stand-in for AdMob (play-services-ads is not served here, and there is no ad server): every
// load ends, on the main looper, in onAdFailedToLoad with the no-fill code; nothing is ever loaded.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        /**
         * Here build drops the builder's settings; AdMob's request keeps its test devices and
         * request agent.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Answers the listener, on the main looper, that no ad was filled. */
    static void failLater(final AdListener listener) {
        android.util.Log.i("Ads", "ad requested; no fill here");
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
