/*
 * Holds one search hit as five strings: an id, its kind, its city, a title and a picture link, all
 * empty until set.
 */
package ir.valritec.app.bazartche.items;

/**
 * A search result: a product, booth or event.
 */
public class Order {

    private String id = ""; // id
    /**
     * Kept as text, so checks against the kind codes must use equals with "1", "2" or "3"; an
     * unset value is empty and matches none of them.
     */
    private String type = ""; // type: 1 product, 2 booth, 3 event
    private String cityId = ""; // city id
    private String title = ""; // title
    private String thumb = ""; // header image url

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
