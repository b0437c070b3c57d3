/*
 * Holds one feed entry as a plain bean: an id, a feed type, a heading and a video link, set
 * through the constructor or the setters. Being Serializable lets it be passed whole between
 * components.
 */
package in.elvano.aarti;

import java.io.Serializable;

public class AasthaFeedEntity implements Serializable{
    int id;
    String feedType;
    String heading;
    String videoLink;

    /**
     * Leaves id at 0 and the three strings null until the setters fill them.
     */
    public AasthaFeedEntity() {
    }

    public AasthaFeedEntity(int id, String feedType, String heading, String videoLink) {
        this.id = id;
        this.feedType = feedType;
        this.heading = heading;
        this.videoLink = videoLink;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

}
