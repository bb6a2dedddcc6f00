package ir.valritec.app.bazartche.items;

/**
 * A line of the rules screen.
 */
public class Banner {

    private String id = ""; // rule id
    private String url = ""; // rule type, "1" is a heading
    private String link = ""; // text

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
