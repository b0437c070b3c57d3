// Stand-in for the YouTube Android Player API (served nowhere, and nothing renders YouTube here).
// initialize reports success with a loader on the main looper; the loader's setVideo reports the
// thumbnail of that video as loaded without fetching an image.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The key is ignored and onInitializationFailure is never called here; YouTube's view can fail
     * to initialize.
     */
    public void initialize(String developerKey, final OnInitializedListener listener) {
        final YouTubeThumbnailView view = this;
        final YouTubeThumbnailLoader loader = new YouTubeThumbnailLoader() {
            private OnThumbnailLoadedListener loadedListener;

            @Override
            public void setVideo(final String videoId) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedListener != null) {
                            // The view keeps its layout drawable here; YouTube's loader puts the
                            // thumbnail in before this call.
                            loadedListener.onThumbnailLoaded(view, videoId);
                        }
                    }
                });
            }

            @Override
            public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
                loadedListener = listener;
            }
        };
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(view, loader);
            }
        });
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }
}
