package ir.valritec.app.bazartche.items;

/**
 * A product or event category: code is its id, name the parent id, parent the category name.
 */
public class Region {

    private String code = ""; // category id
    private String name = ""; // parent id
    private String parent = ""; // category name

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }
}
