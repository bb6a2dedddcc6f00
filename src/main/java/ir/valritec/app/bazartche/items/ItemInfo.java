/*
 * Holds one pager banner as four mutable strings. Each starts as an empty string, so a banner
 * filled only in part still returns non-null values from its getters unless a setter was given
 * null.
 */
package ir.valritec.app.bazartche.items;

/**
 * An ad banner of the list screens' pager.
 */
public class ItemInfo {

    private String id = ""; // banner id
    private String showPlace = ""; // show place
    private String picUrl = ""; // picture url
    private String link = ""; // link

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShowPlace(String showPlace) {
        this.showPlace = showPlace;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
