/*
 * Binds PostRowItem objects to rows of the post_list_row layout in a ListView, each showing an
 * image, a title and a description. A reused row carries a ViewHolder in its tag, so the three
 * child views are looked up only once per inflated row.
 */
package jayden.mytraveldiaries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class PostAdapter extends ArrayAdapter<PostRowItem> {

    Context context;

    public PostAdapter(Context context, int resourceId,
                          List<PostRowItem> items) {
        super(context, resourceId, items);
        this.context = context;
    }

    /**
     * Caches the three child views of one row so that reused rows skip findViewById.
     */
    public class ViewHolder {
        ImageView image;
        TextView title;
        TextView description;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        PostRowItem rowItem = getItem(position);

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled convertView already carries its holder. Only a new row is inflated and
        // tagged.
        if (convertView == null) {
            // Inflated without a parent, so layout params declared on the row's root are not
            // applied.
            convertView = mInflater.inflate(R.layout.post_list_row, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.post_list_image);
            holder.title = (TextView) convertView.findViewById(R.id.post_list_title);
            holder.description  = (TextView) convertView.findViewById(R.id.post_list_description);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // A null bitmap leaves the ImageView empty.
        holder.image.setImageBitmap(rowItem.getImage());
        holder.title.setText(rowItem.getTitle());
        holder.description.setText(rowItem.getDescription());

        return convertView;
    }
}
