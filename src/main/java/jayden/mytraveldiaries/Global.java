/*
 * Holds app-wide state in static fields that the activity and fragments share: the fragment
 * manager, drawer, toolbar, database helper, the current trip and the loaded lists.
 */
package jayden.mytraveldiaries;

import android.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class Global {
    public static FragmentManager fragmentManager;
    public static NavigationDrawerFragment navigationDrawerFragment;
    public static Toolbar mToolbar;
    public static List<TripClass> TripList;
    public static List PostList;
    public static TripClass Trip;
    public static DatabaseOperations databaseOperations;
    public static String imagePath;

    /**
     * Each construction replaces the two lists and the current trip with new empty objects. The
     * other fields keep their values.
     */
    public Global(){
        TripList =  new ArrayList<TripClass>();
        PostList =  new ArrayList();
        Trip = new TripClass();
    }
}
