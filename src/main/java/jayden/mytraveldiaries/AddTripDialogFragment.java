/*
 * Shows a dialog with one text field and, on OK, saves a new trip under the typed name, appends it
 * to Global.TripList, sets up the navigation drawer again and swaps the container's content for a
 * new TripListFragment. These steps run in that order inside one try block. If any step fails, the
 * remaining steps are skipped and the exception text appears in a long toast. A trip already
 * inserted stays in the database. CANCEL only closes the dialog.
 */
package jayden.mytraveldiaries;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;
import android.widget.Toast;

public class AddTripDialogFragment extends DialogFragment {

    Context context = getActivity();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){

        AlertDialog.Builder addTripDialog = new AlertDialog.Builder(getActivity());
        addTripDialog.setTitle("Add a new trip");

        // Declared final so the OK listener can read the field's text when the button is clicked.
        final EditText input= new EditText(getActivity());
        addTripDialog.setView(input);
        addTripDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // An empty name is not rejected, so a trip with an empty name is saved and listed.
                String value = input.getText().toString();
                try {
                    TripClass trip = new TripClass();
                    trip.setTripName(value);

                    // The helper is created from the application context when MainActivity has not
                    // set it, so the insert below always has one to use.
                    if(Global.databaseOperations ==null)
                        Global.databaseOperations = new DatabaseOperations(getActivity().getApplicationContext());

                   // The insert runs before the list add, so if the insert throws, the trip is
                   // neither saved nor listed.
                   Global.databaseOperations.addTrip(trip);
                   Global.TripList.add(trip);

                    // The drawer fragment is looked up again and its setup is run once more after
                    // the new trip exists.
                    Global.navigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
                    Global.navigationDrawerFragment.setup(R.id.fragment_drawer, (DrawerLayout) getActivity().findViewById(R.id.drawer), Global.mToolbar);

                    Global.fragmentManager.beginTransaction().replace(R.id.container, new TripListFragment()).commit();


                }catch(Exception ex){
                    Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

        addTripDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });


        return addTripDialog.create();
    }
}
