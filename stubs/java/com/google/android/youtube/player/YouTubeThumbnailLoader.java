// Stand-in for the YouTube Android Player API (served nowhere, and nothing renders YouTube here).
package com.google.android.youtube.player;

/**
 * YouTube's loader also has release, next and playlist calls.
 */
public interface YouTubeThumbnailLoader {
    void setVideo(String videoId);

    void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener);

    enum ErrorReason {
        NETWORK_ERROR, UNKNOWN
    }

    interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason reason);
    }
}
