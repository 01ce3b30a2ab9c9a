/*
 * Lets the drawer report the position of a chosen item to its host.
 */
package jayden.mytraveldiaries;

public interface NavigationDrawerCallbacks {
    void onNavigationDrawerItemSelected(int position);
}
