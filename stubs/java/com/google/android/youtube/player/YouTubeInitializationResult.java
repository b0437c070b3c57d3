// Stand-in for the YouTube Android Player API (served nowhere, and nothing renders YouTube here).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /**
     * Two of YouTube's many results, and none of its error-dialog methods.
     */
    SUCCESS, SERVICE_MISSING
}
