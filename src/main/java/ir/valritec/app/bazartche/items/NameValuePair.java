/*
 * Holds a state's id and name as two strings. It does not implement org.apache.http.NameValuePair,
 * so a list of it cannot be passed to ApiRequest.setParams.
 */
package ir.valritec.app.bazartche.items;

/**
 * A state (province): name is the state id, value the state name.
 */
public class NameValuePair {

    private String name = ""; // state id
    private String value = ""; // state name

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
