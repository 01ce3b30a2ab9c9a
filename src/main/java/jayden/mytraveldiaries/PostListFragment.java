/*
 * Lists the posts of the current trip, Global.Trip. Each onResume reloads the posts from the
 * database by trip name and builds one PostRowItem per post, with the image decoded from its
 * stored path. It then sets a new PostAdapter on the list view and registers the list for a
 * context menu. Deleting from that menu removes the post and its links, then reloads and rebinds
 * the list the same way. postList and cardList must keep the same order, because a position from
 * the shown rows picks the post in postList.
 */
package jayden.mytraveldiaries;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostListFragment extends Fragment {
    PostClass post;
    /**
     * Posts from the last load, in the order their rows are shown.
     */
    List<PostClass> postList = new ArrayList();
    PostRowItem postItem;
    List<PostRowItem> cardList = new ArrayList();
    View rootView;
    ListView listView;

    public PostListFragment(){}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

         // Kept in a field because updatePostList later finds the ListView inside it.
         rootView = inflater.inflate(R.layout.fragment_postlist_list, container, false);

        return rootView;
    }

    @Override
    public void onResume (){
        super.onResume();
        // Runs on every return to this fragment, so posts added elsewhere appear.
        getPostList();
        updatePostList();
    }

    public void getPostList(){

        try{
            if(Global.databaseOperations==null)
                Global.databaseOperations = new DatabaseOperations(getActivity().getApplicationContext());

            postList = new ArrayList();
            postList = Global.databaseOperations.getAllPostsByTrip(Global.Trip.getTripName());

            // Cleared before refilling so a reload does not append duplicates. The same list
            // object is reused.
            cardList.clear();
            for(PostClass post : postList){
                cardList.add(new PostRowItem(loadPicture(post.getPOST_IMAGE_PATH()), post.getPOST_TITLE(), post.getPOST_BODY()));
            }
        }catch(Exception ex){
            // If an exception occurs, cardList is left empty or only partly filled, and a toast
            // tells of the error.
            Log.e("Error",ex.toString());
            Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_LONG).show();
        }


    }

    public void updatePostList(){

        // A new adapter is built on each call, so the list shows whatever cardList holds now.
        listView = (ListView) rootView.findViewById(R.id.post_list);

        PostAdapter adapter = new PostAdapter(getActivity().getApplicationContext(), R.layout.post_list_row, cardList);

        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        registerForContextMenu(listView);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Only the post list gets the crud menu.
        if (v.getId() == R.id.post_list) {
            getActivity().getMenuInflater().inflate(R.menu.crud, menu);

        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info =
                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch(item.getItemId()) {
            case R.id.delete:
                Global.databaseOperations.deletePost(postList.get(info.position).getPOST_ID());
                // After the delete, both lists are rebuilt from the database and a new adapter is
                // set, so the deleted row disappears.
                getPostList();
                updatePostList();
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Decodes the file at imagePath into a Bitmap. Returns null when the file does not exist or
     * cannot be decoded, which leaves the row's image empty.
     */
    public Bitmap loadPicture(String imagePath){

        Bitmap bitmap=null;
        File imgFile = new  File(imagePath);

        if(imgFile.exists()){


            bitmap= BitmapFactory.decodeFile(imgFile.getAbsolutePath());


        }

        return bitmap;
    }
}
