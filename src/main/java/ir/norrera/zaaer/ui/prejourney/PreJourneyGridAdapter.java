/*
 * Binds pre-journey items to grid cells, each showing the item's title and an icon decoded from
 * the app's assets. Cells are recycled through a ViewHolder stored in the view's tag. View lookups
 * and font setup therefore happen only when a cell is first inflated, while the text and icon are
 * reset on every bind.
 */
package ir.norrera.zaaer.ui.prejourney;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.model.prejourney.PreJourneyItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PreJourneyGridAdapter extends ArrayAdapter {

    private Context context;
    private int layoutResourceId;
    private List<PreJourneyItem> preJourneyList;

    public PreJourneyGridAdapter(Context context, int layoutResourceId, List<PreJourneyItem> preJourneyList) {
        super(context, layoutResourceId, preJourneyList);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.preJourneyList = preJourneyList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        if (row == null) {
            // The context must be an Activity, because the inflater is taken from it through a
            // cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Inflated against the parent without attaching, so the grid's layout parameters apply
            // and the grid adds the view itself.
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) row.findViewById(R.id.preJourneyGridItemTextView);
            holder.imageView = (ImageView) row.findViewById(R.id.preJourneyGridItemImageView);

            // Set only at first inflation; recycled cells keep the font already applied.
            FontUtil.getInstance().setSmallFont(false, holder.titleTextView);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        PreJourneyItem preJourneyItem = preJourneyList.get(position);
        holder.titleTextView.setText(preJourneyItem.getTitle());
        InputStream iconStream = null;
        try {
            // The value of getIconUri is read as a path inside the assets folder, and the icon is
            // decoded again on every bind.
            iconStream = context.getAssets().open(preJourneyItem.getIconUri());
            holder.imageView.setImageDrawable(Drawable.createFromStream(iconStream, null));
        } catch (IOException e) {
            // On an IOException the image view keeps whatever drawable it already had.
            e.printStackTrace();
        } finally {
            // The stream is closed on both success and failure; a null stream means open itself
            // failed.
            if (iconStream != null) {
                try {
                    iconStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return row;
    }

    /**
     * Holds the two child views found at inflation, so recycled cells skip findViewById.
     */
    static class ViewHolder {
        TextView titleTextView;
        ImageView imageView;
    }

}
