/*
 * Stores trips and posts in a SQLite database through SQLiteOpenHelper, using three tables: trips,
 * posts, and a link table that pairs a post id with a trip id. Posts are read by trip name through
 * a join over all three tables, so a post is visible only while a link row points to it. addPost
 * inserts the post and then its link row. deleteTrip can first remove each of the trip's posts and
 * their links, and then deletes the trip row. Each inserted row gets a created_at text timestamp
 * from getDateTime.
 */
package jayden.mytraveldiaries;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatabaseOperations extends SQLiteOpenHelper {
    private static final String LOG = "DatabaseOperation";

    /**
     * Raising this makes onUpgrade drop and recreate all three tables, which discards every stored
     * trip and post.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "dbTravelDiary";

    private static final String TABLE_TRIP = "tblTrip";
    private static final String TABLE_POST = "tblPost";
    private static final String TABLE_TRIP_POST = "tblTripPost";

    /**
     * These two column names are shared by all three tables.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_CREATED_AT = "created_at";

    private static final String KEY_TRIP_NAME = "trip_name";

    private static final String KEY_POST_TITLE = "post_title";
    private static final String KEY_POST_DATE = "post_date";
    private static final String KEY_POST_TIME = "post_time";
    private static final String KEY_POST_LONGITUDE = "post_longitude";
    private static final String KEY_POST_LATITUDE = "post_latitude";
    private static final String KEY_POST_ADDRESS = "post_address";
    private static final String KEY_POST_BODY = "post_body";
    private static final String KEY_POST_IMAGE_PATH = "post_image_path";



    /**
     * Columns of the link table that hold the row ids of a post and of its trip.
     */
    private static final String KEY_POST_ID = "post_id";
    private static final String KEY_TRIP_ID = "trip_id";

    /**
     * id is INTEGER PRIMARY KEY, so SQLite fills it with the row id when an insert gives no value.
     * created_at holds the text from getDateTime.
     */
    private static final String CREATE_TABLE_TRIP = "CREATE TABLE "
            + TABLE_TRIP + " (" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_TRIP_NAME
            + " TEXT," + KEY_CREATED_AT
            + " DATETIME" + ");";


    /**
     * Coordinates, date and time are stored as TEXT, matching the String fields of PostClass.
     */
    private static final String CREATE_TABLE_POST = "CREATE TABLE " + TABLE_POST
            + " ("
            + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_POST_TITLE + " TEXT,"
                + KEY_POST_DATE + " TEXT,"
                + KEY_POST_TIME + " TEXT,"
                + KEY_POST_LONGITUDE + " TEXT,"
                + KEY_POST_LATITUDE + " TEXT,"
                + KEY_POST_ADDRESS + " TEXT,"
                + KEY_POST_BODY + " TEXT,"
                + KEY_POST_IMAGE_PATH + " TEXT, "
                + KEY_CREATED_AT
            + " DATETIME" + ");";

    /**
     * Link table with plain INTEGER columns and no foreign keys. Deleting a trip row does not
     * remove its rows here; deletePost removes those of its post.
     */
    private static final String CREATE_TABLE_TRIP_POST = "CREATE TABLE "
            + TABLE_TRIP_POST + " (" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_POST_ID + " INTEGER," + KEY_TRIP_ID + " INTEGER,"
            + KEY_CREATED_AT + " DATETIME" + ");";


    /**
     * The database file is opened or created on the first getReadableDatabase or
     * getWritableDatabase call, and that call runs onCreate or onUpgrade as needed.
     */
    public DatabaseOperations(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_TRIP);
        db.execSQL(CREATE_TABLE_POST);
        db.execSQL(CREATE_TABLE_TRIP_POST);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All three tables are dropped whatever the old and new versions are, then recreated
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRIP);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_POST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRIP_POST);

        onCreate(db);
    }


    /**
     * Inserts the post row and then links its new row id to trip_id in the link table. Without
     * that link, getAllPostsByTrip never returns the post.
     */
    public long addPost(PostClass post, long trip_id) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_POST_TITLE, post.getPOST_TITLE());
        values.put(KEY_POST_DATE, post.getPOST_DATE());
        values.put(KEY_POST_TIME, post.getPOST_TIME());
        values.put(KEY_POST_LONGITUDE, post.getPOST_LONGITUDE());
        values.put(KEY_POST_LATITUDE, post.getPOST_LATITUDE());
        values.put(KEY_POST_ADDRESS, post.getPOST_ADDRESS());
        values.put(KEY_POST_BODY, post.getPOST_BODY());
        values.put(KEY_POST_IMAGE_PATH, post.getPOST_IMAGE_PATH());
        values.put(KEY_CREATED_AT, getDateTime());

        long post_id = db.insert(TABLE_POST, null, values);

        addTripPost(trip_id, post_id);

        return trip_id;
    }

    /**
     * Joins the three tables on post id and trip id and filters by trip name, which is passed as a
     * bound argument. Because the filter is on the name, posts of every trip row sharing that name
     * come back together. An unknown name gives an empty list.
     */
    public List<PostClass> getAllPostsByTrip(String trip_name) {
        List<PostClass> posts = new ArrayList<PostClass>();

        // Only the post's columns are selected, so id and created_at are the post's own and not
        // those of the trip or link row.
        String selectQuery = "SELECT post.* FROM " + TABLE_POST + " post, "
                + TABLE_TRIP + " trip, " + TABLE_TRIP_POST + " tp "
                + " WHERE trip." + KEY_TRIP_NAME + " = ?"
                + " AND post." + KEY_ID + " = tp." + KEY_POST_ID
                + " AND trip." + KEY_ID + " = tp." + KEY_TRIP_ID;

        Log.e(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(trip_name)});

        // moveToFirst returns false on an empty result, which skips the loop and returns the empty
        // list.
        if (c.moveToFirst()) {
            do {
                PostClass post = new PostClass();
                post.setID(c.getInt(c.getColumnIndex(KEY_ID)));
                post.setPOST_TITLE(c.getString(c.getColumnIndex(KEY_POST_TITLE)));
                post.setPOST_DATE(c.getString(c.getColumnIndex(KEY_POST_DATE)));
                post.setPOST_TIME(c.getString(c.getColumnIndex(KEY_POST_TIME)));
                post.setPOST_BODY(c.getString(c.getColumnIndex(KEY_POST_BODY)));
                post.setPOST_LONGITUDE(c.getString(c.getColumnIndex(KEY_POST_LONGITUDE)));
                post.setPOST_LATITUDE(c.getString(c.getColumnIndex(KEY_POST_LATITUDE)));
                post.setPOST_ADDRESS(c.getString(c.getColumnIndex(KEY_POST_ADDRESS)));
                post.setPOST_IMAGE_PATH(c.getString(c.getColumnIndex(KEY_POST_IMAGE_PATH)));
                post.setCREATED_AT(c.getString(c.getColumnIndex(KEY_CREATED_AT)));


                posts.add(post);
            }
            while (c.moveToNext());
        }
        c.close();

        return posts;
    }


    /**
     * Overwrites every post column except created_at in the row whose id equals getPOST_ID.
     * Returns the number of rows changed, which is 0 when no row has that id.
     */
    public int updatePost(PostClass post) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_POST_TITLE, post.getPOST_TITLE());
        values.put(KEY_POST_DATE, post.getPOST_DATE());
        values.put(KEY_POST_TIME, post.getPOST_TIME());
        values.put(KEY_POST_LONGITUDE, post.getPOST_LONGITUDE());
        values.put(KEY_POST_LATITUDE, post.getPOST_LATITUDE());
        values.put(KEY_POST_ADDRESS, post.getPOST_ADDRESS());
        values.put(KEY_POST_BODY, post.getPOST_BODY());
        values.put(KEY_POST_IMAGE_PATH, post.getPOST_IMAGE_PATH());

        return db.update(TABLE_POST, values, KEY_ID + " =? ",
                new String[] { String.valueOf(post.getPOST_ID()) });
    }

    /**
     * Removes the tblPost row and the tblTripPost rows that point to this id, so a later post
     * that takes the id again is not joined to them.
     */
    public void deletePost(long post_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_POST, KEY_ID + " =?", new String[]{String.valueOf(post_id)});
        db.delete(TABLE_TRIP_POST, KEY_POST_ID + " =?", new String[]{String.valueOf(post_id)});
    }


    /**
     * Returns the new row id. AddTripDialogFragment ignores it, so the TripClass it adds to
     * Global.TripList keeps its default ID of 0.
     */
    public long addTrip(TripClass trip) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TRIP_NAME, trip.getTripName());
        values.put(KEY_CREATED_AT, getDateTime());

        long trip_id = db.insert(TABLE_TRIP, null, values);
        return trip_id;
    }

    /**
     * The id is appended to the SQL text. The first row of the result is mapped to a TripClass.
     */
    public TripClass getTrip(long trip_id) {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + TABLE_TRIP + " WHERE "
                + KEY_ID + " = " + trip_id;

        Log.e(LOG, selectQuery);

        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null)
            c.moveToFirst();

        TripClass trip = new TripClass();
        trip.setID(c.getInt(c.getColumnIndex(KEY_ID)));
        trip.setTripName((c.getString(c.getColumnIndex(KEY_TRIP_NAME))));
        trip.setCreatedAt(c.getString(c.getColumnIndex(KEY_CREATED_AT)));
        c.close();

        return trip;
    }

    /**
     * Returns every trip in the order SQLite yields them, since there is no ORDER BY. An empty
     * table gives an empty list.
     */
    public List<TripClass> getTrips() {
        List<TripClass> trips = new ArrayList<TripClass>();
        String selectedQuery = "SELECT * FROM " + TABLE_TRIP;

        Log.e(LOG, selectedQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectedQuery, null);

        if (c.moveToFirst()) {
            do {
                TripClass trip = new TripClass();
                trip.setID(c.getInt(c.getColumnIndex(KEY_ID)));
                trip.setTripName((c.getString(c.getColumnIndex(KEY_TRIP_NAME))));
                trip.setCreatedAt(c.getString(c.getColumnIndex(KEY_CREATED_AT)));
                trips.add(trip);
            }
            while (c.moveToNext());
        }
        c.close();

        return trips;
    }

    /**
     * Only the name changes, in the row matched on the trip's ID. Returns the count of rows
     * updated.
     */
    public int updateTrip(TripClass trip) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TRIP_NAME, trip.getTripName());

        return db.update(TABLE_TRIP, values, KEY_ID + " =? ",
                new String[] { String.valueOf(trip.getID()) });
    }

    /**
     * When the flag is set, the trip's posts are found by its name and each one is removed with
     * deletePost, which also drops its link rows. This must happen before the trip row is deleted,
     * because the lookup joins on that row. Without the flag, the posts and their link rows stay.
     */
    public void deleteTrip(TripClass trip, boolean should_delete_all_trip_post) {
        SQLiteDatabase db = this.getWritableDatabase();

        if (should_delete_all_trip_post) {
            List<PostClass> allTripPosts = getAllPostsByTrip(trip.getTripName());

            for (PostClass post : allTripPosts) {
                deletePost(post.getPOST_ID());
            }
        }

        db.delete(TABLE_TRIP, KEY_ID + " =?", new String[]{String.valueOf(trip.getID())});
    }


    /**
     * Duplicates are not checked. Calling this twice for the same pair adds two rows, and the post
     * then appears twice in getAllPostsByTrip. Returns the link row's id.
     */
    public long addTripPost(long trip_id, long post_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_POST_ID, post_id);
        values.put(KEY_TRIP_ID, trip_id);
        values.put(KEY_CREATED_AT, getDateTime());

        long id = db.insert(TABLE_TRIP_POST, null, values);

        return id;
    }



    /**
     * Returns the name of the trip with this id, or the fixed app title when no row matches. Here
     * the id is bound as an argument instead of appended to the SQL.
     */
    public String getSelectedTripName(int id) {
        String trip_name;

        SQLiteDatabase db = getReadableDatabase();
        String[] columns = {KEY_ID, KEY_TRIP_NAME};
        String selection = "id=?";
        String[] selectionArgs = {String.valueOf(id)};

        Cursor cursor = db.query(TABLE_TRIP, columns, selection, selectionArgs, null, null, null);

        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            trip_name = cursor.getString(cursor.getColumnIndex(KEY_TRIP_NAME));

        }else{
            trip_name="MyTravelDiaries";
        }
        cursor.close();


        return trip_name;
    }

    /**
     * Formats the current local time as year-month-day hour:minute:second on a 24-hour clock. With
     * zero-padded fields, this text sorts in time order.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }
}
