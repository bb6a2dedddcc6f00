/*
 * A plain holder of the signed-in user's record; every field starts empty and each setter stores
 * its value unchanged, so nothing in this class encrypts or decrypts.
 */
package ir.valritec.app.bazartche.items;

/**
 * The logged-in user (user table; BazartcheApp.currentUser).
 */
public class Comment {

    private String id = ""; // user id
    private String author = ""; // user level, stored encrypted
    private String phone = ""; // phone
    private String mobile = ""; // mobile
    private String email = ""; // email
    private String password = ""; // password
    private String replies = ""; // booth id, stored encrypted

    public String getId() {
        return id;
    }

    /**
     * Passing null replaces the empty default, so the getter can then return null; the same holds
     * for every setter here.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns author exactly as stored; any decoding is left to the caller.
     */
    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Like getAuthor, returns replies as stored, without decoding.
     */
    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }
}
