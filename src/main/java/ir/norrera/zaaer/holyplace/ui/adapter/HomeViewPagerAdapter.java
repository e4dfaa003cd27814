/*
 * Deprecated pager adapter that shows one image page per Picture, looking the image up by name in
 * this package through ImageUtil and halving its size before display. instantiateItem inflates
 * home_viewpager_item, adds it to the ViewPager and returns the view itself as the page key, which
 * isViewFromObject and destroyItem rely on. Because both cast that key to FrameLayout, the item
 * layout's root must be a FrameLayout.
 */
package ir.norrera.zaaer.holyplace.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ir.norrera.commons.util.ImageUtil;
import ir.norrera.zaaer.holyplace.R;
import ir.norrera.zaaer.holyplace.model.gallery.Picture;

import java.util.List;

@Deprecated
public class HomeViewPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Picture> pictures;

    public HomeViewPagerAdapter(Context context, List<Picture> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast throws ClassCastException if a page key is not a FrameLayout; otherwise this is
        // an identity check.
        return view == ((FrameLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.home_viewpager_item, container, false);

        // The holder is not attached to the view; it only holds the ImageView during this call.
        ViewHolder holder = new ViewHolder();

        holder.imageView = (ImageView) itemView.findViewById(R.id.imageView);
        // The container must be a ViewPager, since it is cast to one below.
        Drawable d = resize(ImageUtil.getInstance().getDrawableByName(context, pictures.get(position).getPath(), context.getPackageName()));
        holder.imageView.setImageDrawable(d);

        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((FrameLayout) object);
    }

    private Drawable resize(Drawable drawable) {
        Bitmap b = ((BitmapDrawable) drawable).getBitmap();
        // Integer halving with no filtering, e.g. 800x600 becomes 400x300; a 1-pixel side becomes
        // 0, which createScaledBitmap rejects with IllegalArgumentException. The drawable must be
        // a BitmapDrawable for the cast above.
        Bitmap bitmapResized = Bitmap.createScaledBitmap(b, b.getWidth() / 2, b.getHeight() / 2, false);
        return new BitmapDrawable(context.getResources(), bitmapResized);
    }

    static class ViewHolder {
        ImageView imageView;
    }
}
