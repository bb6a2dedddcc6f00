/*
 * Holds one news item as five strings, each empty until set. The header holds an image link as
 * text, and the description holds the body as given, with no trimming, escaping or length limit
 * applied here.
 */
package ir.valritec.app.bazartche.items;

/**
 * A news item.
 */
public class Shop {

    private String id = ""; // news id
    /**
     * A text code; compare it with equals, as with the publish states of the other item classes.
     */
    private String publishState = ""; // publish state
    private String title = ""; // title
    private String description = ""; // description
    private String header = ""; // header image url

    public void setId(String id) {
        this.id = id;
    }

    public void setPublishState(String publishState) {
        this.publishState = publishState;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
