/*
 * Shows a gallery's pictures in a swipeable pager and remembers the last picture viewed. onCreate
 * loads the gallery record by the "galleryID" extra. initCustomUi builds the header and the pager,
 * starting at the gallery's saved selected image. A back press writes the pager's current position
 * into the gallery and saves it through GalleryMgr before the activity closes.
 */
package ir.norrera.zaaer.ui.holyplaces;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.db.databasehelper.HolyPlacesDatabaseHelper;
import ir.norrera.zaaer.model.gallery.Gallery;
import ir.norrera.zaaer.model.gallery.GalleryMgr;
import ir.norrera.zaaer.model.gallery.Picture;
import ir.norrera.zaaer.model.gallery.PictureMgr;
import ir.norrera.zaaer.social.view.social.map.ZaaerHeaderFragment;
import ir.norrera.zaaer.ui.holyplaces.adapter.PictureViewPagerAdapter;

import java.sql.SQLException;
import java.util.List;

public class HolyCityPictureActivity extends BaseActivity {
	private ViewPager viewPager;
	private Gallery gallery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_activity);

		String galleryID = getIntent().getExtras().getString("galleryID");
		// This placeholder holds only the ID, and it stays in place if the query below throws.
		gallery = new Gallery();
		gallery.setId(galleryID);

		try {
			gallery = HolyPlacesDatabaseHelper.getInstance().getGalleryDao().queryForId(galleryID);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		initUI();

	}

	@Override
	protected void initCustomUi() {
		initHeaderFragment();
		// The header is built first, then the pager.
		setImageViewr();
	}

	@Override
	protected void initHeaderFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();

		headerFragment = new ZaaerHeaderFragment();
		((ZaaerHeaderFragment) headerFragment).setUIItems(R.drawable.menu_icon, getResources().getColor(R.color.dark_blue),
				getResources().getColor(R.color.black), "", View.GONE, View.VISIBLE, View.GONE, View.GONE,
				menuOnClick, downloadOnClick);
		fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
		fragmentTransaction.commit();
	}

	private View.OnClickListener menuOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

		}
	};
	private View.OnClickListener downloadOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

		}
	};

	public void setImageViewr() {

		viewPager = (ViewPager) findViewById(R.id.pager);
		PictureViewPagerAdapter adapter = new PictureViewPagerAdapter(this, getPictures());
		viewPager.setAdapter(adapter);
		// Reopens the gallery at the picture index saved on the last back press.
		viewPager.setCurrentItem(gallery.getSelectedImage());
	}

	private List<Picture> getPictures() {
		// Stays null if the query throws, and that null is what the pager adapter receives.
		List<Picture> pictures = null;
		try {
			pictures = PictureMgr.getInstance().getPictures(gallery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pictures;
	}

	@Override
	public void onBackPressed() {
		// The position is saved before super.onBackPressed closes the activity.
		updateGallery();
		super.onBackPressed();
	}

	private void updateGallery() {
		// This is a zero-based pager index, the same meaning that setCurrentItem reads at startup.
		int position = viewPager.getCurrentItem();
		gallery.setSelectedImage(position);
		try {
			GalleryMgr.getInstance().updateGallery(gallery);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

}
