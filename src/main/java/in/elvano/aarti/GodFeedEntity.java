/*
 * Serializable record for one video entry under the Firebase GodVideo node, read by GodActivity
 * through getValue. type picks one of three feed rows, and heading and videoLink become a
 * VideoListEntity.
 */
package in.elvano.aarti;

import java.io.Serializable;

public class GodFeedEntity implements Serializable{
    int id;
    int godId;
    int type;
    String heading;
    String videoLink;

    /**
     * Needed by Firebase getValue, which builds the object this way before calling the setters.
     */
    public GodFeedEntity(){

    }

    public GodFeedEntity(int id, int godId, int type, String heading, String videoLink) {
        this.id = id;
        this.godId = godId;
        this.type = type;
        this.heading = heading;
        this.videoLink = videoLink;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Maps to the god_id key that GodActivity's query filters on.
     */
    public int getGod_id() {
        return godId;
    }

    public void setGod_id(int godId) {
        this.godId = godId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
