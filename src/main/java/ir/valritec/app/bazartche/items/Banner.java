/*
 * A plain holder filled through setters; every field starts as an empty string, so an unset field
 * is never null.
 */
package ir.valritec.app.bazartche.items;

/**
 * A line of the rules screen.
 */
public class Banner {

    private String id = ""; // rule id
    private String type = ""; // rule type, "1" is a heading
    private String text = ""; // text

    /**
     * Setters store what they are given, with no trimming or checks.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
