/*
 * Screen with five swipeable tabs of media categories that opens on the tab whose list holds the
 * entry at PlayerConstants.SONG_NUMBER in the voice list. A ViewPager holds the fragments and a
 * SmartTabLayout shows the titles. The page-change listener recolors the previous and new tab
 * titles, using lastSelectedTab as shared state. A header fragment is built with a fixed title and
 * fixed button visibilities. Leaving the screen stops playback unless media is playing or loading.
 */
package ir.norrera.zaaer.ui.treasure;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ir.norrera.audioplayer.util.PlayerConstants;
import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.logic.multimedia.MediaManager;
import ir.norrera.zaaer.model.treasure.Multimedia;
import ir.norrera.zaaer.social.view.social.map.ZaaerHeaderFragment;
import ir.norrera.zaaer.ui.treasure.pagefragment.DoaFragment;
import ir.norrera.zaaer.ui.treasure.pagefragment.MomenaneFragment;
import ir.norrera.zaaer.ui.treasure.pagefragment.NavaFragment;
import ir.norrera.zaaer.ui.treasure.pagefragment.RowzeFragment;
import ir.norrera.zaaer.ui.treasure.pagefragment.SokhanraniFragment;

public class TreasureActivity extends BaseActivity{
	
	
	ViewPager viewPager;
	SmartTabLayout viewPagerTab;
	/**
	 * Index of the tab whose title is currently white; the page listener reads and updates it to
	 * know which title to gray out.
	 */
	private int lastSelectedTab=4;
	
	
	private View.OnClickListener menuOnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			
		}
	};
	
	private View.OnClickListener downloadOnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.treasure_activity);
		initUI();
		
	}
	
	

	
	@Override
	public void initCustomUi() {
		
		// Tab order fixes the indexes used below: 0 momen, 1 nava, 2 rowze, 3 doa, 4 speech.
		FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter
				(getSupportFragmentManager(),FragmentPagerItems.with(this)		    		   
										                  .add(R.string.momen, MomenaneFragment.class).add(R.string.nava,NavaFragment.class).add(R.string.rowze, RowzeFragment.class)
										                  .add(R.string.doa, DoaFragment.class).add(R.string.speech, SokhanraniFragment.class).create());

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(adapter);
		viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
		viewPagerTab.setViewPager(viewPager);
		
		
		try
		{
			// Any failure here, such as SONG_NUMBER falling outside the voice list, goes to the
			// catch and opens the speech tab.
			Multimedia multimedia = MediaManager.getInstance().getVoiceList().get(PlayerConstants.SONG_NUMBER);
			// Lists are checked from speech down to nava and the first match wins, so an item in
			// both the speech and doa lists opens tab 4; an item in none of them opens tab 0.
			if(MediaManager.getInstance().getSokhanraniList().contains(multimedia))
			{
				viewPager.setCurrentItem(4);
				lastSelectedTab=4;
				
			}else if(MediaManager.getInstance().getDoaList().contains(multimedia))
			{
				viewPager.setCurrentItem(3);
				lastSelectedTab=3;
			}
			else if(MediaManager.getInstance().getRowzeList().contains(multimedia))
			{
				viewPager.setCurrentItem(2);
				lastSelectedTab=2;
			}
			else if(MediaManager.getInstance().getNavaList().contains(multimedia))
			{
				viewPager.setCurrentItem(1);
				lastSelectedTab=1;
			}
			else
			{
				viewPager.setCurrentItem(0);
				lastSelectedTab=0;
			}
		}catch(Exception e)
		{
			viewPager.setCurrentItem(4);
			lastSelectedTab=4;
		}
		
			
				
		((TextView)viewPagerTab.getTabAt(lastSelectedTab)).setTextColor(getResources().getColor(R.color.white));
		
		// The bound of 5 must match the five tabs added to the adapter above.
		for(int i=0;i<5; i++)
		{
			FontUtil.getInstance().setLargeFont(false, ((TextView)viewPagerTab.getTabAt(i)));
		}
		
		viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
				         ((TextView)viewPagerTab.getTabAt(lastSelectedTab)).setTextColor(getResources().getColor(R.color.gray_zaeer));
				         ((TextView)viewPagerTab.getTabAt(position)).setTextColor(getResources().getColor(R.color.white));
				         
				         // Storing the position after recoloring lets the next change gray out
				         // this tab.
				         lastSelectedTab=position;
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	
	protected void initHeaderFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// headerFragment is a field not declared in this class; it is set here before being added
		// to the header container.
		headerFragment = new ZaaerHeaderFragment();
		
		((ZaaerHeaderFragment) headerFragment)
				.setUIItems(R.drawable.menu_icon,
						getResources().getColor(R.color.dark_blue),
						getResources().getColor(R.color.black),
						getResources().getString(R.string.ganjine),
						View.GONE, View.VISIBLE, View.GONE,
						View.VISIBLE, menuOnClick,
						downloadOnClick);
		
			fragmentTransaction.add(R.id.header_fragment,
					headerFragment, null);
	
		fragmentTransaction.commit();

	}
	
	
	
	@Override
	public void onBackPressed()
	{
		// Playback is stopped only when the current media is neither playing nor loading, so
		// active audio keeps going after this screen closes.
		Multimedia multimedia = MediaManager.getInstance().getPlayingMultiMedia();
		if (!MediaManager.getInstance().isPlaying(multimedia) && !MediaManager.getInstance().isLoading(multimedia))
		{
			MediaManager.getInstance().stop();
		}
		finish();
	}
	
	




	
	

}
