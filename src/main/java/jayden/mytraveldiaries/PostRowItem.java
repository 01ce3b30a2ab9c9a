/*
 * Holds one post-list row's bitmap, title and body text. The constructor sets them once, and
 * afterwards they are only read.
 */
package jayden.mytraveldiaries;

import android.graphics.Bitmap;

/**
 * One row of the post list: the post's picture, or null, its title and its body.
 */
public class PostRowItem {
    private Bitmap image;
    private String title;
    private String description;

    public PostRowItem(Bitmap image, String title, String description) {
        this.image = image;
        this.title = title;
        this.description = description;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
