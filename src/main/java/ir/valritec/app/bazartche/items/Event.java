/*
 * A plain holder of one event's fields, all Strings that start empty, so an event with nothing set
 * has no null fields. Setters store values unchanged and do no parsing; dates, times and
 * coordinates stay as text for callers to read.
 */
package ir.valritec.app.bazartche.items;

/**
 * An event.
 */
public class Event {

    private String id = ""; // event id
    private String ownerId = ""; // owner id
    private String publishState = ""; // publish state
    private String stateId = ""; // state id
    private String cityId = ""; // city id
    private String categoryId = ""; // category id
    private String title = ""; // title
    private String startDate = ""; // start date
    private String startTime = ""; // start time
    private String endDate = ""; // end date
    private String endTime = ""; // end time
    private String description = ""; // about
    private String address = ""; // address
    private String organizer = ""; // organizer
    private String phone = ""; // phone
    private String email = ""; // email
    private String website = ""; // website
    private String lat = ""; // latitude
    private String lng = ""; // longitude
    private String thumb = ""; // header image url

    /**
     * This is the id that EventClickListener passes on as EVENT_ID.
     */
    public String getId() {
        return id;
    }

    /**
     * Passing null replaces the empty default, so getters may return null afterwards; the same
     * holds for every setter here.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Returns the stored code as it is; this class gives it no meaning.
     */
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

    /**
     * The category, state and city are kept as ids, not names.
     */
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

    public String getStartDate() {
        return startDate;
    }

    /**
     * Start and end are kept as four separate strings, so nothing here checks that the end comes
     * after the start.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * The website, email and phone are stored without any format check.
     */
    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Latitude and longitude are text; a caller that needs numbers must parse them.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Holds the header image value as given; nothing here builds a full address from it.
     */
    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
