/*
 * Shows YouTube video thumbnails with titles in a RecyclerView and opens YoutubePlayer when a card
 * is tapped. Each thumbnail view keeps three tags: an initialize state, its thumbnail loader, and
 * the id of the video the row should show. A holder starts initialization in its constructor. On
 * success the loader is stored and any pending id is loaded; on failure the state is set so the
 * next bind retries. The logo overlay stays black until a loaded thumbnail matches the row's
 * current id.
 */
package in.elvano.aarti;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class AdapterVideoList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * These are the state codes kept in the R.id.initialize tag. Bind unboxes that tag as an
     * Integer, so it must be set before the first bind.
     */
    private final int UNINITIALIZED = 1;
    private final int INITIALIZING = 2;
    private final int INITIALIZED = 3;
    /**
     * Every element is cast to VideoListEntity in onBindViewHolder.
     */
    private List<Object> VideoItems = new ArrayList<>();
    private int blackColor = Color.BLACK;
    private int transparentColor = Color.TRANSPARENT;
    private FirebaseAnalytics mFirebaseAnalytics;

    public AdapterVideoList(Context context, List<Object> VideoItems) {
        this.context = context;
        this.VideoItems = VideoItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.item_video_feed, parent, false);
        return new VideoViewHolder(rootView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);

        getItemViewType(position);
        VideoViewHolder videoHolder = (VideoViewHolder) holder;

        final VideoListEntity video = (VideoListEntity) VideoItems.get(position);

        videoHolder.tvTitle.setText(video.getVideoTitle());
        videoHolder.ivYtLogo.setVisibility(View.VISIBLE);
        // The id is stored before the state check, so a holder that is still INITIALIZING loads
        // this row's video when its success callback reads the tag.
        videoHolder.ytThumbnailView.setTag(R.id.videoid, video.getVideoLink());
        videoHolder.ivYtLogo.setBackgroundColor(blackColor);

        // The holder constructor calls initialize(), so this tag is never null here.
        int tag = (Integer) videoHolder.ytThumbnailView.getTag(R.id.initialize);

        // INITIALIZING matches neither branch: nothing is loaded now, because the pending success
        // callback loads whatever id the tag then holds.
        if (tag == UNINITIALIZED) {
            videoHolder.initialize();
            // initialize() clears the id tag; the pending callback must find this video's id.
            videoHolder.ytThumbnailView.setTag(R.id.videoid, video.getVideoLink());
        } else if (tag == INITIALIZED) {
            // This reuses the loader stored by onInitializationSuccess, so a recycled holder asks
            // for the new row's thumbnail without initializing again.
            YouTubeThumbnailLoader loader =(YouTubeThumbnailLoader) videoHolder.ytThumbnailView.getTag(R.id.thumbnailloader);
            loader.setVideo(video.getVideoLink());
        }


        //OnClick Item Card
        videoHolder.ytCard.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view){

                        // Activity Call
                        Intent intent = new Intent(context, YoutubePlayer.class);
                        intent.putExtra("title", video.getVideoTitle());
                        intent.putExtra("detail", video.getVideoLink());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        Bundle params = new Bundle();
                        params.putString("VideoName",video.getVideoTitle());

                    }
                }
        );

    }

    @Override
    public int getItemCount() {
        return VideoItems.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder{
        public YouTubeThumbnailView ytThumbnailView = null;
        public ImageView ivYtLogo = null;
        public TextView tvTitle = null, tvDetail = null;
        public CardView ytCard = null;

        public VideoViewHolder(final View itemView) {
            super(itemView);
            ytThumbnailView = itemView.findViewById(R.id.yt_thumbnail);
            ivYtLogo = itemView.findViewById(R.id.iv_yt_logo);
            tvTitle = itemView.findViewById(R.id.videoTitle);
            ytCard = itemView.findViewById(R.id.yt_card);

            // Starting here gives every holder an initialize tag before its first bind.
            initialize();
        }

        /**
         * Resets all three tags, marks the view INITIALIZING and starts initialization with the
         * developer key. The result arrives later through the listener.
         */
        public void initialize()
        {
            ivYtLogo.setBackgroundColor(blackColor);
            ytThumbnailView.setTag(R.id.initialize, INITIALIZING);
            ytThumbnailView.setTag(R.id.thumbnailloader, null);
            // Because the id is empty, the success callback skips setVideo until a bind stores a
            // real id. Using a string rather than null also keeps the cast and the equals in
            // onThumbnailLoaded working.
            ytThumbnailView.setTag(R.id.videoid, "");
            ytThumbnailView.initialize(this.itemView.getResources().getString(R.string.YOUTUBE_DEVELOPER_KEY),
                    new YouTubeThumbnailView.OnInitializedListener() {
                        @Override
                        public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
                            ytThumbnailView.setTag(R.id.initialize, INITIALIZED);
                            ytThumbnailView.setTag(R.id.thumbnailloader, loader);
                            loader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                                @Override
                                public void onThumbnailError(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader.ErrorReason reason) {
                                    ivYtLogo.setBackgroundColor(blackColor);
                                }

                                @Override
                                public void onThumbnailLoaded(YouTubeThumbnailView thumbnailView, String videoId) {
                                    // Compares with the id tag at load time. If the holder was
                                    // rebound to another video while the load was in progress, the
                                    // stale thumbnail keeps the black overlay.
                                    if (((String) ytThumbnailView.getTag(R.id.videoid)).equals(videoId)) {
                                        ivYtLogo.setBackgroundColor(transparentColor);
                                    } else {
                                        ivYtLogo.setBackgroundColor(blackColor);
                                    }
                                }
                            });
                            // Picks up the id that a bind stored while initialization was pending.
                            String videoId = (String) ytThumbnailView.getTag(R.id.videoid);
                            if (videoId != null && !videoId.isEmpty()) {
                                 loader.setVideo(videoId);
                            }
                        }
                        @Override
                        public void onInitializationFailure(YouTubeThumbnailView thumbnailView, YouTubeInitializationResult result) {
                            // With UNINITIALIZED set, the next bind of this holder calls
                            // initialize() again.
                            ytThumbnailView.setTag(R.id.initialize, UNINITIALIZED);
                            ivYtLogo.setBackgroundColor(blackColor);
                        }

                    });
        }


    }
}
