/*
 * Adapts the shared download list screen by building its own header fragment and making Back
 * simply close the screen. The two click listeners handed to that header have empty bodies, so any
 * action routed to them does nothing here.
 */
package ir.norrera.zaaer.ui.download;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import ir.norrera.commons.download.DownloadListActivity;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.social.view.social.map.ZaaerHeaderFragment;

public class ZaaerDownloadListActivity extends DownloadListActivity {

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
	}
	
	@Override
	protected void initCustomUi() {
		super.initCustomUi();
	}
	
	@Override
	protected void initHeaderFragment() {
		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		
		// The header is created and given its icon, colors, title, visibilities and both listeners
		// before the transaction adds it to the header_fragment container. It is therefore fully
		// set up when it first appears; headerFragment itself is a field inherited from the base
		// class.
		headerFragment = new ZaaerHeaderFragment();
		((ZaaerHeaderFragment)headerFragment).setUIItems(R.drawable.menu_icon, getResources().getColor(R.color.dark_blue),getResources().getColor(R.color.black), getResources().getString(R.string.download_list),View.GONE,0,View.GONE,View.GONE, menuOnClick, downloadOnClick);
		fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
		fragmentTransaction.commit();
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

}
