/*
 * Carries one product record between storage and screens as thirteen string properties, each with
 * a getter and a setter. Every value, price and time included, is kept as text and starts empty,
 * so code that needs a number or a date must parse it and handle the empty default. The booth,
 * state, city and category ids tie the product to other rows by string equality.
 */
package ir.valritec.app.bazartche.items;

/**
 * A product (products and favorite_products tables); DatabaseHelper pairs each property with
 * its column.
 */
public class Product {

    private String id = ""; // product id
    private String boothId = ""; // booth id
    /**
     * A text code, not a boolean; compare it with equals.
     */
    private String publishState = ""; // publish state
    private String stateId = ""; // state id
    private String cityId = ""; // city id
    private String categoryId = ""; // category id
    private String title = ""; // title
    /**
     * No numeric form is kept: parsing an empty or non-numeric value, for example with
     * Long.parseLong, throws NumberFormatException, so callers must guard against it.
     */
    private String price = ""; // price
    private String mobile = ""; // mobile
    private String email = ""; // email
    private String about = ""; // about
    private String thumb = ""; // header image url
    /**
     * Stored exactly as the setter received it; the class applies no format, time zone or ordering
     * rule.
     */
    private String time = ""; // time

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBoothId() {
        return boothId;
    }

    public void setBoothId(String boothId) {
        this.boothId = boothId;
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

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
