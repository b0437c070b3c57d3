/*
 * Pairs a video's display title with its YouTube video id. Both are set once in the constructor
 * and read through the getters.
 */
package in.elvano.aarti;

import java.io.Serializable;

/**
 * One video card of a horizontal row: the heading shown under the thumbnail and the YouTube
 * video id that the thumbnail and the player load.
 */
public class VideoListEntity implements Serializable {
    String videoTitle;
    String videoLink;

    public VideoListEntity(String videoTitle, String videoLink) {
        this.videoTitle = videoTitle;
        this.videoLink = videoLink;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoLink() {
        return videoLink;
    }
}
