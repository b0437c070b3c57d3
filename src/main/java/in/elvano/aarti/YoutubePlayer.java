/*
 * Reads the title and video id from the launching intent and shows the title both as the screen
 * title and in a text view. It then initializes the player view with the developer key. The id is
 * kept in a field because the initialization listener runs later and loads the video from there.
 */
package in.elvano.aarti;

import android.os.Bundle;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays one video. AdapterVideoList passes the heading under "title" and the YouTube video id
 * under "detail".
 */
public class YoutubePlayer extends YouTubeBaseActivity {

    /**
     * Set in onCreate before initialize is called, so it is already filled when
     * onInitializationSuccess reads it.
     */
    private String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);

        String title = getIntent().getExtras().getString("title");
        videoId = getIntent().getExtras().getString("detail");
        setTitle(title);
        TextView videoTitle = findViewById(R.id.video_title);
        videoTitle.setText(title);

        YouTubePlayerView playerView = findViewById(R.id.player_view);
        // Initialization reports back through the listener below; nothing plays until
        // onInitializationSuccess runs.
        playerView.initialize(getResources().getString(R.string.YOUTUBE_DEVELOPER_KEY),
                new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                        // A restored player goes on with the video it had.
                        if (!wasRestored) {
                            player.loadVideo(videoId);
                        }
                    }

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                    }
                });
    }
}
