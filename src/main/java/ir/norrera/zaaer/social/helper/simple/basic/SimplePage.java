/*
 * Base activity that records whether a page is open and counts started pages. onCreate hands this
 * activity to Helper.init and marks the page open. finish, onBackPressed and onDestroy mark it
 * closed, and the first two also hide the soft keyboard. pageCount is static, so it is shared by
 * every SimplePage subclass.
 */
package ir.norrera.zaaer.social.helper.simple.basic;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;

public class SimplePage extends FragmentActivity {
	
	private boolean isOpen = false;
	private boolean isClose = true;
	/**
	 * Goes up in onStart and down in onStop, so it counts pages that are started but not yet
	 * stopped.
	 */
	private static int pageCount = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Helper.init(SimplePage.this);
		this.openPage();
	}

	@Override
	public void onStart() {
		pageCount++;
		super.onStart();
	}

	@Override
	public void onStop() {
		pageCount--;
		super.onStop();
	}

	@Override
	public void finish() {
		GUI.hideSoftKeyboard(SimplePage.this);
		this.closePage();
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		this.closePage();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		GUI.hideSoftKeyboard(SimplePage.this);
		this.closePage();
		super.onBackPressed();
	}

	public boolean isOpen() {
		return isOpen;
	}

	public boolean isClose() {
		return isClose;
	}

	public static int getPageCount() {
		return pageCount;
	}

	private void openPage() {
		this.isOpen = true;
		this.isClose = false;
	}

	private void closePage() {
		this.isOpen = false;
		this.isClose = true;
	}

}
