/*
 * Feeds a pager one ImageView per drawable id; each page is built on demand and removed when the
 * pager discards it.
 */
package ir.norrera.commons.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One full-page image per drawable resource id, in the given order.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private final Context context;
	private final int[] imageIds;

	public ViewPagerAdapter(Context context, int[] imageIds) {
		this.context = context;
		this.imageIds = imageIds;
	}

	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageResource(imageIds[position]);
		container.addView(imageView);
		// The view itself is the page's key object, which is why isViewFromObject compares by
		// identity and destroyItem casts it back to a View.
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
