/*
 * Starts MainActivity through Robolectric on a database seeded by each test, then drives it as a
 * user would: clicking rows and buttons, answering dialogs and feeding back a camera result, and
 * afterwards reading the screen or the store. Every step that posts work to the main thread is
 * followed by idle, so fragment transactions and dialog callbacks have taken effect before the
 * next assertion. postRows flattens the shown post list into title/body/picture text, so one
 * equality check covers every row.
 */
package jayden.mytraveldiaries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The app's screens, driven from MainActivity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Uses the same application context as the activity, so rows written here before start are the
     * ones the screens read.
     */
    private final DatabaseOperations db = new DatabaseOperations(RuntimeEnvironment.getApplication());

    private long addTrip(String name) {
        TripClass trip = new TripClass();
        trip.setTripName(name);
        return db.addTrip(trip);
    }

    private void addPost(long tripId, String title, String imagePath) {
        PostClass post = new PostClass();
        post.setPOST_TITLE(title);
        // The body is derived from the title, e.g. "Fjord" gives "Fjord body", which postRows
        // results then expect.
        post.setPOST_BODY(title + " body");
        post.setPOST_IMAGE_PATH(imagePath);
        db.addPost(post, tripId);
    }

    private static void idle() {
        // Runs the paused main looper forward, executing tasks posted within the next second,
        // including fragment transactions, which commit asynchronously.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Robolectric draws no frames, so the drawer's slide is run to its end here. */
    private static void settle(DrawerLayout drawer) {
        idle();
        // computeScroll advances the drawer's scroller; the idle calls around it run the callbacks
        // posted before and after that step.
        drawer.computeScroll();
        idle();
    }

    private static MainActivity start() {
        // setup drives create, start, post-create, resume and visible in order, as a normal launch
        // does.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static Fragment shown(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    private static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    private static ListView drawerRows(Activity activity) {
        return (ListView) activity.getFragmentManager().findFragmentById(R.id.fragment_drawer).getView();
    }

    private static void clickRow(ListView list, int position) {
        // The position is also passed as the row id; the drawer and trip-list listeners read only
        // the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Title, body and bitmap of each row of the post list shown. */
    private static String postRows(Activity activity) {
        ListView posts = list(activity, R.id.post_list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < posts.getAdapter().getCount(); i++) {
            View row = posts.getAdapter().getView(i, null, posts);
            ImageView image = (ImageView) row.findViewById(R.id.post_list_image);
            rows.append(((TextView) row.findViewById(R.id.post_list_title)).getText()).append('/')
                    .append(((TextView) row.findViewById(R.id.post_list_description)).getText()).append('/')
                    .append(((BitmapDrawable) image.getDrawable()).getBitmap() != null ? "picture" : "none").append(';');
        }
        return rows.toString();
    }

    @Test
    public void startShowsTitleDrawerAndTrips() {
        addTrip("Rome");
        addTrip("Oslo");
        MainActivity activity = start();

        // Before any trip is chosen, the toolbar shows the app name.
        assertEquals("MyTravelDiaries", ((Toolbar) activity.findViewById(R.id.toolbar_actionbar)).getTitle().toString());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_drawer) instanceof NavigationDrawerFragment);
        assertTrue(shown(activity) instanceof TripListFragment);
        ListView trips = list(activity, R.id.trip_list);
        assertEquals(2, trips.getAdapter().getCount());
        assertEquals("Rome", trips.getAdapter().getItem(0));
        assertEquals("Oslo", trips.getAdapter().getItem(1));
    }

    @Test
    public void drawerOpensFromToolbarPicksRowsAndClosesOnBack() {
        MainActivity activity = start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar_actionbar);
        ImageButton toggle = null;
        // The toggle has no id, so it is found as the toolbar's ImageButton child; if several
        // exist, the loop keeps the last one.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toggle = (ImageButton) toolbar.getChildAt(i);

        toggle.performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, Back only closes it and the activity keeps running.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        Fragment before = shown(activity);
        clickRow(drawerRows(activity), 0);
        assertTrue(shown(activity) instanceof TripListFragment);
        // Row 0 puts a new TripListFragment in place of the one shown, not the same instance.
        assertNotSame(before, shown(activity));
        assertFalse(activity.isFinishing());

        // With the drawer closed and the trip list shown, Back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        MainActivity other = start();
        // Row 1 is exit, so the second activity finishes.
        clickRow(drawerRows(other), 1);
        assertTrue(other.isFinishing());
    }

    @Test
    public void addTripDialogStoresOnOkOnly() {
        addTrip("Rome");
        addTrip("Oslo");
        MainActivity activity = start();

        click(activity, R.id.btn_add_trip);
        // The first dialog is reached through the fragment tagged "AddTrip"; the second time, the
        // latest dialog is taken instead.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("AddTrip")).getDialog();
        assertEquals("Add a new trip", shadowOf(dialog).getTitle().toString());
        ((EditText) shadowOf(dialog).getView()).setText("Paris");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // OK stores Paris as the third trip, and the list shown is rebuilt, so row 2 reads Paris.
        assertEquals(3, db.getTrips().size());
        assertEquals("Paris", db.getTrips().get(2).getTripName());
        ListView trips = list(activity, R.id.trip_list);
        assertEquals(3, trips.getAdapter().getCount());
        assertEquals("Paris", trips.getAdapter().getItem(2));

        click(activity, R.id.btn_add_trip);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Nowhere");
        // Cancel stores nothing, so the trip count stays at 3.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(3, db.getTrips().size());
    }

    @Test
    public void tripClickShowsItsPostsTitledWithItsName() {
        addTrip("Rome");
        // Oslo is row 1, so only its post should show, and the empty image path gives a row
        // without a picture.
        addPost(addTrip("Oslo"), "Fjord", "");
        MainActivity activity = start();

        clickRow(list(activity, R.id.trip_list), 1);
        assertTrue(shown(activity) instanceof PostListFragment);
        assertEquals("Oslo", ((Toolbar) activity.findViewById(R.id.toolbar_actionbar)).getTitle().toString());
        assertEquals("Fjord/Fjord body/none;", postRows(activity));
    }

    @Test
    public void postListShowsRowsWithTheirPicture() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "colosseum.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writing an 8x8 bitmap as PNG gives a real file whose path the post can store.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        long rome = addTrip("Rome");
        addPost(rome, "Colosseum", picture.getAbsolutePath());
        addPost(rome, "Forum", "");
        MainActivity activity = start();

        clickRow(list(activity, R.id.trip_list), 0);
        assertEquals("Colosseum/Colosseum body/picture;Forum/Forum body/none;", postRows(activity));
    }

    @Test
    public void deleteFromContextMenuRemovesPostAndItsLink() {
        long rome = addTrip("Rome");
        addPost(rome, "p1", "");
        addPost(rome, "p2", "");
        MainActivity activity = start();
        clickRow(list(activity, R.id.trip_list), 0);

        ListView posts = list(activity, R.id.post_list);
        // Opens the context menu on the second row, p2; menu item 0 deletes it.
        posts.showContextMenuForChild(posts.getChildAt(1));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        idle();
        assertEquals("p1/p1 body/none;", postRows(activity));

        // Adding p3 after the delete checks that Rome then lists p1 and p3 only, so p2 and its
        // link are both gone.
        addPost(rome, "p3", "");
        List<PostClass> left = db.getAllPostsByTrip("Rome");
        assertEquals(2, left.size());
        assertEquals("p1", left.get(0).getPOST_TITLE());
        assertEquals("p3", left.get(1).getPOST_TITLE());
    }

    @Test
    public void addPostFormSavesPostWithAndWithoutPhoto() {
        addTrip("Rome");
        MainActivity activity = start();
        clickRow(list(activity, R.id.trip_list), 0);

        click(activity, R.id.btn_add_post);
        assertTrue(shown(activity) instanceof AddPostFragment);
        ((EditText) activity.findViewById(R.id.post_title)).setText("Colosseum");
        ((EditText) activity.findViewById(R.id.post_body)).setText("Huge");
        click(activity, R.id.btn_take_photo);
        // No camera app runs; the shadow records the request, and receiveResult below hands back a
        // bitmap as the camera would.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        click(activity, R.id.btn_save_post);
        assertTrue(shown(activity) instanceof PostListFragment);
        assertEquals("Colosseum/Huge/picture;", postRows(activity));

        click(activity, R.id.btn_add_post);
        ((EditText) activity.findViewById(R.id.post_title)).setText("Forum");
        // Only the title is set and no photo is taken, so the row shows an empty body and no
        // picture, because onCreateView cleared Global.imagePath.
        click(activity, R.id.btn_save_post);
        assertEquals("Colosseum/Huge/picture;Forum//none;", postRows(activity));

        PostClass saved = db.getAllPostsByTrip("Rome").get(0);
        assertNotNull(saved.getPOST_DATE());
        assertNotNull(saved.getPOST_TIME());
        // The first post's path names the PNG that onActivityResult wrote.
        assertTrue(new File(saved.getPOST_IMAGE_PATH()).exists());
        // The second post was stored with the empty path set when its form opened.
        assertEquals("", db.getAllPostsByTrip("Rome").get(1).getPOST_IMAGE_PATH());
    }
}
