/*
 * Shows a two-row list in the navigation drawer and passes the tapped row's position to the host
 * activity after starting to close the drawer. onAttach takes the activity as
 * NavigationDrawerCallbacks, so the host must implement that interface or the cast throws
 * ClassCastException. The activity must then call setup to hand over the DrawerLayout and toolbar.
 * Until it does, isDrawerOpen reports false and closeDrawer does nothing.
 */
package jayden.mytraveldiaries;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Drawer with two rows, the trip list and exit, whose positions go to the activity's
 * NavigationDrawerCallbacks.
 */
public class NavigationDrawerFragment extends Fragment {
    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    /**
     * The drawer's own view inside the DrawerLayout, looked up by the id given to setup; opening
     * and closing act on this view.
     */
    private View mFragmentContainerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView drawerList = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // Row 0 is the trip list and row 1 exit, as MainActivity.onNavigationDrawerItemSelected reads them.
        drawerList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                new String[]{getString(R.string.drawer_trips), getString(R.string.drawer_exit)}));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The close starts before the callback runs, so the drawer is already going away
                // when the content is swapped or the activity finishes.
                closeDrawer();
                mCallbacks.onNavigationDrawerItemSelected(position);
            }
        });
        return drawerList;
    }

    /**
     * Joins the toolbar's button to the drawer. A later call replaces the toggle of the one before.
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        // Listening to the drawer lets the toggle move the toolbar icon along with the drawer's
        // slide.
        mDrawerLayout.setDrawerListener(drawerToggle);
        // Makes the toolbar icon match the drawer's current open or closed state at once rather
        // than after the first slide.
        drawerToggle.syncState();
    }

    public boolean isDrawerOpen() {
        // The null check covers calls made before setup has run.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void closeDrawer() {
        if (mDrawerLayout != null)
            mDrawerLayout.closeDrawer(mFragmentContainerView);
    }
}
