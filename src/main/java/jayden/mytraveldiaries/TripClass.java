/*
 * Holds one trip's id, name and creation time as read from or written to the trip table.
 */
package jayden.mytraveldiaries;

public class TripClass {

    /**
     * Stays 0 unless setID is called, as with trips made in AddTripDialogFragment.
     */
    private int ID;
    private String TripName;
    private String CreatedAt;

    public int getID() {
        return ID;
    }

    public String getTripName() {
        return TripName;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setTripName(String tripName) {
        this.TripName = tripName;
    }

    public void setCreatedAt(String createdAt) {
        this.CreatedAt = createdAt;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }
}
