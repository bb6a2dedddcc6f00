/*
 * Holds one city as three strings; it belongs to the state whose id equals stateId, a link made by
 * matching text rather than by object reference.
 */
package ir.valritec.app.bazartche.items;

/**
 * A city: stateId is its state id, title its name.
 */
public class Place {

    private String id = ""; // city id
    private String stateId = ""; // state id
    private String title = ""; // city name

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
