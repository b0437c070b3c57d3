/*
 * Plain record for one shopping product: whole-number prices, text fields, an image URL and a
 * product link. Its fields are package-private and are set either through the full constructor or
 * through the setters after the no-argument constructor. ShoppingFeedAdapter reads it to fill each
 * product card.
 */
package in.elvano.aarti;

public class ShoppingFeedEntity {
    int id;
    /**
     * mrp and price are whole numbers; the adapter prints both and strikes through mrp.
     */
    int mrp;
    int price;
    int inApp;
    String category;
    String name;
    String description;
    String image;
    /**
     * The adapter calls isEmpty on deal and description, so an empty string hides them and neither
     * may be null.
     */
    String deal;
    String link;

    public ShoppingFeedEntity(){

    }

    public ShoppingFeedEntity(int id, int mrp, int price, int inApp, String category, String name, String description, String image, String deal, String link) {
        this.id = id;
        this.mrp = mrp;
        this.price = price;
        this.inApp = inApp;
        this.category = category;
        this.name = name;
        this.description = description;
        this.image = image;
        this.deal = deal;
        this.link = link;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMrp() {
        return mrp;
    }

    public void setMrp(int mrp) {
        this.mrp = mrp;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getInApp() {
        return inApp;
    }

    public void setInApp(int inApp) {
        this.inApp = inApp;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDeal() {
        return deal;
    }

    public void setDeal(String deal) {
        this.deal = deal;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
