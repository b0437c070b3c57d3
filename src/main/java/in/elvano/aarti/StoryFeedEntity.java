/*
 * Holds one story list entry: its title, image location and the code that StoryListAdapter passes
 * to StoryDetailActivity, where it is matched against the "code" child in the database.
 */
package in.elvano.aarti;

import java.io.Serializable;

public class StoryFeedEntity implements Serializable {
    String title;
    String image;
    String code;
    /**
     * Leaves every field null until the setters fill them.
     */
    public StoryFeedEntity(){

    }

    public StoryFeedEntity(String title, String image,String code) {
        this.title = title;
        this.image = image;
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
