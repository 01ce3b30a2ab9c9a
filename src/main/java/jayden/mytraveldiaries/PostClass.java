/*
 * Carries one post between the database and the screens: its title, date, time, coordinates,
 * address, body, image path, creation time and id. All of these are strings except the id.
 * DatabaseOperations fills it from a row and reads from it when inserting or updating. No field is
 * checked, so a null field is stored as NULL.
 */
package jayden.mytraveldiaries;

public class PostClass {


    private String POST_TITLE;
    private String POST_DATE;
    private String POST_TIME;
    /**
     * Longitude and latitude are kept as text, so any numeric parsing falls to the caller.
     */
    private String POST_LONGITUDE;
    private String POST_LATITUDE;
    private String POST_ADDRESS;
    private String POST_IMAGE_PATH;
    private String POST_BODY;
    /**
     * Filled only when read from the database. addPost writes its own time and ignores this field.
     */
    private String CREATED_AT;

    /**
     * The row id. It is set with setID and read with getPOST_ID, which updatePost and
     * PostListFragment's delete use to find the row.
     */
    private int ID;



    public String getPOST_TITLE() {
        return POST_TITLE;
    }

    public String getPOST_DATE() {
        return POST_DATE;
    }

    public String getPOST_TIME() {
        return POST_TIME;
    }

    public void setPOST_TITLE(String POST_TITLE) {
        this.POST_TITLE = POST_TITLE;
    }

    public void setPOST_DATE(String POST_DATE) {
        this.POST_DATE = POST_DATE;
    }

    public void setPOST_TIME(String POST_TIME) {
        this.POST_TIME = POST_TIME;
    }

    public void setPOST_BODY(String POST_BODY) {
        this.POST_BODY = POST_BODY;
    }

    public void setID(int POST_ID) {
        this.ID = POST_ID;
    }

    public void setPOST_LONGITUDE(String POST_LONGITUDE) {
        this.POST_LONGITUDE = POST_LONGITUDE;
    }

    public void setPOST_LATITUDE(String POST_LATITUDE) {
        this.POST_LATITUDE = POST_LATITUDE;
    }

    public void setPOST_ADDRESS(String POST_ADDRESS) {
        this.POST_ADDRESS = POST_ADDRESS;
    }

    public void setPOST_IMAGE_PATH(String POST_IMAGE_PATH) {
        this.POST_IMAGE_PATH = POST_IMAGE_PATH;
    }

    public String getCREATED_AT() {
        return CREATED_AT;
    }

    public void setCREATED_AT(String CREATED_AT) {
        this.CREATED_AT = CREATED_AT;
    }

    public String getPOST_BODY() {
        return POST_BODY;
    }

    public int getPOST_ID() {
        return ID;
    }

   public String getPOST_LONGITUDE() {
        return POST_LONGITUDE;
    }

    public String getPOST_LATITUDE() {
        return POST_LATITUDE;
    }

    public String getPOST_ADDRESS() {
        return POST_ADDRESS;
    }

    public String getPOST_IMAGE_PATH() {
        return POST_IMAGE_PATH;
    }
}
