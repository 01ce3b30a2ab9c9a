/*
 * Builds the new-post form for the current trip. onCreateView clears Global.imagePath and wires
 * the photo and save buttons. onActivityResult writes the camera's thumbnail to a PNG and records
 * its path in Global.imagePath. savePost reads the fields, stamps the current date and time,
 * stores the post under Global.Trip and swaps the container back to the post list.
 * Global.imagePath is the state the camera result and the save share, so a photo belongs to the
 * post only if it arrives before the save button is pressed.
 */
package jayden.mytraveldiaries;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Form for a new post of Global.Trip, with an optional photo from the camera app.
 */
public class AddPostFragment extends Fragment {
    /**
     * Request code checked in onActivityResult, so results of other requests started from this
     * fragment are ignored.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;

    EditText txtTitle;
    EditText txtBody;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_post, container, false);
        // A post saved without a photo has no picture, not the one of the post before.
        Global.imagePath = "";

        txtTitle = (EditText) rootView.findViewById(R.id.post_title);
        txtBody = (EditText) rootView.findViewById(R.id.post_body);
        rootView.findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The intent names no output file, so the camera app hands back only a small
                // bitmap in the "data" extra, which onActivityResult reads.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
            }
        });
        rootView.findViewById(R.id.btn_save_post).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                savePost();
            }
        });
        return rootView;
    }

    /**
     * Saves the camera's thumbnail in the app's files folder and keeps its path in Global.imagePath.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_IMAGE_CAPTURE || resultCode != Activity.RESULT_OK || data == null)
            return;
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        // The millisecond timestamp gives each capture its own file name, so a later photo does
        // not overwrite the picture of an earlier post.
        File imageFile = new File(getActivity().getFilesDir(), "post_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The path is set only after compress has written the file, so a failed write leaves
            // the earlier value, which is empty on a fresh form.
            Global.imagePath = imageFile.getAbsolutePath();
        } catch (IOException ex) {
            Log.e("Error", ex.toString());
        }
    }

    public void savePost() {
        Date now = new Date();
        PostClass post = new PostClass();
        post.setPOST_TITLE(txtTitle.getText().toString());
        post.setPOST_BODY(txtBody.getText().toString());
        // Date and time are both formatted from the same Date, so the two fields describe one
        // instant even across a midnight change.
        post.setPOST_DATE(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now));
        post.setPOST_TIME(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(now));
        post.setPOST_IMAGE_PATH(Global.imagePath);

        // Relies on Global.Trip already being set, which a trip-list click does before the post
        // list and this form can be reached.
        Global.databaseOperations.addPost(post, Global.Trip.getID());
        // No back-stack entry is added, so Back does not return to the filled-in form.
        Global.fragmentManager.beginTransaction().replace(R.id.container, new PostListFragment()).commit();
    }
}
