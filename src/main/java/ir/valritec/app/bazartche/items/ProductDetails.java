/*
 * Carries one booth record and its owner's contact as fourteen strings, each empty until set. The
 * owner, state and city ids link the booth to other rows by string equality, and every number or
 * flag, such as the publish state, stays text, so users of the getters must parse it or compare it
 * with equals. No field is checked or normalized on the way in.
 */
package ir.valritec.app.bazartche.items;

/**
 * A booth with its owner's contact (booth table); DatabaseHelper pairs each property with
 * its column.
 */
public class ProductDetails {

    /**
     * The booth id that Product.boothId values are matched against as text.
     */
    private String id = ""; // booth id
    private String ownerId = ""; // owner id
    /**
     * A text code, not a boolean; compare it with equals, and expect an empty string before it is
     * set.
     */
    private String publishState = ""; // publish state
    private String stateId = ""; // state id
    private String cityId = ""; // city id
    private String title = ""; // booth title
    private String description = ""; // about
    private String logo = ""; // logo url
    private String header = ""; // header image url
    /**
     * Phone and mobile are separate fields; setting one leaves the other unchanged.
     */
    private String phone = ""; // owner phone
    private String mobile = ""; // mobile
    private String email = ""; // email
    private String count = ""; // account
    /**
     * Kept exactly as the setter receives it; the class does no hashing or encoding of its own.
     */
    private String password = ""; // password

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getPublishState() {
        return publishState;
    }

    public void setPublishState(String publishState) {
        this.publishState = publishState;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
