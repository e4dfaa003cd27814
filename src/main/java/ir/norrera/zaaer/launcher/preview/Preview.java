/*
 * Shows a six-page introduction in a ViewPager and keeps a bottom bar in step with it. The pager
 * starts on its last index, and the bar's arrow steps the index down, so the pages are walked from
 * index 5 toward 0. Every page change calls initBottomOptions, which clears the bar and builds the
 * arrow, the row of indicators and a balancing space again from scratch.
 */
package ir.norrera.zaaer.launcher.preview;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.norrera.zaaer.launcher.R;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;

public class Preview extends SimplePage {

	/**
	 * Count of pages; the indicator loop, the starting index and PreviewFragmentSimple's index
	 * arithmetic all derive from it.
	 */
	public final static int PAGE_NUMBER = 6;

	private ViewPager pager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_activity);
		initGUI();
	}

	private void initGUI() {
		// Draws the bar for the starting page before pager is assigned; the arrow's handler checks
		// pager for null, and indicator clicks can only come after this method has finished.
		initBottomOptions(PAGE_NUMBER - 1);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PreviewPager(getSupportFragmentManager()));
		pager.addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				initBottomOptions(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		// Jumps without animation to index 5, which matches the bar drawn above.
		pager.setCurrentItem(PAGE_NUMBER - 1, false);
	}

	private void initBottomOptions(int select) {
		LinearLayout layout = (LinearLayout) findViewById(R.id.bottom_options);
		layout.removeAllViews();
		
		int layoutSize = Helper.DTP(60);
		
		ImageView next = GUI.createImageView(0, layoutSize, layoutSize, (int) ((int) layoutSize / 4.2));
		// On index 0 the arrow stays blank and has no listener, but it is still added so the
		// indicators keep their place.
		if(select != 0) {
			next.setImageResource(R.drawable.icon_next);
			GUI.addDarkClickAnimation(next);
			next.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(pager != null) {
						pager.setCurrentItem(Math.max(0, pager.getCurrentItem() - 1));
					}
				}
			});
		}
		layout.addView(next);

		// The center takes the screen width minus the arrow and the trailing space, each
		// layoutSize wide.
		LinearLayout center = GUI.createHLayout(Device.getScreenWidth() - layoutSize * 2, layoutSize);
		layout.addView(center);

		for(int i = 0; i < PAGE_NUMBER; i++) {
			int size = Helper.DTP(20);
			ImageView indicator = GUI.createImageView((i == select) ? R.drawable.indicator_on : R.drawable.indicator_off, size, size, size / 4);
			GUI.addDarkClickAnimation(indicator);
			center.addView(indicator);
			final int finalI = i;
			
			indicator.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(finalI);
				}
			});
		}

		// An empty cell the size of the arrow keeps the indicator row centered.
		layout.addView(GUI.createSpace(layoutSize, layoutSize));
		
	}

}
