/*
 * Exercises DatabaseOperations directly against Robolectric's SQLite, with a fresh store for each
 * test, so assigned ids start at 1 in every test. The helpers add a trip or a post and read the
 * stored row back, so each test holds the ids the database assigned. storedPosts counts rows of
 * tblPost directly, independent of any trip link, which lets tests see posts that no trip lists.
 */
package jayden.mytraveldiaries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store's rules that no screen reaches yet, on real SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseOperationsTest {

    private final DatabaseOperations db = new DatabaseOperations(RuntimeEnvironment.getApplication());

    private TripClass addTrip(String name) {
        TripClass trip = new TripClass();
        trip.setTripName(name);
        // Reading the trip back by the id addTrip returned gives an object that carries its
        // database id.
        return db.getTrip(db.addTrip(trip));
    }

    private PostClass addPost(TripClass trip, String title) {
        PostClass post = new PostClass();
        post.setPOST_TITLE(title);
        db.addPost(post, trip.getID());
        // Posts are found by trip name, so trip names must be unique within a test; the last entry
        // is taken as the newest post, which relies on insertion order.
        List<PostClass> posts = db.getAllPostsByTrip(trip.getTripName());
        return posts.get(posts.size() - 1);
    }

    private long storedPosts() {
        // A post still stored after its trip is gone is counted here even though no list shows it.
        return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "tblPost");
    }

    @Test
    public void tripsAreAddedReadRenamedAndNamed() {
        addTrip("Rome");
        TripClass trip = new TripClass();
        trip.setTripName("Oslo");
        long id = db.addTrip(trip);
        // Rome took id 1, so Oslo, the second row, gets 2.
        assertEquals(2, id);
        assertEquals("Oslo", db.getTrip(id).getTripName());

        trip.setID((int) id);
        trip.setTripName("Bergen");
        assertEquals(1, db.updateTrip(trip));
        assertEquals("Bergen", db.getTrip(id).getTripName());
        trip.setID(0);
        // Id 0 matches no row, so the update reports 0 rows changed.
        assertEquals(0, db.updateTrip(trip));

        assertEquals("Bergen", db.getSelectedTripName((int) id));
        // An unknown id falls back to the app name rather than null.
        assertEquals("MyTravelDiaries", db.getSelectedTripName(99));
    }

    @Test
    public void postsAreFoundByTripNameUpdatedAndDeleted() {
        TripClass rome = addTrip("Rome");
        addTrip("Oslo");
        PostClass post = addPost(rome, "Colosseum");
        assertEquals("Colosseum", post.getPOST_TITLE());
        // Oslo has no link to the post, so its list is empty although a post exists.
        assertEquals(0, db.getAllPostsByTrip("Oslo").size());

        post.setPOST_TITLE("Forum");
        post.setPOST_BODY("Ruins");
        assertEquals(1, db.updatePost(post));
        PostClass read = db.getAllPostsByTrip("Rome").get(0);
        assertEquals("Forum", read.getPOST_TITLE());
        assertEquals("Ruins", read.getPOST_BODY());

        db.deletePost(read.getPOST_ID());
        assertEquals(0, db.getAllPostsByTrip("Rome").size());
        assertEquals(0, storedPosts());
    }

    @Test
    public void deleteTripTakesItsPostsOnlyWhenAsked() {
        TripClass rome = addTrip("Rome");
        addPost(rome, "Colosseum");
        addPost(rome, "Forum");
        // With true the trip's posts are deleted as well, so tblPost ends empty.
        db.deleteTrip(rome, true);
        assertEquals(0, db.getTrips().size());
        assertEquals(0, storedPosts());

        TripClass oslo = addTrip("Oslo");
        addPost(oslo, "Fjord");
        // With false only the trip goes; the Fjord row stays, as the count of 1 shows.
        db.deleteTrip(oslo, false);
        assertEquals(0, db.getTrips().size());
        assertEquals(1, storedPosts());
    }

    @Test
    public void addTripPostListsAPostUnderASecondTrip() {
        TripClass rome = addTrip("Rome");
        TripClass oslo = addTrip("Oslo");
        PostClass post = addPost(rome, "Postcard");
        // Adds a second link for the same post, so both trips list it while tblPost still holds
        // one row.
        assertTrue(db.addTripPost(oslo.getID(), post.getPOST_ID()) > 0);

        assertEquals("Postcard", db.getAllPostsByTrip("Rome").get(0).getPOST_TITLE());
        assertEquals("Postcard", db.getAllPostsByTrip("Oslo").get(0).getPOST_TITLE());
        assertEquals(1, storedPosts());

        // The extra link row puts link ids ahead of post ids; a listed post keeps its own id.
        db.deletePost(addPost(rome, "Forum").getPOST_ID());
        assertEquals(1, storedPosts());
        assertEquals("Postcard", db.getAllPostsByTrip("Rome").get(0).getPOST_TITLE());
    }
}
