/*
 * Holds one row of saved settings as six mutable strings, with no parsing or checks of its own.
 * Every field starts empty rather than null, so a row read with missing columns still gives
 * non-null values from its getters.
 */
package ir.valritec.app.bazartche.items;

/**
 * The settings row (setting table; BazartcheApp.currentSetting): activate code, key, help flag
 * and the saved state and city.
 */
public class Message {

    private String kind = ""; // setting id
    private String activateCode = ""; // activation code
    private String sender = ""; // setting key
    private String recipient = ""; // help shown flag
    /**
     * The saved state and city ids are kept as text; compare them with equals, since two equal ids
     * can be distinct String objects.
     */
    private String stateId = ""; // saved state id
    private String cityId = ""; // saved city id

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getActivateCode() {
        return activateCode;
    }

    public void setActivateCode(String activateCode) {
        this.activateCode = activateCode;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
