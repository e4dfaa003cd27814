/*
 * Pager adapter for a gallery of Picture items, one page each with title, author and an image
 * loaded from a file path through FileManager. The screen size is read once in the constructor, so
 * pages keep the width captured then even after a rotation. Each page is keyed by its own view,
 * which isViewFromObject compares by identity and destroyItem removes after casting to
 * FrameLayout, so the viewpager_item root must be a FrameLayout.
 */
package ir.norrera.zaaer.holyplace.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.api.file.FileManager;
import ir.norrera.zaaer.holyplace.R;
import ir.norrera.zaaer.holyplace.model.gallery.Picture;

import java.util.List;

/**
 * Pages with a title, an author and an image stretched to a screenWidth square. Pictures whose
 * image cannot be loaded are shown without an image.
 */
public class PictureViewPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Picture> pictures;

    private final int screenHeight;
    private final int screenWidth;

    public PictureViewPagerAdapter(Context context, List<Picture> pictures) {
        this.context = context;
        this.pictures = pictures;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.viewpager_item, container, false);

        ViewHolder holder = new ViewHolder();

        holder.titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        // The author text goes into the view with id commentTextView.
        holder.authorTextView = (TextView) itemView.findViewById(R.id.commentTextView);

        holder.titleTextView.setText(pictures.get(position).getTitle());
        holder.authorTextView.setText(pictures.get(position).getAuthor());

        FontUtil.getInstance().setMediumFont(true, holder.titleTextView);
        FontUtil.getInstance().setSmallFont(false, holder.authorTextView);

        holder.imageView = (ImageView) itemView.findViewById(R.id.imageView);

        Bitmap bitmap = null;
        Bitmap scaledBitmap = null;
        try {
            // If FileManager returns a drawable that is not a BitmapDrawable, the cast throws, the
            // catch below runs and bitmap stays null, so the page gets no image.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) FileManager.getImageDrawable(context, pictures.get(position).getPath());
            bitmap = bitmapDrawable == null ? null : bitmapDrawable.getBitmap();
            // Aspect ratio is not kept: on a screen 1080 pixels wide, a 1200x800 image becomes
            // 1080x1080, with filtering on.
            scaledBitmap = bitmap == null ? null : Bitmap.createScaledBitmap
                    (bitmap, screenWidth, screenWidth, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A picture whose image cannot be loaded keeps its page, shown without an image. If only
        // scaling failed, bitmap is non-null and an empty page is added.
        if(bitmap != null)
            holder.imageView.setImageBitmap(scaledBitmap);
        // The page is added whether or not an image was set, so getCount and the visible pages
        // always match.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Throws ClassCastException if the page root is not a FrameLayout.
        container.removeView((FrameLayout) object);
    }

    static class ViewHolder {
        ImageView imageView;
        TextView titleTextView;
        TextView authorTextView;
    }
}
