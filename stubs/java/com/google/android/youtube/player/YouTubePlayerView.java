// Stand-in for the YouTube Android Player API (served nowhere, and nothing renders YouTube here).
// initialize hands over, on the main looper, a player that writes the video it is asked to play
// to the Android log.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The key is ignored and success always follows here; YouTube's view can report failures such
     * as SERVICE_MISSING.
     */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        final YouTubePlayer player = new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId) {
                Log.i("YouTubePlayer", "playing " + videoId);
            }
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }
}
