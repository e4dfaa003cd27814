/*
 * Full-screen pager over the pictures of one holy city that opens on the picture last viewed for
 * that city and remembers the current picture when the user goes back. onCreate reads the city
 * position from the intent and the saved picture path from SharedPreferences. setImageView loads
 * the city's pictures and positions the pager. updateGallery writes the shown picture's path back
 * on back press.
 */
package ir.norrera.zaaer.holyplace.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.ui.simple.basic.SimplePage;
import ir.norrera.zaaer.holyplace.R;
import ir.norrera.zaaer.holyplace.model.gallery.Picture;
import ir.norrera.zaaer.holyplace.model.gallery.PictureMgr;
import ir.norrera.zaaer.holyplace.model.holycity.HolyCity;
import ir.norrera.zaaer.holyplace.model.holycity.HolyCityMgr;
import ir.norrera.zaaer.holyplace.ui.adapter.PictureViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HolyCityPictureActivity extends BaseActivity {

	private List<Picture> pictures = null;
	private ViewPager viewPager;

	private int selectedPicPos;
	private int cityPosition;
	private String selectedPath;
	public SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.photo_activity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
		setSupportActionBar(toolbar);
		TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarTitle);
		toolbarTitle.setText("");
		FontUtil.getInstance().setMediumFont(true, toolbarTitle);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}

		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}

		sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		Bundle bundle = getIntent().getExtras();
		cityPosition = bundle.getInt("cityPosition");
		selectedPath = null;
		try {
			// Reads the path stored per city under the cityPosition key by updateGallery on an
			// earlier visit.
			selectedPath = sharedPreferences.getString("" + cityPosition, "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		initCustomUi();
	}

	protected void initCustomUi() {
		setImageView();
	}

	@Override
	protected void onStart() {
		SimplePage.startActivityNotify();
		super.onStart();
	}

	@Override
	protected void onStop() {
		SimplePage.stopActivityNotify();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void setImageView() {

		List<HolyCity> holyCities = getHolyCities();
		// City positions count from the end of the city list, matching the reversed tab order;
		// e.g. with 5 cities, position 0 selects index 4.
		HolyCity holyCity = holyCities.get(holyCities.size() - 1 - cityPosition);
		pictures = getPictures(holyCity);
		int counter = 0;
		// Linear search for the saved path; on no match selectedPicPos keeps 0 and the pager opens
		// on the first picture.
		for (Picture picture : pictures) {
			if (picture.getPath().equals(selectedPath)) {
				selectedPicPos = counter;
				break;
			}
			counter++;
		}

		viewPager = (ViewPager) findViewById(R.id.pager);
		PictureViewPagerAdapter mCustomPagerAdapter = new PictureViewPagerAdapter(this, pictures);
		viewPager.setAdapter(mCustomPagerAdapter);
		viewPager.setCurrentItem(selectedPicPos);
	}

	@Override
	public void onBackPressed() {
		updateGallery();
		super.onBackPressed();
	}

	private void updateGallery() {
		// The guard keeps an empty picture list, e.g. after getPictures caught an exception, from
		// indexing position 0.
		if (pictures.isEmpty()) {
			return;
		}
		// Saves the page on screen, not the one opened with, so returning to this city resumes
		// where the user left off.
		int posititon = viewPager.getCurrentItem();
		String path = pictures.get(posititon).getPath();
		String id = "";
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(id + cityPosition, path);
		editor.apply();
	}

	private List<HolyCity> getHolyCities() {
		return HolyCityMgr.getInstance().getHolyCities(this);
	}

	private List<Picture> getPictures(HolyCity holyCity) {
		List<Picture> pictures = new ArrayList<Picture>();
		try {
			pictures = PictureMgr.getInstance().getCityPictures(holyCity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pictures;
	}

}
