/*
 * Serializable record of one god's local data: id, name, image, aarti and chalisa text, three
 * pooja texts and a fav flag. GodActivity gets it from DataBaseHandler.getGodDetail and builds its
 * card contents from the getters. It writes the flag back with setFav before calling updateFavGod.
 */
package in.elvano.aarti;

import java.io.Serializable;

public class GodEntity implements Serializable {
    int godId;
    String godName;
    String godImage;
    String aarti;
    String chalisa;
    String poojaFirst;
    String poojaSecond;
    String poojaThird;
    /**
     * GodActivity treats 1 as marked favourite and stores 0 when the mark is removed.
     */
    int fav;

    /**
     * Creates an empty record to be filled field by field through the setters.
     */
    public GodEntity(){

    }

    public GodEntity(int godId, String godName, String godImage, String aarti, String chalisa, String poojaFirst, String poojaSecond, String poojaThird, int fav) {
        this.godId = godId;
        this.godName = godName;
        this.godImage = godImage;
        this.aarti = aarti;
        this.chalisa = chalisa;
        this.poojaFirst = poojaFirst;
        this.poojaSecond = poojaSecond;
        this.poojaThird = poojaThird;
        this.fav = fav;
    }

    /**
     * Accessors use underscore names such as getGod_id over camel-case fields, and callers use the
     * underscore forms.
     */
    public int getGod_id() {
        return godId;
    }

    public void setGod_id(int godId) {
        this.godId = godId;
    }

    public String getGod_name() {
        return godName;
    }

    public void setGod_name(String godName) {
        this.godName = godName;
    }

    public String getGod_image() {
        return godImage;
    }

    public void setGod_image(String godImage) {
        this.godImage = godImage;
    }

    public String getAarti() {
        return aarti;
    }

    public void setAarti(String aarti) {
        this.aarti = aarti;
    }

    public String getChalisa() {
        return chalisa;
    }

    public void setChalisa(String chalisa) {
        this.chalisa = chalisa;
    }

    public String getPooja_first() {
        return poojaFirst;
    }

    public void setPooja_first(String poojaFirst) {
        this.poojaFirst = poojaFirst;
    }

    public String getPooja_second() {
        return poojaSecond;
    }

    public void setPooja_second(String poojaSecond) {
        this.poojaSecond = poojaSecond;
    }

    public String getPooja_third() {
        return poojaThird;
    }

    public void setPooja_third(String poojaThird) {
        this.poojaThird = poojaThird;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }
}
