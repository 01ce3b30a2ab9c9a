/*
 * Loads every trip from the database into Global.TripList each time its view is created, shows
 * their names, and on a click makes the tapped trip Global.Trip, sets the activity title and
 * replaces the container with the post list. The names and Global.TripList are built in the same
 * order, so a row position indexes straight into Global.TripList.
 */
package jayden.mytraveldiaries;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored trips. A click on one makes it the current trip and shows its posts.
 */
public class TripListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_triplist, container, false);

        // Reloading here means a trip added from the dialog appears once the fragment is created
        // again.
        Global.TripList = Global.databaseOperations.getTrips();
        List<String> tripNames = new ArrayList<String>();
        for (TripClass trip : Global.TripList)
            tripNames.add(trip.getTripName());

        ListView listView = (ListView) rootView.findViewById(R.id.trip_list);
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, tripNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With Rome and Oslo stored in that order, position 1 selects Oslo.
                Global.Trip = Global.TripList.get(position);
                // The title is read back by id; DatabaseOperationsTest shows an id with no row
                // yields "MyTravelDiaries" instead.
                getActivity().setTitle(Global.databaseOperations.getSelectedTripName(Global.Trip.getID()));
                Global.fragmentManager.beginTransaction().replace(R.id.container, new PostListFragment()).commit();
            }
        });

        return rootView;
    }
}
