/*
 * Hosts the trip list and the navigation drawer, and acts as the drawer's callback. onCreate
 * resets Global and stores the database helper and fragment manager there. It then inflates the
 * layout, installs the toolbar, shows TripListFragment in the container and sets up the drawer.
 * The button handlers open the add-trip dialog or swap in AddPostFragment. Drawer item 0 returns
 * to the trip list and item 1 closes the activity.
 */
package jayden.mytraveldiaries;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class MainActivity extends ActionBarActivity implements NavigationDrawerCallbacks {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // resets the shared static state
        new Global();
        // Stored before the layout is inflated, so fragments created from it can already use the
        // helper.
        Global.databaseOperations = new DatabaseOperations(this);
        Global.fragmentManager = getFragmentManager();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Global.mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(Global.mToolbar);

        Global.navigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        Global.fragmentManager.beginTransaction().replace(R.id.container, new TripListFragment()).commit();
        // commit is asynchronous, so TripListFragment is attached after this setup call rather
        // than before it.
        Global.navigationDrawerFragment.setup(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer), Global.mToolbar);
        setTitle(R.string.app_name);

    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {

        // Positions other than 0 and 1 do nothing.
        switch (position){

            case 0:
                Global.fragmentManager.beginTransaction().replace(R.id.container, new TripListFragment()).commit();
                setTitle(R.string.app_name);
               break;
            case 1:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed(){
        // Back first closes an open drawer. The activity handles back only when the drawer is
        // already closed.
        if(Global.navigationDrawerFragment.isDrawerOpen())
            Global.navigationDrawerFragment.closeDrawer();
        else
           super.onBackPressed();
    }

    /**
     * Both handlers take a View, the signature that android:onClick handlers in layouts need.
     */
    public void btnAddNewTrip_onclick(View view){

        DialogFragment myFragment = new AddTripDialogFragment();
             myFragment.show(getFragmentManager(), "AddTrip");
    }



    public void btnAddNewPost_onclick(View view){
        // The post screen replaces the container's content without being added to the back stack,
        // so back does not return to the list.
        Global.fragmentManager.beginTransaction().replace(R.id.container, new AddPostFragment()).commit();
    }

}
