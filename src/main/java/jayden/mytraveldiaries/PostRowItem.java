package jayden.mytraveldiaries;

import android.graphics.Bitmap;

/**
 * One row of the post list: the post's picture, or null, its title and its body.
 */
public class PostRowItem {
    private Bitmap imageId;
    private String title;
    private String description;

    public PostRowItem(Bitmap imageId, String title, String description) {
        this.imageId = imageId;
        this.title = title;
        this.description = description;
    }

    public Bitmap getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
