package ir.valritec.app.bazartche.items;

/**
 * An ad banner of the list screens' pager.
 */
public class ItemInfo {

    private String id = ""; // banner id
    private String code = ""; // show place
    private String place = ""; // picture url
    private String date = ""; // link

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
