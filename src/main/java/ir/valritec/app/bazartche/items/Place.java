package ir.valritec.app.bazartche.items;

/**
 * A city: code is its state id, title its name.
 */
public class Place {

    private String id = ""; // city id
    private String code = ""; // state id
    private String title = ""; // city name

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
