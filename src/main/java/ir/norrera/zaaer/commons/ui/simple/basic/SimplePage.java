/*
 * Base activity that keeps a shared count of started pages, and marks each instance open from
 * creation until it finishes, goes back or is destroyed.
 */
package ir.norrera.zaaer.commons.ui.simple.basic;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;

public class SimplePage extends FragmentActivity {
	/**
	 * Shared by every subclass: raised in onStart and lowered in onStop, so it counts pages
	 * currently started.
	 */
	private static int pageCount = 0;
	
	private boolean isOpen = false;
	private boolean isClose = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Helper.init(this);
		openPage();
	}

	@Override
	public void onStart() {
		startActivityNotify();
		super.onStart();
	}

	@Override
	public void onStop() {
		stopActivityNotify();
		super.onStop();
	}

	@Override
	public void finish() { 
		GUI.hideKeyboard(this);
		// closePage can run more than once, through finish, back and destroy, and each run sets
		// the same two flags.
		closePage();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		closePage();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		GUI.hideKeyboard(this);
		closePage();
		super.onBackPressed();
	}

	public static void startActivityNotify() {
		pageCount++;
	}

	public static void stopActivityNotify() {
		pageCount--;
	}
	
	private void openPage() {
		isOpen = true;
		isClose = false;
	}

	private void closePage() {
		isOpen = false;
		isClose = true;
	}
}
