/*
 * Holds one category as three strings; parentId names another Region's code, so the tree is
 * rebuilt by matching text, and an unset parentId is an empty string, not null.
 */
package ir.valritec.app.bazartche.items;

/**
 * A product or event category: code is its id, parentId the parent id, name the category name.
 */
public class Region {

    private String code = ""; // category id
    private String parentId = ""; // parent id
    private String name = ""; // category name

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
