/*
 * Holds one story item's heading, text and image as plain fields with getters and setters.
 * Firebase builds it through the empty constructor, and Serializable lets it be put into an Intent
 * or Bundle extra.
 */
package in.elvano.aarti;

import java.io.Serializable;

/**
 * One item of a story under "StoryDetail" in Firebase. An empty heading, text or image hides
 * that view in StoryDetailAdapter.
 */
public class StoryDetailEntity implements Serializable {
    /**
     * All three fields stay null until set; this class does not check for empty values and leaves
     * that to the adapter.
     */
    String heading;
    String text;
    String image;

    /**
     * Firebase's getValue needs a public no-argument constructor like this one to build the class.
     */
    public StoryDetailEntity(){

    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
